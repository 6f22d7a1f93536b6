package com.tf.cvcalc.doc.dex;

import com.seltatec.io.DocumentSession;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.filter.txt.CVTxtLoader;
import com.tf.cvcalc.filter.xls.CVXlsLoader;
import com.tf.cvcalc.filter.xlsx.CVXlsxLoader;
import com.tf.spreadsheet.filter.Loader;

/**
 * Makes the loader for each spreadsheet file format.
 */
public final class DexLoaderFactory {
    private static final DexLoaderFactory INSTANCE = new DexLoaderFactory();

    private DexLoaderFactory() {
    }

    public static DexLoaderFactory getInstance() {
        return INSTANCE;
    }

    /** Excel 97-2003 (BIFF8) workbooks. */
    public Loader createCVXlsLoader(CVWorkbook book, DocumentSession session) {
        return new CVXlsLoader(book, session);
    }

    /** Office Open XML workbooks. */
    public Loader createCVXlsxLoader(CVWorkbook book, DocumentSession session) {
        return new CVXlsxLoader(book, session);
    }

    /** Delimited text; csv splits at commas, otherwise at the delimiter the import control names. */
    public Loader createCVTxtLoader(CVWorkbook book, DocumentSession session, boolean csv) {
        return new CVTxtLoader(book, session, csv);
    }
}
