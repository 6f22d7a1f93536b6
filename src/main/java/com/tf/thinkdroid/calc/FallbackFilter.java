/*
 * Tries a fixed list of filter IDs in order against one workbook and stream, keeping the first
 * filter whose doFilter returns true. setFileFilterContext must be called before doFilter, because
 * each candidate receives that context and text IDs write an importControl attribute into it.
 * After a success, the export ID and unsupported list come from the winning filter; if every ID
 * fails, doFilter throws ConversionException(2).
 */
package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.dex.DexSupport;
import com.tf.cvcalc.doc.dex.TextImportDelimitInfo;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.util.List;

final class FallbackFilter implements ImportFilter {
    final FilterFactory factory;
    private CVWorkbook      book;
    private DocumentSession stream;
    private FilterContext   filterContext;
    private String        password;
    private int[]         filterIds;
    private ImportFilter activeFilter;

    public FallbackFilter(final FilterFactory factory, CVWorkbook book2, DocumentSession stream, String password, int[] filterIds) {
        this.factory    = factory;
        this.book       = book2;
        this.stream     = stream;
        this.password   = password;
        this.filterIds  = filterIds;
    }

    @Override
    public final boolean doFilter() throws IOException {
        // IDs are tried in array order; with {201, 203, 211}, a 201 filter returning false moves
        // on to 203.
        for(int f: filterIds) {
            // For text IDs 211 and 212, a data setter is put on the shared context before the
            // filter is created, and it stays there for later candidates.
            if(f == 211 || f == 212) {
                final TextImportDelimitInfo textImportInfo = DexSupport.getInstance().createTextImportDelimitInfo(f);
                if(textImportInfo != null) {
                    filterContext.setAttribute("importControl",
                        DexSupport.getInstance().createTextFileDataSetter(book, textImportInfo, filterContext.stream));
                }
            }
            ImportFilter filter = factory.createFilter(book, stream, f);
            // IDs the factory returns null for are skipped.
            if(filter != null) {
                filter.setFileFilterContext(filterContext);
                try {
                    if(filter.doFilter()) {
                        activeFilter = filter;
                        return true;
                    }
                } catch (IOException e) {
                    // An IOException from one candidate is printed, and the next ID is tried.
                    e.printStackTrace();
                }
            }
        }
        // all filters exhausted
        throw new ConversionException(2);
    }

    @Override
    public final SpreadsheetDocument getBook() {
        return book;
    }

    @Override
    public final int getPreferredExportFilterID() {
        // Returns -4444 until a candidate has succeeded.
        return activeFilter == null ? -4444: activeFilter.getPreferredExportFilterID();
    }

    @Override
    public final List getUnSupportedList() {
        // Null until a candidate has succeeded.
        return activeFilter == null ? null : activeFilter.getUnSupportedList();
    }

    @Override
    public final void setFileFilterContext(FilterContext filterContext) {
        this.filterContext = filterContext;
    }
}
