/*
 * Builds a three-row sheet through SheetDataWriter, sorts columns A and B with one RangeSorter,
 * and checks the row texts after each sort. The same sorter is used for both sorts, with a second
 * level added in between. The workbook is changed in place between the sorts: one name is
 * overwritten and a cell link is added.
 */
package com.tf.cvcalc.doc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.CellRecord;
import com.tf.cvcalc.filter.SheetDataWriter;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.formula.FormulaRecalcTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** Sorting a range of a sheet by several keys, moving the cells' links with their rows. */
public class RangeSorterTest {
    @BeforeClass
    public static void appStart() {
        // Reuses the start-up of FormulaRecalcTest, run once before the tests of this class.
        FormulaRecalcTest.appStart();
    }

    /**
     * For each of rows 0 to 2, joins the text of column 0 and column 1 with a space, e.g. "Pear
     * 0", so each row shows its name and its original position.
     */
    private static String[] column(CVSheet sheet) {
        String[] got = new String[3];
        for (int r = 0; r < 3; r++) {
            got[r] = sheet.getCellText(r, 0) + " " + sheet.getCellText(r, 1);
        }
        return got;
    }

    @Test
    public void sortsRowsByTheirKeys() {
        CVWorkbook book = new CVWorkbook();
        SheetDataWriter writer = new SheetDataWriter(book);
        writer.addSheet("Data");
        String[] names = {"Pear", "Fig", "Apple"};
        for (int r = 0; r < names.length; r++) {
            // The arguments are sheet index, row, column, value and a style index. Column 1 gets
            // the row number, so each row's starting place stays visible after sorting.
            writer.setString(0, r, 0, names[r], (short) 0);
            writer.setNumber(0, r, 1, r, (short) 0);
        }
        CVSheet sheet = book.getSheetByIndex(0);
        RangeSorter sorter = new RangeSorter(sheet, null, true, false);
        // Sorts on column 0; with the false flag the test expects an ascending result, Apple
        // before Fig before Pear.
        sorter.addLevel(new SortLevel(0, false));
        // The range spans rows 0 to 2 and columns 0 to 1, so the numbers move with their names:
        // Pear 0, Fig 1, Apple 2 becomes Apple 2, Fig 1, Pear 0.
        sorter.sort(new CellRange(0, 0, 2, 1));
        assertArrayEquals(new String[] {"Apple 2", "Fig 1", "Pear 0"}, column(sheet));

        // a second key orders the ties of the first; a link outside the ties stays on its cell
        writer.setString(0, 1, 0, "Apple", (short) 0);
        // The link sits on row 2, column 0, which holds Pear. Pear sorts last by both keys, so
        // neither its row nor its link moves.
        CellRecord link = new CellRecord(new CellRange(2, 0, 2, 0), 0);
        link.setFormulaValue(0, "http://example.com/pear");
        sheet.cellRecords.addRecord(link);
        // Added after the first level, this one orders the ties. Rows 0 and 1 now both read Apple,
        // so their numbers 2 and 1 decide the order, giving 1 then 2.
        sorter.addLevel(new SortLevel(1, false));
        sorter.sort(new CellRange(0, 0, 2, 1));
        assertArrayEquals(new String[] {"Apple 1", "Apple 2", "Pear 0"}, column(sheet));
        assertEquals("http://example.com/pear", sheet.cellRecords.findAt(2, 0).getFormulaValue());
    }
}
