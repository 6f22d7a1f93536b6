/*
 * Builds a two-sheet workbook before each test and checks formula results: recalc compiles formula
 * text for sheet 0 and evaluates the bytes at once, while one test stores formula cells and lets
 * the processor update them. appStart installs the OLE file system factory, and installs the font
 * manager, workbook context and toolkit only where none is set yet. setUp writes A1 = 6 and A2 = 4
 * on Data, and on Rates B1 = 0.5 and a price list in A3:B5. Every test gets a fresh CVWorkbook, so
 * cells one test adds never reach another.
 */
package com.tf.spreadsheet.doc.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.common.awt.AwtToolkit;
import com.tf.common.font.FontManager;
import com.tf.common.font.AndroidFontManager;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.fastole2.TFOleFsFactory;
import com.seltatec.ole.OleFileSystemFactory;

import com.tf.cvcalc.filter.SheetDataWriter;
import com.tf.spreadsheet.doc.CellRegion;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Formula text compiled by the workbook's FormulaCompiler and evaluated against its cells. */
public class FormulaRecalcTest {
    /** What the app sets up at start: the font manager (default font names), the OLE2 reader, the screen toolkit and the
     * workbook metrics. */
    @BeforeClass
    public static void appStart() {
        // getDefaultFontNameForCalc throws IllegalStateException when no font manager is set; only
        // then is one installed.
        try {
            FontManager.getDefaultFontNameForCalc();
        } catch (IllegalStateException noFontManager) {
            FontManager.setFontManager(new AndroidFontManager());
        }
        OleFileSystemFactory.setShared(new TFOleFsFactory());
        if (WorkbookContext.getActive() == null) {
            WorkbookContext.setActive(WorkbookContext.getDefault());
        }
        if (AwtToolkit.instance == null) {
            // A toolkit that keeps its value in a field, starting at 160, so a written value is
            // read back.
            AwtToolkit.instance = new AwtToolkit() {
                private int dpi = 160;

                @Override
                protected int readValue() {
                    return dpi;
                }

                @Override
                protected void writeValue(int value) {
                    dpi = value;
                }
            };
        }
    }

    private CVWorkbook book;

    @Before
    public void setUp() {
        book = new CVWorkbook();
        SheetDataWriter writer = new SheetDataWriter(book);
        writer.addSheet("Data");
        writer.addSheet("Rates");
        // Arguments are sheet, row, column, value and a trailing short, 0 throughout; rows and
        // columns count from 0, so this is Data!A1 = 6.
        writer.setNumber(0, 0, 0, 6, (short) 0);
        writer.setNumber(0, 1, 0, 4, (short) 0);
        // Rates!B1 = 0.5.
        writer.setNumber(1, 0, 1, 0.5, (short) 0);
        // a price list on the second sheet: A3:B5
        String[] fruit = {"Apple", "Banana", "Cherry"};
        for (int i = 0; i < 3; i++) {
            writer.setString(1, 2 + i, 0, fruit[i], (short) 0);
            // Rates!B3:B5 = 1.5, 3, 4.5, beside Apple, Banana, Cherry in A3:A5.
            writer.setNumber(1, 2 + i, 1, 1.5 * (i + 1), (short) 0);
        }
    }

    private Object recalc(String formula) {
        // Compiled for sheet 0, so bare references such as A1 read the Data sheet; the evaluator
        // gets the same sheet and the fixed arguments 5, 5.
        byte[] bytes = book.getFormulas().getCompiler().compileForSheet(formula, 0, false);
        return book.getFormulas().getEvaluator().getValue(bytes, 0, 5, 5);
    }

    @Test
    public void arithmeticOverCellsAndSheets() {
        // 6*2 + 4/4 = 13, and below, (6 + 0.5*0) * 0.5 = 3.
        assertEquals(13.0, ((Double) recalc("=A1*2+A2/4")).doubleValue(), 0);
        assertEquals(3.0, ((Double) recalc("=(A1+Rates!B1*0)*Rates!B1")).doubleValue(), 0);
        assertEquals(Boolean.TRUE, recalc("=A1>A2"));
        assertEquals("6 apples", recalc("=A1&\" apples\""));
    }

