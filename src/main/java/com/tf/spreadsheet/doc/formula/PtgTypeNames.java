/*
 * Lists display names for formula element kinds, indexed by kind number.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * The names of the formula element kinds.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public interface PtgTypeNames {

    /**
     * Index 0 is "None", and thirteen further kinds follow, ending with "Array" at index 13.
     */
    public static String[] typeNames = {
            "None",
            "void",
            "BinaryOper",
            "UnaryOper",
            "Paren",
            "Function",
            "MissArg",
            "String",
            "Sheet",
            "Name",
            "Number",
            "Error",
            "Bool",
            "Array"
    };
}
