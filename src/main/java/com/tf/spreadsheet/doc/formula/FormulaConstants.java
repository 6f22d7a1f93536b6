/*
 * Holds the display text for each token kind of the formula grammar, indexed by kind number.
 */
package com.tf.spreadsheet.doc.formula;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public interface FormulaConstants {
    /**
     * The position in the array is the token kind. Index 0 is end of input and indices 1 to 4 are
     * literal whitespace characters; quoted entries are literal text, while bracketed ones name a
     * token class. Kinds 32 to 34 have no name of their own and use a generic label.
     */
    String[] tokenImages = {
            "<EOF>",
            "\" \"",
            "\"\\r\"",
            "\"\\t\"",
            "\"\\n\"",
            "<MULTIPLY>",
            "<DIVIDE>",
            "<PLUS>",
            "<MINUS>",
            "<PERCENT>",
            "<CIRCOMFLEX>",
            "<EQ>",
            "<NEQ>",
            "<LT>",
            "<GT>",
            "<LET>",
            "<GET>",
            "<AMPERSAND>",
            "<COLON>",
            "<COMMA>",
            "<LEFTBARKET>",
            "<RIGHTBARKET>",
            "<LEFTPAREN>",
            "<RIGHTPAREN>",
            "<FUNCTION>",
            "<SHEETNAME>",
            "<NUMBER>",
            "<STAR>",
            "<EXP>",
            "<FLOAT>",
            "<INTEGER>",
            "<DIGIT>",
            "<token of kind 32>",
            "<token of kind 33>",
            "<token of kind 34>",
            "<STRING>",
            "<ERROR_NULL>",
            "<ERROR_DIV0>",
            "<ERROR_VALUE>",
            "<ERROR_REF>",
            "<ERROR_NAME>",
            "<ERROR_NUM>",
            "<ERROR_NA>",
            "<TRUE>",
            "<FALSE>",
            "<RCREF>",
            "<POS>",
            "<NAME>",
            "<LETTER>",
            "<UDIGIT>",
            "\"@\"",
            "\"\\uff20\"",
            "\";\""
    };
}
