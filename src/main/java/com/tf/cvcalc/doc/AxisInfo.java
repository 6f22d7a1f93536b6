/*
 * Holds one sheet's page setup as plain fields, defaulting to A4 portrait at 100 percent with
 * margins in points, and derives page geometry from them. The paper code indexes PAPER_SIZES,
 * whose entries hold the short and long side; orientation picks which one is the width, and the
 * printable size subtracts the margins and converts to pixels through UnitConverter. Print titles
 * are loosely typed objects resolved to one CellRange on demand, and header and footer tables come
 * from the two create methods.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.DefinedName;
import com.tf.spreadsheet.doc.util.UnitConverter;

/**
 * The page setup of a sheet: paper, orientation, margins (points), scaling, print titles,
 * header and footer.
 */
public class AxisInfo {
    /**
     * Points per inch; all sizes and margins here are in points.
     */
    private static final float INCH = 72f;

    /** Paper sizes by the BIFF/OOXML paper size code (index 0 and unknown codes: Letter). */
    public static final PaperSize[] PAPER_SIZES = {
        new PaperSize(8.5f * INCH, 11f * INCH),    // 0 default
        new PaperSize(8.5f * INCH, 11f * INCH),    // 1 Letter
        new PaperSize(8.5f * INCH, 11f * INCH),    // 2 Letter small
        new PaperSize(11f * INCH, 17f * INCH),     // 3 Tabloid
        new PaperSize(11f * INCH, 17f * INCH),     // 4 Ledger
        new PaperSize(8.5f * INCH, 14f * INCH),    // 5 Legal
        new PaperSize(5.5f * INCH, 8.5f * INCH),   // 6 Statement
        new PaperSize(7.25f * INCH, 10.5f * INCH), // 7 Executive
        new PaperSize(mm(297), mm(420)),           // 8 A3
        new PaperSize(mm(210), mm(297)),           // 9 A4
        new PaperSize(mm(210), mm(297)),           // 10 A4 small
        new PaperSize(mm(148), mm(210)),           // 11 A5
        new PaperSize(mm(250), mm(354)),           // 12 B4
        new PaperSize(mm(182), mm(257)),           // 13 B5
    };

    /**
     * May hold a DefinedName, a CellRegion or a CellRange; firstRange resolves any of them, and
     * anything else reads as no titles.
     */
    public Object printTitleColumns;
    public Object printTitleRows;
    public EntryList rowPageBreaks = new EntryList();
    public EntryList colPageBreaks = new EntryList();
    public FormatTable header;
    public FormatTable footer;

    private final CVSheet sheet;
    /**
     * Paper code 9, A4 in PAPER_SIZES.
     */
    private short paperSize = 9;
    private boolean landscape;
    /**
     * Default margins: 0.7 inch = 50.4 points left and right, 0.75 inch = 54 points top and
     * bottom.
     */
    private double leftMargin = 0.7 * INCH;
    private double rightMargin = 0.7 * INCH;
    private double topMargin = 0.75 * INCH;
    private double bottomMargin = 0.75 * INCH;
    private int scale = 100;
    private boolean fitToPage;
    /**
     * getScaleFactors reads only scale; these page counts and fitToPage are only stored and
     * returned as set.
     */
    private short fitWidth = 1;
    private short fitHeight = 1;
    private boolean overThenDown;
    private boolean gridPrinted;
    private boolean horizontallyCentered;
    private boolean verticallyCentered;

    public AxisInfo(CVSheet sheet) {
        this.sheet = sheet;
    }

    private static float mm(float v) {
        // Millimetres to points: mm(210) = 210 * 72 / 25.4, about 595.3 points.
        return v * INCH / 25.4f;
    }

    public short getPaperSizeIndex() {
        // Codes outside the table, such as 14 or -1, read as index 0 (Letter), while getPaperSize
        // still returns the raw code.
        return paperSize >= 0 && paperSize < PAPER_SIZES.length ? paperSize : 0;
    }

    public short getPaperSize() {
        return paperSize;
    }

