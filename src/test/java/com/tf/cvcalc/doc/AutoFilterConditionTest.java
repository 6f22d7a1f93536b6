package com.tf.cvcalc.doc;

import static org.junit.Assert.assertArrayEquals;

import com.tf.cvcalc.filter.SheetDataWriter;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.formula.FormulaRecalcTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** The autofilter drop-down of a column lists the column's distinct values under the header. */
public class AutoFilterConditionTest {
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
        assertArrayEquals(new String[] {"Apple", "Pear", "Fig"}, filter.getColumnFilter(0).getItems());
    }
}