    @Test
    public void functionsOverRangesAndSheets() {
        assertEquals(10.0, ((Double) recalc("=SUM(A1:A2)")).doubleValue(), 0);
        assertEquals(3.0, ((Double) recalc("=AVERAGE(Rates!B3:B5)")).doubleValue(), 0);
        assertEquals("big", recalc("=IF(SUM(A1,A2)>9,\"big\",\"small\")"));
        assertEquals(3.0, ((Double) recalc("=VLOOKUP(\"Banana\",Rates!A3:B5,2,FALSE)")).doubleValue(), 0);
        assertEquals("#N/A", ((ErrorValue) recalc("=VLOOKUP(\"Kiwi\",Rates!A3:B5,2,FALSE)")).getErrorText());
        // functions that have a class of their own in the function table
        assertEquals(2026.0, ((Double) recalc("=ROUNDUP(A1/4,0)+YEAR(DATE(2024,3,5))")).doubleValue(), 0);
        assertEquals(Boolean.FALSE, recalc("=NOT(A1>A2)"));
        assertEquals(2.0, ((Double) recalc("=COUNTIFS(Rates!B3:B5,\">2\")")).doubleValue(), 0);
        // The wildcard needs a literal dot, and no fruit name has one, so the count is 0.
        assertEquals(0.0, ((Double) recalc("=COUNTIFS(Rates!A3:A5,\"*.*\")")).doubleValue(), 0);
        assertEquals(6.0, ((Double) recalc("=SUMIFS(A1:A2,A1:A2,\">5\")")).doubleValue(), 0);
        // LEFT gives "App", UPPER "APP", and ROUND(3, 0) joins as "3".
        assertEquals("APP-3", recalc("=UPPER(LEFT(Rates!A3,3))&\"-\"&ROUND(Rates!B4,0)"));
        assertEquals(Boolean.TRUE, recalc("=AND(A1>5,OR(A2=1,A2=4))"));
    }

    @Test
    public void sumifsLinesUpBlankSumCellsWithTheirCriteria() {
        SheetDataWriter writer = new SheetDataWriter(book);
        // C1:C3 = 1, blank, 10; D1:D3 = "x", "x", "y"
        writer.setNumber(0, 0, 2, 1, (short) 0);
        writer.setNumber(0, 2, 2, 10, (short) 0);
        writer.setString(0, 0, 3, "x", (short) 0);
        writer.setString(0, 1, 3, "x", (short) 0);
        writer.setString(0, 2, 3, "y", (short) 0);
        // Rows 1 and 2 match "x"; the blank C2 adds 0 and must not shift the pairing, or the 10
        // would be summed.
        assertEquals(1.0, ((Double) recalc("=SUMIFS(C1:C3,D1:D3,\"x\")")).doubleValue(), 0);
    }

    @Test
    public void functionClassesCollectTheirArguments() {
        // A1:A2 = 6, 4; Rates!B3:B5 = 1.5, 3, 4.5 (Rates!A3:A5 text is left out of the lists)
        assertEquals(24.0, ((Double) recalc("=PRODUCT(A1:A2)")).doubleValue(), 0);
        assertEquals(48.0, ((Double) recalc("=PRODUCT(A1:A2,2)")).doubleValue(), 0);
        // Text is skipped: 1.5 squared + 3 squared + 4.5 squared = 2.25 + 9 + 20.25 = 31.5.
        assertEquals(31.5, ((Double) recalc("=SUMSQ(Rates!A3:B5)")).doubleValue(), 0);
        // 6*1.5 + 4*3 = 21.
        assertEquals(21.0, ((Double) recalc("=SUMPRODUCT(A1:A2,Rates!B3:B4)")).doubleValue(), 0);
        assertEquals(12.0, ((Double) recalc("=SUMPRODUCT(3,4)")).doubleValue(), 0);
        // (36 - 9) + (16 - 20.25) = 22.75.
        assertEquals(22.75, ((Double) recalc("=SUMX2MY2(A1:A2,Rates!B4:B5)")).doubleValue(), 0);
        // Both cells of A1:A2 are nonzero, so the range counts as true, but A2>5 is false.
        assertEquals(Boolean.FALSE, recalc("=AND(A1:A2,A2>5)"));
        assertEquals(Boolean.TRUE, recalc("=OR(A2>5,A1:A2)"));
        // A text literal in the argument list gives #VALUE!, unlike text read from a range.
        assertEquals("#VALUE!", ((ErrorValue) recalc("=PRODUCT(A1:A2,\"x\")")).getErrorText());
        // add-in functions are called by name
        assertEquals(2.0, ((Double) recalc("=GCD(A1:A2)")).doubleValue(), 0);
        assertEquals(12.0, ((Double) recalc("=LCM(A1,A2)")).doubleValue(), 0);
        // ROMAN(499) is CDXCIX; form 4 gives the shortest form, ID.
        assertEquals("CDXCIX ID", recalc("=ROMAN(499)&\" \"&ROMAN(499,4)"));
        // A range result reduced to one value yields its first cell, 1.5.
        assertEquals(1.5, ((Double) recalc("=TRANSPOSE(Rates!B3:B5)")).doubleValue(), 0);
    }

