package com.tf.write.filter.doc.structure;

/**
 * STSHI: the header of the style sheet in the table stream, read by StyleSheet.readStyle.
 */
public final class StyleSheetInfo {
    /** number of styles in the style sheet */
    public int cstd;
    /** size of the fixed part of each STD in the file */
    public int cbSTDBaseInFile;
    /** 1 when the style names of built-in styles are written */
    public int fHasOriginalStyles;
    public int stiMaxWhenSaved;
    public int istdMaxFixedWhenSaved;
    public int nVerBuiltInNamesWhenSaved;
    /** default ASCII font of the style sheet */
    public int ftcAsciiStandard;
    /** default fonts of the standard character properties */
    public int[] rgftcStandardChpStsh = new int[0];
}
