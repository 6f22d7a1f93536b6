package com.tf.spreadsheet.doc.format;

import java.util.Locale;

/**
 * The separators of formula text in a locale, under the names FormulaLocalizer uses. The union
 * (reference) operator is written with the list separator, as in the spreadsheet UI.
 */
public class FormulaSymbols extends LocaleSeparators {

    public FormulaSymbols(Locale locale) {
        super(locale);
    }

    public char getArrayColumnSeparator() {
        return getFormulaArrayColSeparator();
    }

    public char getArrayRowSeparator() {
        return getFormulaArrayRowSeparator();
    }

    public char getListSeparator() {
        return getFormulaArgSeparator();
    }

    public char getReferenceSeparator() {
        return getFormulaArgSeparator();
    }

    public final boolean hasSameSymbols(FormulaSymbols other) {
        return matchesSeparators(other);
    }
}
