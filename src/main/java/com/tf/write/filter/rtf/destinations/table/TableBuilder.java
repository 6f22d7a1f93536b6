/*
 * Holds the rows gathered for one table nesting level and turns them into a Table model.
 * TableDestination pushes one builder per level, appends rows and cells to it while parsing, and
 * pops it to call buildTable when the table ends. Only the last row's cell spacing is lifted into
 * the table properties, and rows without cells are dropped from the output.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.wordml.ElementWriter;
import com.tf.write.filter.xmlmodel.wordml.Table;
import com.tf.write.filter.xmlmodel.wordml.TableProperties2;
import com.tf.write.filter.xmlmodel.wordml.TableRowProperties;

import java.util.Vector;

public final class TableBuilder {
    /**
     * TableDestination overwrites this with each finished row's properties, so it holds those of
     * the latest row.
     */
    public TableProperties2 tableInfo;
    /**
     * TableRow2 entries in document order; the last one is the row being filled.
     */
    Vector rows = new Vector();

    /**
     * Returns the last row, or null if there is none.
     */
    public final TableRow2 currentRow() {
        if (rows.size() == 0) {
            DebugLog.checkMessage(DebugLog.DEBUG, "Table에 row가 하나도 없습니다.");
            return null;
        } else {
            return (TableRow2) ((rows.get(rows.size() - 1)));
        }
    }


    /**
     * Builds the table from the collected rows; the cell spacing of the last row
     * is copied into the table properties.
     */
    public final Table buildTable() {
        Table t = new Table();
        TableRow2 curRow;

        // Only the last row's spacing is copied; earlier rows do not affect the table properties
        // here.
        TableRowProperties trPr = currentRow().rowBorders;

        if (trPr != null && (trPr.getTblCellSpacing() != null)) {
            if (tableInfo == null) {
                tableInfo = new TableProperties2();
            }

            tableInfo.setCellSpacingType(trPr.getTblCellSpacingType());
            tableInfo.setCellSpacingW(trPr.getTblCellSpacing());
        }


        t.tableProperties = this.tableInfo;

        for (int i = 0; i < rows.size(); i++) {
            curRow = (TableRow2) rows.elementAt(i);
            com.tf.write.filter.xmlmodel.wordml.TableRow2 row;

            // A row with no cells yields no output row and is skipped below.
            if (curRow.cells.size() == 0) {
                row = null;
            } else {
                row = new com.tf.write.filter.xmlmodel.wordml.TableRow2();

                for (int j = 0; j < curRow.cells.size(); j++) {
                    TableCell2 rtfCell = (TableCell2) curRow.cells.elementAt(j);

                // TableCellProperties for the appended table cell.
                com.tf.write.filter.xmlmodel.wordml.TableCell2 twCell = new com.tf.write.filter.xmlmodel.wordml.TableCell2();

                // The cell properties object is shared rather than copied, so setting the
                // annotation below also changes twCell.tcPr.
                twCell.tcPr = rtfCell.properties;

                // Items keep their order of arrival.
                for (int k = 0; k < rtfCell.items.size(); k++) {
                ElementWriter x = (ElementWriter) rtfCell.items.elementAt(k);
                    twCell.addElement(x);
                }

                // the annotation is kept by the cell properties
                if (rtfCell.properties != null && rtfCell.annotation != null) {
                    rtfCell.properties.setAnnotation(rtfCell.annotation);
                }
                row.addCell(twCell);
                }

                row.rowHeader = curRow.rowProps;
                row.rowProperties = curRow.rowBorders;

                // cellProperties holds the boundary list TableDestination collects at row end: the
                // left offset first, then each cell position.
                row.setGridColPos(curRow.cellProperties);
            }

            if (row != null) {
                t.rows.addElement(row);
            }
        }

        return t;
    }
}
