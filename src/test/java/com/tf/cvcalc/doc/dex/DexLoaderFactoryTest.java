/*
 * Writes real xlsx, xls and csv files into a temporary folder, loads each through the loader
 * DexLoaderFactory creates for its kind, and checks the resulting CVWorkbook. The xlsx and xls
 * tests build the same workbook content, so checkContent holds their common assertions; it ends by
 * setting B2 and recalculating, and later assertions in those tests depend on that. The xls file
 * is assembled from little-endian records by the helpers at the end and wrapped in a one-stream
 * OLE2 compound file. appStart installs the process-wide font manager, OLE2 reader factory,
 * workbook context and toolkit before any test runs.
 */
package com.tf.cvcalc.doc.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tf.common.awt.AwtToolkit;
import com.tf.common.font.FontManager;
import com.tf.common.font.AndroidFontManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.spreadsheet.doc.CellFormatStyle;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.cvcalc.filter.SheetDataWriter;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.fastole2.TFOleFsFactory;
import com.seltatec.ole.OleFileSystemFactory;

import com.tf.io.XFile;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.Loader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The xlsx, xls and csv loaders, made and run as the calc viewer's LoaderFactory does. */
public class DexLoaderFactoryTest {
    /** What the app sets up at start: the font manager (default font names), the OLE2 reader, the screen toolkit and the
     * workbook metrics. */
    @BeforeClass
    public static void appStart() {
        // getDefaultFontNameForCalc throws IllegalStateException while no font manager is set;
        // catching it installs one only when none exists, so a manager set by an earlier test
        // class stays in place.
        try {
            FontManager.getDefaultFontNameForCalc();
        } catch (IllegalStateException noFontManager) {
            FontManager.setFontManager(new AndroidFontManager());
        }
        // Set unconditionally each time, unlike the other three settings.
        OleFileSystemFactory.setShared(new TFOleFsFactory());
        // Falls back to the default context only when none is active, keeping one another test
        // class set.
        if (WorkbookContext.getActive() == null) {
            WorkbookContext.setActive(WorkbookContext.getDefault());
        }
        // A toolkit whose value lives in an int field starting at 160; writeValue replaces it and
        // readValue returns it.
        if (AwtToolkit.instance == null) {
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

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates an empty workbook, asks the shared factory for a loader of the given kind, points it
     * at the file and requires doFilter to report success before returning the filled workbook.
     */
    private static CVWorkbook load(File file, int kind) throws Exception {
        CVWorkbook book = new CVWorkbook();
        DexLoaderFactory factory = DexLoaderFactory.getInstance();
        // 201 picks the xls loader, 203 the xlsx loader, and every other value, such as 211 in the
        // csv test, the text loader with its flag set to true.
        Loader loader = kind == 201 ? factory.createCVXlsLoader(book, null)
                : kind == 203 ? factory.createCVXlsxLoader(book, null) : factory.createCVTxtLoader(book, null, true);
        loader.setFileFilterContext(new FilterContext(new XFile(file.getPath())));
        // A false result fails the test before any content is checked.
        assertTrue(loader.doFilter());
        return book;
    }

    private static Object value(CVWorkbook book, int sheet, int row, int col) {
        // Row and column are zero-based, so value(book, 0, 1, 1) reads B2 of the first sheet; the
        // value comes back as the object the cell holds, a String or a Number in these tests.
        return book.getSheetOrNull(sheet).getCellAt(row, col).getValue(book);
    }

    /** The cell shows its value with the number format code given. */
    private static void assertFormat(String code, CVWorkbook book, int sheet, int row, int col) {
        Sheet s = book.getSheetOrNull(sheet);
        // The cell format's width field must hold the same index that cellXfs.findOrAddFormat
        // returns for the code.
        assertEquals(book.cellXfs.findOrAddFormat(code), s.getCellFormat(row, col).width);
    }

    /** The content both workbooks hold, checked the same way. */
    private static void checkContent(CVWorkbook book) {
        // Both loaders must produce sheet Data, then Summary, in file order.
        assertEquals(2, book.getSheetCount());
        assertEquals("Data", book.getSheetOrNull(0).getName());
        assertEquals("Summary", book.getSheetOrNull(1).getName());
        // A2 holds shared string 1, Apples, in both files.
        assertEquals("Apples", String.valueOf(value(book, 0, 1, 0)));
        assertEquals(1234.5, ((Number) value(book, 0, 1, 1)).doubleValue(), 0);
        // B2 holds 1234.5, and B4 below caches 2469, exactly twice that.
        assertFormat("#,##0.00", book, 0, 1, 1);
        assertEquals(45292, ((Number) value(book, 0, 1, 2)).doubleValue(), 0);
        // C2 must carry the code BuiltinFormats gives for id 14, the id both the xlsx style and
        // the xls XF use for it.
        assertFormat(com.tf.cvcalc.filter.BuiltinFormats.code(14), book, 0, 1, 2);
        assertFormat("0.0%", book, 0, 1, 3);
        // the cached result of the formula B2*2
        assertEquals(2469, ((Number) value(book, 0, 3, 1)).doubleValue(), 0);
        // The merged area is read from the sheet's printArea field; its range 0 must be A3:B3,
        // starting at row 2 and ending at column 1.
        CellRange merged = book.getSheetOrNull(0).printArea.getRange(0);
        assertEquals(2, merged.getFirstRow());
        assertEquals(1, merged.getLastCol());
        // the merged cells are marked in their cell format, the others are not
        assertTrue(book.getSheetOrNull(0).getCellFormat(2, 1).isMerged());
        assertEquals("Total", String.valueOf(value(book, 0, 2, 0)));
        // A3 holds Total and lies in the merge, while A2 outside it must not be marked.
        assertTrue(book.getSheetOrNull(0).getCellFormat(2, 0).isMerged());
        assertTrue(!book.getSheetOrNull(0).getCellFormat(1, 0).isMerged());
        // Summary is sheet index 1; its A1 holds x.
        assertEquals("x", String.valueOf(value(book, 1, 0, 0)));
        // the formula came along too: after B2 changes, recalculation updates B4
        new SheetDataWriter(book).setNumber(0, 1, 1, 10, (short) 0);
        assertTrue(book.getFormulas().getProcessor().recalculate());
        // B4 = B2*2, so the new B2 of 10 gives 20 in place of the loaded 2469.
        assertEquals(20, ((Number) value(book, 0, 3, 1)).doubleValue(), 0);
    }

    @Test
    public void xlsxLoadsSheetsValuesFormatsAndMerges() throws Exception {
        File file = tmp.newFile("book.xlsx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Sheets are listed in workbook.xml and found through its relationships, which carry
            // no Type attribute; the package has no [Content_Types].xml, and the load is still
            // expected to succeed.
            put(zip, "xl/workbook.xml", "<workbook xmlns:r=\"r\"><sheets><sheet name=\"Data\" sheetId=\"1\" r:id=\"rId1\"/>"
                    + "<sheet name=\"Summary\" sheetId=\"2\" r:id=\"rId2\"/></sheets></workbook>");
            put(zip, "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/>"
                    + "<Relationship Id=\"rId2\" Target=\"worksheets/sheet2.xml\"/></Relationships>");
            // Shared-string indices 0, 1 and 2 give Name, Apples and Total, which the t="s" cells
            // below use.
            put(zip, "xl/sharedStrings.xml", "<sst><si><t>Name</t></si><si><t>Apples</t></si><si><t>Total</t></si></sst>");
            // Style s="1" uses built-in id 4, s="2" id 14 and s="3" the custom id 164 declared
            // here as 0.0%, which checkContent expects on B2, C2 and D2.
            put(zip, "xl/styles.xml", "<styleSheet><numFmts><numFmt numFmtId=\"164\" formatCode=\"0.0%\"/></numFmts>"
                    + "<cellXfs><xf numFmtId=\"0\"/><xf numFmtId=\"4\"/><xf numFmtId=\"14\"/><xf numFmtId=\"164\"/></cellXfs></styleSheet>");
            // C5 only names shared formula si="0", so its formula must be derived from B5's; D4
            // reads Summary, which is loaded after this sheet. C5 and D4 cache 0, which differs
            // from what recalculation yields.
            put(zip, "xl/worksheets/sheet1.xml", "<worksheet><sheetData>"
                    + "<row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c></row>"
                    + "<row r=\"2\"><c r=\"A2\" t=\"s\"><v>1</v></c><c r=\"B2\" s=\"1\"><v>1234.5</v></c>"
                    + "<c r=\"C2\" s=\"2\"><v>45292</v></c><c r=\"D2\" s=\"3\"><v>0.25</v></c></row>"
                    + "<row r=\"3\"><c r=\"A3\" t=\"s\"><v>2</v></c></row>"
                    + "<row r=\"4\"><c r=\"B4\"><f>B2*2</f><v>2469</v></c><c r=\"D4\"><f>Summary!B1*2</f><v>0</v></c></row>"
                    + "<row r=\"5\"><c r=\"B5\"><f t=\"shared\" ref=\"B5:C5\" si=\"0\">B2+1</f><v>1235.5</v></c>"
                    + "<c r=\"C5\"><f t=\"shared\" si=\"0\"/><v>0</v></c></row>"
                    + "</sheetData><mergeCells count=\"1\"><mergeCell ref=\"A3:B3\"/></mergeCells></worksheet>");
            // Summary A1 is an inline string and B1 holds 21, the value D4 doubles.
            put(zip, "xl/worksheets/sheet2.xml", "<worksheet><sheetData><row r=\"1\">"
                    + "<c r=\"A1\" t=\"inlineStr\"><is><t>x</t></is></c><c r=\"B1\"><v>21</v></c></row></sheetData></worksheet>");
        }
        CVWorkbook book = load(file, 203);
        checkContent(book);
        // the shared formula of C5 is B5's moved one column: C2+1
        assertEquals(11, ((Number) value(book, 0, 4, 1)).doubleValue(), 0);
        // C2 still holds 45292, so C5 = C2+1 gives 45293.
        assertEquals(45293, ((Number) value(book, 0, 4, 2)).doubleValue(), 0);
        // a formula reading a sheet that comes later in the workbook
        assertEquals(42, ((Number) value(book, 0, 3, 3)).doubleValue(), 0);
    }

    @Test
    public void xlsxFormulasUseDefinedNames() throws Exception {
        File file = tmp.newFile("names.xlsx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // TaxRate and Prices are workbook-wide, Bonus is scoped to sheet 0 by localSheetId,
            // Moved is an OFFSET formula rather than a plain reference, and the print area arrives
            // as a built-in name; Rates is a hidden sheet.
            put(zip, "xl/workbook.xml", "<workbook xmlns:r=\"r\"><sheets><sheet name=\"Data\" sheetId=\"1\" r:id=\"rId1\"/>"
                    + "<sheet name=\"Rates\" sheetId=\"2\" state=\"hidden\" r:id=\"rId2\"/></sheets><definedNames>"
                    + "<definedName name=\"TaxRate\">Rates!$B$1</definedName>"
                    + "<definedName name=\"Prices\">Data!$A$1:$A$3</definedName>"
                    + "<definedName name=\"Bonus\" localSheetId=\"0\">Rates!$B$2</definedName>"
                    + "<definedName name=\"Moved\">OFFSET(Data!$A$1,1,0)</definedName>"
                    + "<definedName name=\"_xlnm.Print_Area\" localSheetId=\"0\">Data!$A$1:$B$4</definedName>"
                    + "</definedNames></workbook>");
            put(zip, "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/>"
                    + "<Relationship Id=\"rId2\" Target=\"worksheets/sheet2.xml\"/></Relationships>");
            put(zip, "xl/worksheets/sheet1.xml", "<worksheet><sheetData>"
                    + "<row r=\"1\"><c r=\"A1\"><v>100</v></c><c r=\"B1\"><f>TaxRate*A1</f><v>0</v></c></row>"
                    + "<row r=\"2\"><c r=\"A2\"><v>20</v></c><c r=\"B2\"><f>SUM(Prices)+Bonus</f><v>0</v></c></row>"
                    + "<row r=\"3\"><c r=\"A3\"><v>3</v></c><c r=\"B3\"><f>Missing+1</f><v>0</v></c></row>"
                    + "<row r=\"4\"><c r=\"B4\"><f>Moved*2</f><v>40</v></c></row>"
                    + "</sheetData></worksheet>");
            put(zip, "xl/worksheets/sheet2.xml", "<worksheet><sheetData><row r=\"1\"><c r=\"B1\"><v>0.25</v></c></row>"
                    + "<row r=\"2\"><c r=\"B2\"><v>7</v></c></row></sheetData></worksheet>");
        }
        CVWorkbook book = load(file, 203);
        // Every cached result here is 0 except B4's 40, so the other values checked below come
        // from this recalculation.
        assertTrue(book.getFormulas().getProcessor().recalculate());
        assertTrue(book.getSheetOrNull(1).isHiddenSheet());
        assertTrue(!book.getSheetOrNull(0).isHiddenSheet());
        // B1 = TaxRate*A1 = 0.25 × 100 = 25.
        assertEquals(25, ((Number) value(book, 0, 0, 1)).doubleValue(), 0);
        // B2 = SUM(Prices)+Bonus = (100 + 20 + 3) + 7 = 130, Bonus being Rates!B2 through the
        // sheet-scoped name.
        assertEquals(130, ((Number) value(book, 0, 1, 1)).doubleValue(), 0);
        // Missing is defined nowhere, so B3 yields the #NAME? error text.
        assertEquals("#NAME?", String.valueOf(value(book, 0, 2, 1)));
        // a name whose definition the evaluator has no value for leaves the cached result
        assertEquals(40, ((Number) value(book, 0, 3, 1)).doubleValue(), 0);
    }

    @Test
    public void xlsxHyperlinksReachTheirCells() throws Exception {
        File file = tmp.newFile("links.xlsx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "xl/workbook.xml", "<workbook xmlns:r=\"r\"><sheets><sheet name=\"Data\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
            put(zip, "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
            // B2's link takes its URL from the sheet's own relationship rId3, while C4:D5 carries
            // an in-workbook location with no relationship at all.
            put(zip, "xl/worksheets/sheet1.xml", "<worksheet xmlns:r=\"r\"><sheetData><row r=\"2\"><c r=\"B2\" t=\"inlineStr\"><is><t>site</t></is></c></row></sheetData>"
                    + "<hyperlinks><hyperlink ref=\"B2\" r:id=\"rId3\"/><hyperlink ref=\"C4:D5\" location=\"Data!A1\"/></hyperlinks></worksheet>");
            put(zip, "xl/worksheets/_rels/sheet1.xml.rels", "<Relationships><Relationship Id=\"rId3\" TargetMode=\"External\""
                    + " Target=\"http://example.com/a\"/></Relationships>");
        }
        CVSheet sheet = load(file, 203).getSheetByIndex(0);
        // findAt takes row then column: (1, 1) is B2, which holds the external URL.
        assertEquals("http://example.com/a", sheet.cellRecords.findAt(1, 1).getFormulaValue());
        // (4, 3) is D5, the bottom-right cell of C4:D5, so the location reaches cells beyond the
        // range's first; A1, outside both links, has no record.
        assertEquals("Data!A1", sheet.cellRecords.findAt(4, 3).getFormulaValue());
        assertNull(sheet.cellRecords.findAt(0, 0));
    }

    @Test
    public void xlsxColorScalesAndDataBarsReachTheCellsOfTheirRange() throws Exception {
        File file = tmp.newFile("scale.xlsx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "xl/workbook.xml", "<workbook xmlns:r=\"r\"><sheets><sheet name=\"S\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
            put(zip, "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
            // A1:A3 hold 0, 5 and 10 under a three-point colour scale; C1:C2 hold 2 and 4 under a
            // data bar and, at priority 3, a reversed three-arrow icon set.
            put(zip, "xl/worksheets/sheet1.xml", "<worksheet><sheetData><row r=\"1\"><c r=\"A1\"><v>0</v></c><c r=\"C1\"><v>2</v></c></row>"
                    + "<row r=\"2\"><c r=\"A2\"><v>5</v></c><c r=\"C2\"><v>4</v></c></row><row r=\"3\"><c r=\"A3\"><v>10</v></c></row></sheetData>"
                    + "<conditionalFormatting sqref=\"A1:A3\"><cfRule type=\"colorScale\" priority=\"1\"><colorScale>"
                    + "<cfvo type=\"min\"/><cfvo type=\"percent\" val=\"50\"/><cfvo type=\"max\"/>"
                    + "<color rgb=\"FFFF0000\"/><color rgb=\"FFFFFF00\"/><color rgb=\"FF00FF00\"/></colorScale></cfRule>"
                    + "</conditionalFormatting><conditionalFormatting sqref=\"C1:C2\"><cfRule type=\"dataBar\" priority=\"2\">"
                    + "<dataBar><cfvo type=\"min\"/><cfvo type=\"max\"/><color rgb=\"FF638EC6\"/></dataBar></cfRule>"
                    + "<cfRule type=\"iconSet\" priority=\"3\"><iconSet iconSet=\"3Arrows\" reverse=\"1\"><cfvo type=\"num\" val=\"0\"/>"
                    + "<cfvo type=\"num\" val=\"3\"/><cfvo type=\"num\" val=\"4\" gte=\"0\"/></iconSet></cfRule>"
                    + "</conditionalFormatting></worksheet>");
        }
        CVWorkbook book = load(file, 203);
        CVSheet sheet = book.getSheetByIndex(0);
        // getRecords takes the sheet index, row and column; B1 lies in neither range, so no rule
        // list comes back.
        assertNull(sheet.getFormatRules().getRecords(book, 0, 0, 1));
        // A2 lies inside A1:A3, and only the colour scale covers that range.
        java.util.List rules = sheet.getFormatRules().getRecords(book, 0, 1, 0);
        assertEquals(1, rules.size());
        com.tf.cvcalc.doc.GroupRecord scale = (com.tf.cvcalc.doc.GroupRecord) rules.get(0);
        assertEquals(2, scale.getType());
        // Point 2 is the max threshold, whose colour FF00FF00 is resolved through the workbook.
        assertEquals(0xFF00FF00, scale.getRef(2).reference.resolve(book));
        // the thresholds as the viewer's colour-scale layout computes them over the rule's range
        double[] values = com.tf.cvchart.doc.util.ChartStatistics.collectSortedValues(sheet, scale.index);
        // The sorted range values are 0, 5 and 10, so values[0] and values[2] are min and max; the
        // min point gives 0, the 50 percent point 0 + 0.5 × (10 − 0) = 5, and the max point 10.
        assertEquals(0, com.tf.cvchart.doc.util.ChartStatistics.calcAxisValue(sheet, scale.getPoint(0).position, values[0], values[2], values), 0);
        assertEquals(5, com.tf.cvchart.doc.util.ChartStatistics.calcAxisValue(sheet, scale.getPoint(1).position, values[0], values[2], values), 0);
        assertEquals(10, com.tf.cvchart.doc.util.ChartStatistics.calcAxisValue(sheet, scale.getPoint(2).position, values[0], values[2], values), 0);
        rules = sheet.getFormatRules().getRecords(book, 0, 1, 2);
        com.tf.cvcalc.doc.ControlRecord bar = (com.tf.cvcalc.doc.ControlRecord) rules.get(0);
        assertEquals(3, bar.getType());
        assertEquals(0xFF638EC6, bar.fillFormat.resolve(book));
        values = com.tf.cvchart.doc.util.ChartStatistics.collectSortedValues(sheet, bar.index);
        // C1:C2 sort to 2 and 4, so values[1] is the max and the bar's anchors resolve to 2 and 4.
        assertEquals(2, com.tf.cvchart.doc.util.ChartStatistics.calcAxisValue(sheet, bar.startAnchor, values[0], values[1], values), 0);
        assertEquals(4, com.tf.cvchart.doc.util.ChartStatistics.calcAxisValue(sheet, bar.endAnchor, values[0], values[1], values), 0);
        // the icon set of the same range, after the bar by priority
        com.tf.cvcalc.doc.ListRecord icons = (com.tf.cvcalc.doc.ListRecord) rules.get(1);
        // The icon set has reverse set and three thresholds, the last with gte="0"; the assertions
        // expect flagK set, three items, and item 2, the gte="0" one, disabled while item 1 is
        // enabled.
        assertEquals(0, icons.count);
        assertTrue(icons.flagK);
        assertEquals(3, icons.getItemCount());
        assertTrue(icons.getItem(1).enabled && !icons.getItem(2).enabled);
    }

    @Test
    public void xlsxSheetProtectionKeepsItsAllowedActions() throws Exception {
        File file = tmp.newFile("protected.xlsx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "xl/workbook.xml", "<workbook xmlns:r=\"r\"><sheets><sheet name=\"Locked\" sheetId=\"1\" r:id=\"rId1\"/>"
                    + "<sheet name=\"Open\" sheetId=\"2\" r:id=\"rId2\"/></sheets></workbook>");
            put(zip, "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/>"
                    + "<Relationship Id=\"rId2\" Target=\"worksheets/sheet2.xml\"/></Relationships>");
            // Only the first sheet has sheetProtection and a row break; the second sheet serves as
            // the unprotected, break-free comparison.
            put(zip, "xl/worksheets/sheet1.xml", "<worksheet><sheetData><row r=\"1\"><c r=\"A1\"><v>1</v></c></row></sheetData>"
                    + "<sheetProtection sheet=\"1\" selectLockedCells=\"1\" formatRows=\"0\"/>"
                    + "<rowBreaks count=\"1\" manualBreakCount=\"1\"><brk id=\"10\" max=\"16383\" man=\"1\"/></rowBreaks></worksheet>");
            put(zip, "xl/worksheets/sheet2.xml", "<worksheet><sheetData><row r=\"1\"><c r=\"A1\"><v>1</v></c></row></sheetData></worksheet>");
        }
        CVWorkbook book = load(file, 203);
        // The protection comes back as a cvcalc CellFormat: hasFormat separates the protected
        // sheet from the open one, and single flag bits carry the permissions.
        com.tf.cvcalc.doc.CellFormat locked = book.getSheetByIndex(0).getProtection();
        assertTrue(locked.hasFormat());
        // only unlocked cells may be selected; rows may still be formatted (resized), columns not
        assertTrue(locked.isIntegerFormat());
        assertTrue(locked.hasFlag(16384) && !locked.hasFlag(1024));
        assertTrue(locked.hasFlag(16) && !locked.hasFlag(8));
        assertTrue(!book.getSheetByIndex(1).getProtection().hasFormat());
        // the manual page break before row 11 (index 10), as the print pager looks it up; no breaks: empty lists
        assertTrue(com.tf.cvcalc.doc.EntryUtil.containsEntry(book.getSheetByIndex(0), 10, true));
        // The break with id 10 sits at row index 10; row 9 must not report one.
        assertTrue(!com.tf.cvcalc.doc.EntryUtil.containsEntry(book.getSheetByIndex(0), 9, true));
        // A sheet with no breaks yields empty entry lists, not null, so size() can be called
        // directly.
        assertEquals(0, book.getSheetByIndex(1).getRowPageBreaks().getEntries().size());
        assertEquals(0, book.getSheetByIndex(1).getColPageBreaks().getEntries().size());
    }

    @Test
    public void xlsxCellStylesCarryFontsFillsBordersAndAlignment() throws Exception {
        File file = tmp.newFile("styles.xlsx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "xl/workbook.xml", "<workbook xmlns:r=\"r\"><sheets><sheet name=\"Data\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
            put(zip, "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
            // Font 1 is bold 14 pt red Arial, fill 2 a solid yellow pattern, border 1 a thin left
            // edge in indexed colour 12 with a double bottom; xf 1 combines them with centred,
            // wrapped alignment.
            put(zip, "xl/styles.xml", "<styleSheet><fonts count=\"2\"><font><sz val=\"11\"/><name val=\"Calibri\"/></font>"
                    + "<font><b/><sz val=\"14\"/><color rgb=\"FFFF0000\"/><name val=\"Arial\"/></font></fonts>"
                    + "<fills count=\"3\"><fill><patternFill patternType=\"none\"/></fill><fill><patternFill patternType=\"gray125\"/></fill>"
                    + "<fill><patternFill patternType=\"solid\"><fgColor rgb=\"FFFFFF00\"/><bgColor indexed=\"64\"/></patternFill></fill></fills>"
                    + "<borders count=\"2\"><border><left/><right/><top/><bottom/></border>"
                    + "<border><left style=\"thin\"><color indexed=\"12\"/></left><right/><top/><bottom style=\"double\"/></border></borders>"
                    + "<cellXfs count=\"2\"><xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\"/>"
                    + "<xf numFmtId=\"0\" fontId=\"1\" fillId=\"2\" borderId=\"1\" applyAlignment=\"1\">"
                    + "<alignment horizontal=\"center\" wrapText=\"1\"/></xf></cellXfs></styleSheet>");
            // The sheet view hides gridlines and freezes one column and two rows; columns B:C are
            // 20 wide, E is hidden, and row 1 is 30 pt high with A1 on style 1.
            put(zip, "xl/worksheets/sheet1.xml", "<worksheet><sheetViews><sheetView showGridLines=\"0\" workbookViewId=\"0\"><pane xSplit=\"1\" ySplit=\"2\""
                    + " topLeftCell=\"B3\" state=\"frozen\"/></sheetView></sheetViews><cols><col min=\"2\" max=\"3\" width=\"20\" customWidth=\"1\"/>"
                    + "<col min=\"5\" max=\"5\" width=\"9\" hidden=\"1\"/></cols><sheetData><row r=\"1\" ht=\"30\" customHeight=\"1\"><c r=\"A1\" s=\"1\"><v>5</v></c>"
                    + "<c r=\"B1\"><v>6</v></c></row></sheetData></worksheet>");
        }
        CVWorkbook book = load(file, 203);
        Sheet sheet = book.getSheetOrNull(0);
        CellFormat styled = sheet.getCellFormat(0, 0);
        FontFormat font = sheet.getFormat(styled);
        assertTrue(font.isBold());
        assertEquals(14, font.getSize(), 0);
        // The font stores a colour reference that the workbook's format table resolves; the top
        // byte is masked off before comparing with FF0000.
        assertEquals(0xFF0000, book.getCellFormat().getColor(font.color).getRGB() & 0xFFFFFF);
        assertEquals(1, styled.extraB);
        // The fill's foreground FFFF00 is reached by passing extraA to the workbook table's
        // getHeight, while extraB is 1 for the solid fill.
        assertEquals(0xFFFF00, book.getCellFormat().getHeight(styled.extraA));
        // The thin left edge reads back as 1 and the double bottom as 6, with the left colour kept
        // as index 12.
        assertEquals(1, styled.leftBorder);
        assertEquals(12, styled.leftColor);
        assertEquals(6, styled.bottomBorder);
        assertEquals(CellFormatStyle.CELLHORIZONTALALIGNMENT_CENTER, styled.getExtendedFlags());
        assertTrue(styled.isWrap());
        // column widths (pixels of the sheet's digit width), a hidden column, a custom row height (twips)
        int wide = sheet.getPixelRange(1, 2, 1f);
        // getPixelRange measures from the first column up to but not including the second, so (1,
        // 2) is B alone; B and C share the custom width and the hidden E measures 0.
        assertTrue(wide > sheet.getPixelRange(0, 1, 1f));
        assertEquals(wide, sheet.getPixelRange(2, 3, 1f));
        assertEquals(0, sheet.getPixelRange(4, 5, 1f));
        // 30 pt in twips is 30 × 20 = 600.
        assertEquals(600, sheet.getRowHeight(sheet.getCell(0)));
        // frozen panes: one column, two rows
        CVSheet frozen = book.getSheetByIndex(0);
        // Frozen panes read back as page view on, gridlines off, and one column and two rows held,
        // matching xSplit and ySplit.
        assertTrue(frozen.isPageView());
        assertTrue(!frozen.isGridVisible());
        assertEquals(1, frozen.getColLeft());
        assertEquals(2, frozen.getRowTop());
        // an unstyled cell keeps the default style
        assertEquals(0, sheet.getCellFormat(0, 1).extraB);
        assertTrue(!sheet.getFormat(sheet.getCellFormat(0, 1)).isBold());
    }

    /**
     * Each entry is written as UTF-8 and closed before the next putNextEntry.
     */
    private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(xml.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    @Test
    public void xlsLoadsSheetsValuesFormatsAndMerges() throws Exception {
        // The globals buffer holds the workbook-wide records; each sheet's records go to a buffer
        // of their own, and the three are joined into one stream at the end.
        ByteBuffer globals = buffer();
        record(globals, 0x0809, new byte[] {0, 6, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        // The positions of both sheet records are kept so their stream offsets can be patched in
        // once the globals' final length is known.
        int sheetRecord1 = globals.position();
        record(globals, 0x0085, boundSheet("Data"));
        int sheetRecord2 = globals.position();
        record(globals, 0x0085, boundSheet("Summary"));
        ByteBuffer fmt = buffer();
        // Format 164 gets the text 0.0%: a 16-bit length of 4, a zero byte, then its ISO-8859-1
        // bytes.
        fmt.putShort((short) 164).putShort((short) 4).put((byte) 0).put("0.0%".getBytes(StandardCharsets.ISO_8859_1));
        record(globals, 0x041E, bytes(fmt));
        // one font (12 pt bold Arial); the date style also has a solid fill in colour 10
        ByteBuffer font = buffer();
        // 240 is the height in twentieths of a point, giving the 12 pt the test reads, and 700 the
        // weight it reads as bold.
        font.putShort((short) 240).putShort((short) 0).putShort((short) 0x7FFF).putShort((short) 700).putShort((short) 0)
                .put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 5).put((byte) 0)
                .put("Arial".getBytes(StandardCharsets.ISO_8859_1));
        record(globals, 0x0031, bytes(font));
        // Four XF records in order, so XF indices 0 to 3 carry format ids 0, 4, 14 and 164, each
        // written little-endian into bytes 2 and 3; the number() calls below put B2, C2 and D2 on
        // XF 1 to 3.
        for (int id : new int[] {0, 4, 14, 164}) {
            byte[] xf = new byte[20];
            xf[2] = (byte) id;
            xf[3] = (byte) (id >> 8);
            // Only XF 2, the one with id 14, gets the fill bytes, which surface as extraB 1 and
            // extraA 10 on C2.
            if (id == 14) {
                xf[17] = 0x04;
                xf[18] = 10;
            }
            record(globals, 0x00E0, xf);
        }
        ByteBuffer sst = buffer();
        // Two counts of 3 lead the table; each string then has a 16-bit length, a zero byte and
        // its ISO-8859-1 bytes, and labelSst picks them by index 0 to 2.
        sst.putInt(3).putInt(3);
        for (String s : new String[] {"Name", "Apples", "Total"}) {
            sst.putShort((short) s.length()).put((byte) 0).put(s.getBytes(StandardCharsets.ISO_8859_1));
        }
        record(globals, 0x00FC, bytes(sst));
        // this workbook's SUPBOOK, one extern sheet entry (Summary) and the global name Rate = Summary!$B$1
        record(globals, 0x01AE, new byte[] {2, 0, 1, 4});
        record(globals, 0x0017, new byte[] {1, 0, 0, 0, 1, 0, 1, 0});
        ByteBuffer name = buffer();
        // The byte 4 equals the length of Rate, and the bytes after the name add up to one byte
        // and three shorts, 1 + 6 = 7, the same 7 written as the record's third field.
        name.putShort((short) 0).put((byte) 0).put((byte) 4).putShort((short) 7).putShort((short) 0).putShort((short) 0)
                .putInt(0).put((byte) 0).put("Rate".getBytes(StandardCharsets.ISO_8859_1))
                .put((byte) 0x3A).putShort((short) 0).putShort((short) 0).putShort((short) 1);
        record(globals, 0x0018, bytes(name));
        record(globals, 0x000A, new byte[0]);

        ByteBuffer sheet1 = buffer();
        record(sheet1, 0x0809, new byte[] {0, 6, 0x10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        // column B 20 characters wide, row 3 (index 2) 30 pt high
        ByteBuffer colInfo = buffer();
        // Column 1 to 1 with width 20 × 256 = 5120, the 20-character width the comment gives.
        colInfo.putShort((short) 1).putShort((short) 1).putShort((short) (20 * 256)).putShort((short) 15).putShort((short) 0).putShort((short) 0);
        record(sheet1, 0x007D, bytes(colInfo));
        ByteBuffer row = buffer();
        // Row index 2 with height 600, twenty times its 30 pt.
        row.putShort((short) 2).putShort((short) 0).putShort((short) 2).putShort((short) 600).putShort((short) 0).putShort((short) 0)
                .putShort((short) 0x40).putShort((short) 15);
        record(sheet1, 0x0208, bytes(row));
        // frozen panes (WINDOW2 fFrozen) over the first row
        record(sheet1, 0x023E, new byte[] {(byte) 0xBE, 0x06, 0, 0, 0, 0, 0x40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        record(sheet1, 0x0041, new byte[] {0, 0, 1, 0, 1, 0, 0, 0, 2, 0});
        record(sheet1, 0x00FD, labelSst(0, 0, 0));
        record(sheet1, 0x00FD, labelSst(1, 0, 1));
        // number(row, col, xf, value): B2 on XF 1, C2 on XF 2, D2 on XF 3.
        record(sheet1, 0x0203, number(1, 1, 1, 1234.5));
        record(sheet1, 0x0203, number(1, 2, 2, 45292));
        record(sheet1, 0x0203, number(1, 3, 3, 0.25));
        record(sheet1, 0x00FD, labelSst(2, 0, 2));
        ByteBuffer formula = buffer();
        // Row 3, column 1 is B4; its cached 2469 is what checkContent reads before recalculating,
        // and the 9 after the fixed part is the byte count of the tokens that follow: 1 + 2 + 2 +
        // 1 + 2 + 1.
        formula.putShort((short) 3).putShort((short) 1).putShort((short) 0).putDouble(2469).putShort((short) 0).putInt(0);
        formula.putShort((short) 9).put((byte) 0x24).putShort((short) 1).putShort((short) 0xC001).put((byte) 0x1E).putShort((short) 2).put((byte) 0x05);
        record(sheet1, 0x0006, bytes(formula));
        // D4 = Rate*2 (a defined name), D5 = Summary!$B$1+1 (a 3-D reference), cached results 0
        ByteBuffer byName = buffer();
        // Row 3, column 3 is D4 and row 4, column 3 below is D5; recalculation turns their cached
        // 0 into 21 × 2 = 42 and 21 + 1 = 22.
        byName.putShort((short) 3).putShort((short) 3).putShort((short) 0).putDouble(0).putShort((short) 0).putInt(0)
                .putShort((short) 9).put((byte) 0x23).putShort((short) 1).putShort((short) 0).put((byte) 0x1E).putShort((short) 2).put((byte) 0x05);
        record(sheet1, 0x0006, bytes(byName));
        ByteBuffer by3d = buffer();
        // Here the tokens take one byte and three shorts, one byte and a short, and one byte: 1 +
        // 6 + 1 + 2 + 1 = 11.
        by3d.putShort((short) 4).putShort((short) 3).putShort((short) 0).putDouble(0).putShort((short) 0).putInt(0)
                .putShort((short) 11).put((byte) 0x3A).putShort((short) 0).putShort((short) 0).putShort((short) 1)
                .put((byte) 0x1E).putShort((short) 1).put((byte) 0x03);
        record(sheet1, 0x0006, bytes(by3d));
        ByteBuffer merge = buffer();
        // One range: rows 2 to 2, columns 0 to 1, the A3:B3 merge checkContent expects.
        merge.putShort((short) 1).putShort((short) 2).putShort((short) 2).putShort((short) 0).putShort((short) 1);
        record(sheet1, 0x00E5, bytes(merge));
        // sheet protection: PROTECT, then FEATHEADR (isf 2) allowing unlocked-cell selection and column formatting
        record(sheet1, 0x0012, new byte[] {1, 0});
        ByteBuffer feat = buffer();
        feat.putShort((short) 0x0867).putShort((short) 0).putLong(0).putShort((short) 2).put((byte) 0).putInt(-1).putInt(0x4008);
        record(sheet1, 0x0867, bytes(feat));
        record(sheet1, 0x001B, new byte[] {1, 0, 5, 0, 0, 0, (byte) 0xFF, 0});
        record(sheet1, 0x000A, new byte[0]);

        ByteBuffer sheet2 = buffer();
        record(sheet2, 0x0809, new byte[] {0, 6, 0x10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        ByteBuffer label = buffer();
        label.putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 1).put((byte) 0).put((byte) 'x');
        record(sheet2, 0x0204, bytes(label));
        record(sheet2, 0x0203, number(0, 1, 0, 21));
        // a hyperlink on A1: rows, columns, StdLink, version 2, flags (moniker, absolute), URL moniker
        ByteBuffer link = buffer();
        link.putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .put(com.tf.cvcalc.doc.CellRecord.SEED_A).putInt(2).putInt(0x03)
                .put(com.tf.cvcalc.doc.CellRecord.SEED_B).putInt(24);
        // The URL is written as UTF-16 chars with a terminating zero: 11 characters plus the zero
        // make 12 chars, 24 bytes, the length written before them.
        for (char c : "http://a.b/\0".toCharArray()) link.putChar(c);
        record(sheet2, 0x01B8, bytes(link));
        record(sheet2, 0x000A, new byte[0]);

        // BOUNDSHEET holds the stream position of each sheet's BOF
        int at1 = globals.position();
        // Sheet 1 starts right after the globals and sheet 2 after sheet 1, because the stream
        // below is the three buffers back to back.
        int at2 = at1 + sheet1.position();
        // The +4 skips the record's type and length, landing on the zero int boundSheet writes
        // first.
        globals.putInt(sheetRecord1 + 4, at1);
        globals.putInt(sheetRecord2 + 4, at2);
        // The stream array is 8192 bytes with zero padding after the records, and the whole array
        // is passed on, which meets compoundFile's 4096-byte minimum.
        ByteBuffer stream = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);
        stream.put(bytes(globals)).put(bytes(sheet1)).put(bytes(sheet2));

        File file = tmp.newFile("book.xls");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(compoundFile("Workbook", stream.array()));
        }
        CVWorkbook book = load(file, 201);
        checkContent(book);
        // The hyperlink on Summary A1 gives back the URL without its terminating zero.
        assertEquals("http://a.b/", book.getSheetByIndex(1).cellRecords.findAt(0, 0).getFormulaValue());
        CellFormat styled = book.getSheetOrNull(0).getCellFormat(1, 2);
        assertTrue(book.getSheetOrNull(0).getFormat(styled).isBold());
        assertEquals(12, book.getSheetOrNull(0).getFormat(styled).getSize(), 0);
        // XF 2's fill bytes appear on C2 as extraB 1 and extraA 10.
        assertEquals(1, styled.extraB);
        assertEquals(10, styled.extraA);
        Sheet data = book.getSheetOrNull(0);
        // Column B's 20-character width must measure wider than column A.
        assertTrue(data.getPixelRange(1, 2, 1f) > data.getPixelRange(0, 1, 1f));
        assertEquals(600, data.getRowHeight(data.getCell(2)));
        // Frozen panes over the first row: page view on, gridlines still on, and one row held.
        assertTrue(book.getSheetByIndex(0).isPageView());
        assertTrue(book.getSheetByIndex(0).isGridVisible());
        assertEquals(1, book.getSheetByIndex(0).getRowTop());
        // D4 = Rate*2 and D5 = Summary!$B$1+1 both read 21 after checkContent's recalculation.
        assertEquals(42, ((Number) value(book, 0, 3, 3)).doubleValue(), 0);
        assertEquals(22, ((Number) value(book, 0, 4, 3)).doubleValue(), 0);
        com.tf.cvcalc.doc.CellFormat protection = book.getSheetByIndex(0).getProtection();
        assertTrue(protection.hasFormat() && protection.isIntegerFormat());
        assertTrue(protection.hasFlag(8) && !protection.hasFlag(16) && !protection.hasFlag(1024));
        assertTrue(com.tf.cvcalc.doc.EntryUtil.containsEntry(book.getSheetByIndex(0), 5, true));
        assertEquals(0, book.getSheetByIndex(0).getColPageBreaks().getEntries().size());
        assertTrue(!book.getSheetByIndex(1).getProtection().hasFormat());
    }

    @Test
    public void csvLoadsIntoOneSheet() throws Exception {
        File file = tmp.newFile("list.csv");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quoted field keeps its comma inside one cell, and 12 and 3.5 load as numbers
            // rather than text.
            out.write("Fruit,Count\n\"Apples, red\",12\nPears,3.5\n".getBytes(StandardCharsets.UTF_8));
        }
        // 211 is neither xls nor xlsx, so load hands the file to the text loader.
        CVWorkbook book = load(file, 211);
        assertEquals(1, book.getSheetCount());
        assertEquals("Apples, red", String.valueOf(value(book, 0, 1, 0)));
        assertEquals(12, ((Number) value(book, 0, 1, 1)).doubleValue(), 0);
        assertEquals(3.5, ((Number) value(book, 0, 2, 1)).doubleValue(), 0);
    }

    /**
     * Every helper writes little-endian into a 4096-byte array, which bounds each record or sheet
     * built here; writing past it throws BufferOverflowException.
     */
    private static ByteBuffer buffer() {
        return ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Copies only the written part, from 0 to the current position, and leaves the buffer's
     * position as it was, so it can still be patched afterwards.
     */
    private static byte[] bytes(ByteBuffer b) {
        byte[] out = new byte[b.position()];
        System.arraycopy(b.array(), 0, out, 0, out.length);
        return out;
    }

    private static void record(ByteBuffer b, int type, byte[] data) {
        // Each record is a 16-bit type, a 16-bit data length and the data itself.
        b.putShort((short) type).putShort((short) data.length).put(data);
    }

    private static byte[] boundSheet(String name) {
        ByteBuffer b = buffer();
        // The leading int is a placeholder for the sheet's stream offset, patched once all streams
        // are built; then come two zero bytes, a one-byte name length, a zero byte and the
        // ISO-8859-1 name.
        b.putInt(0).put((byte) 0).put((byte) 0).put((byte) name.length()).put((byte) 0).put(name.getBytes(StandardCharsets.ISO_8859_1));
        return bytes(b);
    }

    private static byte[] labelSst(int row, int col, int index) {
        ByteBuffer b = buffer();
        // Row, column, XF 0, then the shared-string index as a 32-bit int.
        b.putShort((short) row).putShort((short) col).putShort((short) 0).putInt(index);
        return bytes(b);
    }

    private static byte[] number(int row, int col, int xf, double value) {
        ByteBuffer b = buffer();
        // Row, column, XF index, then the value as an 8-byte double.
        b.putShort((short) row).putShort((short) col).putShort((short) xf).putDouble(value);
        return bytes(b);
    }

    /** An OLE2 compound file with one stream of at least 4096 bytes (FAT sector 0, directory 1, data from 2). */
    private static byte[] compoundFile(String name, byte[] data) {
        // Sectors are 512 bytes, rounded up: 8192 bytes take 16 sectors and the file 512 × 19 =
        // 9728 bytes, with the header, FAT and directory taking one sector each.
        int sectors = (data.length + 511) / 512;
        ByteBuffer f = ByteBuffer.allocate(512 * (3 + sectors)).order(ByteOrder.LITTLE_ENDIAN);
        f.put(new byte[] {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1});
        f.position(24);
        f.putShort((short) 0x3E).putShort((short) 3).putShort((short) 0xFFFE).putShort((short) 9).putShort((short) 6);
        f.position(44);
        f.putInt(1).putInt(1).putInt(0).putInt(0x1000).putInt(-2).putInt(0).putInt(-2).putInt(0);
        // Offset 76, reached after these eight ints, starts a 109-slot table: slot 0 holds 0, the
        // FAT's sector, and the other 108 hold -1.
        f.putInt(0);
        for (int i = 1; i < 109; i++) f.putInt(-1);
        int fat = 512;
        // FAT entries are ints from offset 512; entry 0, the FAT's own sector, gets -3 and entry
        // 1, the one-sector directory, gets -2, the same value that ends the data chain.
        f.putInt(fat, -3).putInt(fat + 4, -2);
        // Data sector i sits at FAT index 2 + i and points at the next, 3 + i, with the last
        // holding -2: for 16 sectors, indices 2 to 16 chain to 3 to 17 and index 17 ends it.
        for (int i = 0; i < sectors; i++) f.putInt(fat + 8 + 4 * i, i == sectors - 1 ? -2 : 3 + i);
        // The rest of the 128 entries in the single FAT sector are -1.
        for (int i = 2 + sectors; i < 128; i++) f.putInt(fat + 4 * i, -1);
        int dir = 1024;
        // The root entry, type 5, names entry 1 as its child; entry 1 is the stream, type 2,
        // starting at sector 2 with the data's exact length.
        dirEntry(f, dir, "Root Entry", 5, 1, -2, 0);
        dirEntry(f, dir + 128, name, 2, -1, 2, data.length);
        // A 512-byte directory sector holds four 128-byte entries; the unused entries 2 and 3 get
        // -1 in the three slots at 68, 72 and 76.
        for (int e = 2; e < 4; e++) {
            f.putInt(dir + 128 * e + 68, -1).putInt(dir + 128 * e + 72, -1).putInt(dir + 128 * e + 76, -1);
        }
        // Data starts at byte 1536, after header, FAT and directory, which the chain counts as
        // sector 2.
        f.position(1536);
        f.put(data);
        return f.array();
    }

    private static void dirEntry(ByteBuffer f, int at, String name, int type, int child, int start, int size) {
        // The name is written as UTF-16 code units from the entry's start, and the field at 64
        // counts its bytes plus a two-byte terminator: Root Entry gives 2 × 10 + 2 = 22.
        for (int i = 0; i < name.length(); i++) f.putShort(at + 2 * i, (short) name.charAt(i));
        f.putShort(at + 64, (short) (2 * name.length() + 2));
        f.put(at + 66, (byte) type).put(at + 67, (byte) 1);
        // Offsets 68 and 72 get -1, 76 the child, 116 the start sector and 120 the size.
        f.putInt(at + 68, -1).putInt(at + 72, -1).putInt(at + 76, child);
        f.putInt(at + 116, start).putInt(at + 120, size);
    }
}
