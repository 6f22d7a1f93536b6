package com.tf.cvchart.doc;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * The cell source of a chart object embedded in a sheet: it resolves the chart's formulas
 * against the cells of the sheet's book.
 */
public class ChartCellSource extends FormulaValueResolver {

    public ChartCellSource(SpreadsheetDocument book) {
        super(book);
    }
}
