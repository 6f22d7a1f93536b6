/*
 * A name token built on CellRange whose error identity is fixed at type 3; the code and text come
 * from running that type through ErrorValue's index table into the code and string tables.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.ErrorStrings;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaTokenClass;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class NameToken extends CellRange
    implements com.tf.spreadsheet.doc.formula.ReferenceToken {
	
    /** A reference that lost its cells: the #REF! error (type 3). */
    @Override
    public final byte getErrorType() {
        return 3;
    }

    @Override
    public final byte getErrorCode() {
        return ErrorValue.ERROR_CODES[ErrorValue.ERROR_INDICES[getErrorType()]];
    }
    
    @Override
    public final String getErrorText() {
        return new String(ErrorStrings.errorChars[ErrorValue.ERROR_INDICES[getErrorType()]]);
    }

    @Override
    public final void setTokenClass(final byte tClass) {
        // Name and area-name classes are kept as given; any other class is replaced by 42 for a
        // single cell or 43 for a larger range.
        final boolean tokenClassIsNoneAbs = FormulaTokenClass.isNameClass(tClass) ||
                FormulaTokenClass.isAreaNameClass(tClass);
        if (tokenClassIsNoneAbs) {
            this.tokenClass = tClass;
        } else {
            if (isSingleCell()) {
                this.tokenClass = 42;
            } else {
                this.tokenClass = 43;
            }
        }
    }

    /**
     * Returning 0 makes every NameToken tie with any object in a sort.
     */
    @Override
    public final int compareTo(final Object o) {
        // Can not compare name with others
        return 0;
    }
}
