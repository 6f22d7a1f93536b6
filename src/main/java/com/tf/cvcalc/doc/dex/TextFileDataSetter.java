package com.tf.cvcalc.doc.dex;

import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.io.XFile;

/**
 * The import control a text loader finds in its filter context: the workbook to fill, the file
 * and how its lines split into cells.
 */
public final class TextFileDataSetter {
    public final CVWorkbook book;
    public final TextImportDelimitInfo info;
    public final XFile file;

    public TextFileDataSetter(CVWorkbook book, TextImportDelimitInfo info, XFile file) {
        this.book = book;
        this.info = info;
        this.file = file;
    }
}
