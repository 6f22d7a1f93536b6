package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.Book;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public interface ImportFilter {
    void setFileFilterContext(FilterContext arg0);
    boolean doFilter();
    Book getBook();
}
