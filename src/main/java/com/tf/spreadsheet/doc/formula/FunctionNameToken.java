/*
 * Formula node whose function code comes from matching its upper-cased name against seven entries
 * of ErrorStrings.DEFAULT_ERROR_CHARS.
 */
package com.tf.spreadsheet.doc.formula;

import java.util.Arrays;

public final class FunctionNameToken extends NamedToken {
    
    public FunctionNameToken(int b) {
        super(11);
    }
    
    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    /**
     * Compares the whole name, upper-cased in the default locale, with entries 0 to 6 in order and
     * returns the fixed code of the first match. For example, a match with entry 5 yields 23,
     * which FormulaRewriter binds to a sheet. A name that matches none yields -1.
     */
    public final byte getFunctionCode() {
        int i = 0;
        char[] chars = name.toUpperCase().toCharArray();

        if (Arrays.equals(chars, ErrorStrings.DEFAULT_ERROR_CHARS[0])) {
            i = 7;
        } else if (Arrays.equals(chars, ErrorStrings.DEFAULT_ERROR_CHARS[1])) {
            i = 42;
        } else if (Arrays.equals(chars, ErrorStrings.DEFAULT_ERROR_CHARS[2])) {
            i = 29;
        } else if (Arrays.equals(chars, ErrorStrings.DEFAULT_ERROR_CHARS[3])) {
            i = 0;
        } else if (Arrays.equals(chars, ErrorStrings.DEFAULT_ERROR_CHARS[4])) {
            i = 36;
        } else if (Arrays.equals(chars, ErrorStrings.DEFAULT_ERROR_CHARS[5])) {
            i = 23;
        } else if (Arrays.equals(chars, ErrorStrings.DEFAULT_ERROR_CHARS[6])) {
            i = 15;
        } else {
            i = -1;
        }
        return (byte) i;
    }
}
