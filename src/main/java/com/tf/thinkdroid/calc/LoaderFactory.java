/*
 * Maps a numeric file type to a spreadsheet Loader for the given workbook and document session,
 * using the shared DexLoaderFactory instance.
 */
package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.spreadsheet.filter.Loader;
import com.seltatec.io.DocumentSession;

public final class LoaderFactory extends FilterFactory {

	@Override
	public final Loader createFilter(final CVWorkbook book, DocumentSession docSession, int filetype) {
        Loader loader = null;
        switch(filetype){
            case 201:
                loader = com.tf.cvcalc.doc.dex.DexLoaderFactory.getInstance().createCVXlsLoader(book, docSession);
                break;
            // Both 203 and 205 fall through to the same xlsx loader.
            case 203:
            case 205:
                loader = com.tf.cvcalc.doc.dex.DexLoaderFactory.getInstance().createCVXlsxLoader(book, docSession);
                break;
            case 211:
                loader = com.tf.cvcalc.doc.dex.DexLoaderFactory.getInstance().createCVTxtLoader(book, docSession, true);
                break;
            // Any type not listed returns null rather than throwing, so a caller gets no loader
            // for an unsupported format.
            default:
                loader = null;
                break;
        }
        return loader;
    }
}
