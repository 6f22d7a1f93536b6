package com.tf.cvcalc.filter;

import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.spreadsheet.filter.FilterContext;
import java.util.List;

public interface IProgressCheckable {
    boolean doFilter();
    CVWorkbook getBook();
    int getPreferredExportFilterID();
    int getProgressMax();
    int getProgressMin();
    int getProgressValue();
    List getUnSupportedList();
    void setFileFilterContext(FilterContext arg0);
}