    @Test
    public void countifsCountsEachRowOfALongRangeOnce() {
        SheetDataWriter writer = new SheetDataWriter(book);
        // rows are stored in blocks of 128: D1:D200 spans two, and Late!A131:A140 lies in the second only
        writer.addSheet("Late");
        for (int row = 0; row < 200; row++) {
            writer.setNumber(0, row, 3, 1, (short) 0);
        }
        for (int row = 130; row < 140; row++) {
            writer.setNumber(2, row, 0, 1, (short) 0);
        }
        // D1:D200 holds 200 ones across both blocks; each row must count once.
        assertEquals(200.0, ((Double) recalc("=COUNTIFS(D1:D200,\">0\")")).doubleValue(), 0);
        assertEquals(10.0, ((Double) recalc("=COUNTIFS(Late!A1:A200,\">0\")")).doubleValue(), 0);
    }

    @Test
    public void anErrorArgumentGivesItsError() {
        // The 1/0 argument turns each result into #DIV/0! instead of a count, truth value or sum.
        assertEquals("#DIV/0!", ((ErrorValue) recalc("=COUNTIFS(A1:A2,1/0)")).getErrorText());
        assertEquals("#DIV/0!", ((ErrorValue) recalc("=NOT(1/0)")).getErrorText());
        assertEquals("#DIV/0!", ((ErrorValue) recalc("=SUMPRODUCT(1/0)")).getErrorText());
    }

    @Test
    public void viewerRecalcUpdatesFormulaCells() {
        SheetDataWriter writer = new SheetDataWriter(book);
        // formula cells as a loader stores them, with stale cached results; A5 reads A4
        assertTrue(writer.setFormula(0, 3, 0, "SUM(A1:A2)*Rates!B1", Double.valueOf(99), (short) 0));
        assertTrue(writer.setFormula(0, 4, 0, "A4+1", Double.valueOf(0), (short) 0));
        // recalculate must return true; A4 = (6 + 4) * 0.5 = 5 replaces the cached 99, and A5 = 6
        // rather than 100 shows A4 was updated before A5 read it.
        assertTrue(book.getFormulas().getProcessor().recalculate());
        assertEquals(5.0, ((Number) book.getSheetOrNull(0).getCellAt(3, 0).getValue(book)).doubleValue(), 0);
        assertEquals(6.0, ((Number) book.getSheetOrNull(0).getCellAt(4, 0).getValue(book)).doubleValue(), 0);
    }

    @Test
    public void nearWholeArgumentsCountAsTheWholeNumberOnBothSidesOfZero() {
        // 0.9999999 counts as 1 digit, so 1.25 rounds down to 1.2, and -0.9999999 as -1, so 12.5
        // rounds down to 10.
        assertEquals(1.2, ((Double) recalc("=ROUNDDOWN(1.25,0.9999999)")).doubleValue(), 1e-9);
        assertEquals(10.0, ((Double) recalc("=ROUNDDOWN(12.5,-0.9999999)")).doubleValue(), 0);
        // toLong takes a near-whole value to the whole number on the negative side too, -1 rather
        // than 0.
        assertEquals(-1L, com.tf.spreadsheet.doc.func.FunctionBase.toLong(Double.valueOf(-0.9999999)));
    }

    @Test
    public void divisionByZeroGivesDiv0Error() {
        // A2 - 4 = 0, so the division has a zero divisor.
        Object value = recalc("=A1/(A2-4)");
        assertTrue(value instanceof ErrorValue);
        assertEquals("#DIV/0!", ((ErrorValue) value).getErrorText());
    }

    @Test
    public void rangeFormulaReadsBackAsItsRegion() {
        byte[] bytes = book.getFormulas().getCompiler().compileDefinedName("=Rates!$A$1:$B$3", 0, false);
        // Parsing a pure range gives a CellRegion; indexes count from 0, so sheet 1 is Rates, last
        // row 2 is row 3 and last column 1 is column B.
        CellRegion region = (CellRegion) book.getFormulas().getParser().parse(bytes);
        assertEquals(1, region.getSheetIndex(book));
        assertEquals(2, region.getRange(0).getLastRow());
        assertEquals(1, region.getRange(0).getLastCol());
    }
}
