/*
 * Builds small sheets with SheetDataWriter and checks AutoFilter: the drop-down items of a column,
 * and which rows an applied filter hides, including rows written after the filter was created.
 */
package com.tf.cvcalc.doc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.cvcalc.filter.SheetDataWriter;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.formula.FormulaRecalcTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** The autofilter drop-down of a column lists the column's distinct values under the header. */
public class AutoFilterConditionTest {
    /**
     * Runs the same start-up as FormulaRecalcTest once before these tests.
     */
    @BeforeClass
    public static void appStart() {
        FormulaRecalcTest.appStart();
    }

    @Test
    public void dropDownListsDistinctColumnValues() {
        CVWorkbook book = new CVWorkbook();
        SheetDataWriter writer = new SheetDataWriter(book);
        writer.addSheet("Data");
        String[] column = {"Fruit", "Apple", "Pear", "Apple", "Fig"};
        for (int i = 0; i < column.length; i++) {
            writer.setString(0, i, 0, column[i], (short) 0);
        }
        AutoFilter filter = new AutoFilter(book.getSheetByIndex(0), new CellRange(0, 0, 4, 0), true);
        // Row 0 is the header and is left out; the second Apple is dropped, and the others keep
        // the order they first appear in: Apple, Pear, Fig.
        assertArrayEquals(new String[] {"Apple", "Pear", "Fig"}, filter.getColumnFilter(0).getItems());
    }

    @Test
    public void filterCoversRowsAddedBelowIt() {
        CVWorkbook book = new CVWorkbook();
        SheetDataWriter writer = new SheetDataWriter(book);
        AutoFilter[] filters = new AutoFilter[2];
        for (int s = 0; s < filters.length; s++) {
            writer.addSheet("Data" + s);
            writer.setString(s, 0, 0, "Fruit", (short) 0);
            // The filter range is only the header cell, and rows 1 and 2 are written after it, so
            // the hiding checked below shows the filter reaching rows added later.
            filters[s] = new AutoFilter(book.getSheetByIndex(s), new CellRange(0, 0, 0, 0), true);
            writer.setString(s, 1, 0, "Apple", (short) 0);
            writer.setString(s, 2, 0, "Pear", (short) 0);
        }
        // shown as they are
        CVSheet sheet = book.getSheetByIndex(0);
        filters[0].applyFilter();
        assertFalse(sheet.isRowHidden(1) || sheet.isRowHidden(2));
        // filtered by a condition
        sheet = book.getSheetByIndex(1);
        // The condition on sheet 1 matches Pear; the test calls refresh after setting it and
        // before applying, and then only the Apple row is hidden.
        filters[1].getColumnFilter(0).setStyle(new NamedValue("Pear", "Pear"), (byte) 2);
        filters[1].refresh();
        filters[1].applyFilter();
        assertTrue(sheet.isRowHidden(1));
        assertFalse(sheet.isRowHidden(2));
    }
}