    public void setPaperSize(short paperSize) {
        this.paperSize = paperSize;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public double getLeftMargin() {
        return leftMargin;
    }

    public double getRightMargin() {
        return rightMargin;
    }

    public double getTopMargin() {
        return topMargin;
    }

    public double getBottomMargin() {
        return bottomMargin;
    }

    /** Margins in points. */
    public void setMargins(double left, double right, double top, double bottom) {
        leftMargin = left;
        rightMargin = right;
        topMargin = top;
        bottomMargin = bottom;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public boolean isFitToPage() {
        return fitToPage;
    }

    public void setFitToPage(boolean fitToPage, short fitWidth, short fitHeight) {
        this.fitToPage = fitToPage;
        this.fitWidth = fitWidth;
        this.fitHeight = fitHeight;
    }

    public short getFitWidth() {
        return fitWidth;
    }

    public short getFitHeight() {
        return fitHeight;
    }

    public boolean isOverThenDown() {
        return overThenDown;
    }

    public void setOverThenDown(boolean overThenDown) {
        this.overThenDown = overThenDown;
    }

    public boolean isGridPrinted() {
        return gridPrinted;
    }

    /**
     * Same flag as isGridPrinted.
     */
    public boolean isPrintGridlines() {
        return gridPrinted;
    }

    public void setGridPrinted(boolean gridPrinted) {
        this.gridPrinted = gridPrinted;
    }

    public boolean isHorizontallyCentered() {
        return horizontallyCentered;
    }

    public boolean isVerticallyCentered() {
        return verticallyCentered;
    }

    public void setCentered(boolean horizontally, boolean vertically) {
        horizontallyCentered = horizontally;
        verticallyCentered = vertically;
    }

    /** The row (index 0) and column (index 1) factors of the print scale. */
    public float[] getScaleFactors() {
        // One uniform factor for both axes: scale 85 gives {0.85, 0.85}.
        float f = scale / 100f;
        return new float[] { f, f };
    }

    public double getPageWidth() {
        PaperSize p = PAPER_SIZES[getPaperSizeIndex()];
        // A4 is 595.3 by 841.9 points, so the portrait width is 595.3 and the landscape width
        // 841.9.
        return landscape ? p.longSide : p.shortSide;
    }

    public double getPageHeight() {
        PaperSize p = PAPER_SIZES[getPaperSizeIndex()];
        return landscape ? p.shortSide : p.longSide;
    }

    /** The width inside the margins in pixels, the unit of the column widths that fill a page. */
    public double getPrintableWidth() {
        // A4 portrait with default margins: 595.3 - 50.4 - 50.4 = 494.5 points before conversion.
        return UnitConverter.pointsToPixels(getPageWidth() - leftMargin - rightMargin, false);
    }

    /** The height inside the margins in pixels, the unit of the row heights that fill a page. */
    public double getPrintableHeight() {
        // Same example for height: 841.9 - 54 - 54 = 733.9 points before conversion.
        return UnitConverter.pointsToPixels(getPageHeight() - topMargin - bottomMargin, true);
    }

    /** The rows repeated on each page, from the Print_Titles name, or null. */
    public CellRange getRepeatRows() {
        return firstRange(printTitleRows);
    }

    public CellRange getRepeatColumns() {
        return firstRange(printTitleColumns);
    }

    private static CellRange firstRange(Object title) {
        // A defined name is unwrapped to its formula; then a region yields its first range (null
        // when empty), a bare range is returned as is, and null or any other type gives null.
        if (title instanceof DefinedName) {
            title = ((DefinedName) title).formula;
        }
        if (title instanceof CellRegion) {
            CellRegion region = (CellRegion) title;
            return region.size() > 0 ? region.getRange(0) : null;
        }
        return title instanceof CellRange ? (CellRange) title : null;
    }

    public FormatTable createFirstFormat(CVWorkbook book) {
        // Each call replaces header with a new empty table, so a table from an earlier call is no
        // longer attached to this setup.
        header = new FormatTable();
        return header;
    }

    public FormatTable createSecondFormat(CVWorkbook book) {
        // Like createFirstFormat, but replaces footer.
        footer = new FormatTable();
        return footer;
    }
}
