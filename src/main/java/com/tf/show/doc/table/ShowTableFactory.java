/*
 * Builds new table shapes for a slide, dividing width and height evenly among columns and rows.
 * createTable picks a table style ID, builds that style from the slide's master and registers it
 * with the document. It then assembles the properties, a grid of equal column widths, and rows of
 * cells, each cell with its own styled text document bound to the table. When no bounds are given,
 * they default to a fraction of the page, centred horizontally. The table style is applied last,
 * after the shape has its container, shape ID and bounds.
 */
package com.tf.show.doc.table;

import com.tf.base.TFLog;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.show.doc.Master;
import com.tf.show.doc.PageSetup;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.show.doc.table.style.factory.TableStyleFactory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributeListener;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.util.ShapeStyleUtil;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * This is a factory class that creates a ShowTableShape.
 */
public class ShowTableFactory {

    /**
     * Default fractions of the page width and height, used by createDefaultTableBounds(Slide) to
     * size a new table.
     */
    public static final float RATIO_TABLE_HEIGHT_TO_CONTAINER = 0.18518518F;
    public static final float RATIO_TABLE_WIDTH_TO_CONTAINER = 0.6666667F;
    
    /**
     * Only static methods are offered, so no instances are made.
     */
    private ShowTableFactory() {
    }

    /**
     * Create default document styled with one cell.
     * 
     * @param container A container that this table is contained by.
     * @param containsVertical A contains vertical text.
     * @return The default document. 
     */
    private static DefaultStyledDocument createDefaultStyledDocument(
            ShapeContainer container, boolean containsVertical) {

        SimpleAttributeSet attributes = null;
        DefaultStyledDocument defaultStyledDocument = new DefaultStyledDocument();

        // The builder is never appended to, so the text inserted below is empty and only the
        // attributes applied with it matter.
        StringBuilder newLineBuilder = new StringBuilder();

        try {
            attributes = AttributeSetCache.obtain();
            // Vertical text is marked only when requested; otherwise the cached attribute set is
            // used as obtained.
            if (containsVertical) {
            	TextAttributes.setVerticalTextNumber(attributes, true);
            }
            defaultStyledDocument.insertString(0, newLineBuilder.toString(), attributes);
            defaultStyledDocument.applyAttributesToRange(0,
                    defaultStyledDocument.getLength() + 1, attributes, false);
            
            AttributeSetCache.release(attributes);
        } catch (Exception e) {
            // Any failure while inserting or applying attributes is logged and swallowed, and the
            // document is still styled and returned.
            TFLog.d(TFLog.Category.SHOW, e.getMessage(), e);
        }
        
        // set default table text style
        Master master = ShapeStyleUtil.getMaster((ShowDoc) container.getPage(), container);
        // The container's page must be a ShowDoc or the cast above throws ClassCastException. Each
        // top-level element then gets the master's text style number 6 at that element's level,
        // set at the element's start offset.
        Element rootElement = defaultStyledDocument.getRootElement();
        for (int i = 0; i < rootElement.getElementCount(); i++) {
            Element elm = rootElement.getElement(i);
            TextAttributeListener defaultTextStyle =
                master.getTextStyle(6, elm.getLevel());

            defaultStyledDocument.setElementStyle(elm.getStartOffset(), defaultTextStyle);
        }
        
        return defaultStyledDocument;
    }

    public static final Rectangle createDefaultTableBounds(Slide slide) {
        // Uses the default ratios of about two thirds of the page width and 0.185 of the page
        // height.
        return createDefaultTableBounds(
                slide, RATIO_TABLE_WIDTH_TO_CONTAINER, RATIO_TABLE_HEIGHT_TO_CONTAINER);
    }

    /**
     * Computes the default bounds of a table on a slide.
     * 
     * @param slide The slide that the table will be contained by.
     * @param widthRatioToPage A width ratio to the page size.
     * @param heightRatioToPage A height ratio to the page size.
     * @return The rendering bounds.
     */
    public static final Rectangle createDefaultTableBounds(
            Slide slide, float widthRatioToPage, float heightRatioToPage) {
        // A default page setup's paper size is used when no slide is given. A slide replaces it
        // with its document's page setup, and that slide's page must be a ShowDoc.
        Dimension page = PageSetup.create()._paperSize;

        if (slide != null) {
            PageSetup ps = ((ShowDoc) slide.getPage()).getPageSetup();
            page = ps._paperSize;
        }

        int w = Math.round(page.width * widthRatioToPage);
        int h = Math.round(page.height * heightRatioToPage);
        // Example with a 960 by 540 page and the default ratios: w = round(640.00003) = 640 and h
        // = round(99.99999) = 100. Then x = round(320 / 2) = 160 and y = round(440 / 4.5) =
        // round(97.8) = 98, so the table is centred horizontally but sits above the vertical
        // centre.
        int x = Math.round((page.width - w) / 2f);
        int y = Math.round((page.height - h) / 4.5f);

        return new Rectangle(x, y, w, h);
    }

    /**
     * Create a table.
     * 
     * @param rowCount A row count
     * @param columnCount A column count
     * @param renderingBounds A rendering bounds. if null, the rendering bounds will be calculated
     *            automatically
     * @param slide The slide that the table will be contained by.
     */
    public static ShowTableShape createTable(int rowCount, int columnCount,
            Rectangle renderingBounds, Slide slide) {
        // Applies the default style, keeps text horizontal, and gives the cells no explicit border
        // lines.
        return createTable(rowCount, columnCount, renderingBounds, slide, true, false);
    }
    
    public static ShowTableShape createTable(int rowCount, int columnCount,
            Rectangle renderingBounds, Slide slide, TableLineContext tableLineContext,
            boolean applyDefaultStyle, boolean containsVertical) {
        
        // Unlike createDefaultTableBounds, this method needs a non-null slide, and the slide's
        // page is cast to ShowDoc.
        ShowDoc showDoc = (ShowDoc) slide.getPage();
        TableStyleIDList id = null;
        
        // With default styling the document's default table style ID is used; otherwise the fixed
        // Theme_1 ID is used.
        if(applyDefaultStyle) {
            id = showDoc.getTableStyles().defaultTableStyleID;
        } else {
            id = TableStyleIDList.Theme_1;    
        }
        
        Master master = ShapeStyleUtil.getMaster(showDoc, slide);
        
        DefaultTableStyle defaultTableStyle = TableStyleFactory.createTableStyle(
                ShowTableShape.class.getClassLoader(), id, master);
        
        // The style is built from the slide's master and registered in the document under the same
        // ID that the table properties receive below.
        showDoc.getTableStyles().addTableStyle(id, defaultTableStyle);
        
        // set TableProperties
        ShowTableShape table = new ShowTableShape();
        TableProperties tableProperties = new TableProperties("tblPr");

        tableProperties.setTableStyleId(id);
        
        // The header-row and banded-row flags are turned on only with default styling.
        // ShowTableShape's style lookup reads these flags to choose the first-row and band styles
        // for each cell.
        if(applyDefaultStyle) {
	        tableProperties.setFirstRow(true);
	        tableProperties.setBandedRows(true);
        }
        
        table.setTableProperties(tableProperties);
        
        // set TableGrid
        if (renderingBounds == null) {
            // When no bounds are given, the default page-relative rectangle is used.
            renderingBounds = createDefaultTableBounds(slide);
        }
        
        // This is integer division, so any remainder is dropped. For example, 640 wide over 3
        // columns gives 213 per column, 639 in total, while the table bounds keep the full width
        // of 640. A columnCount of zero throws ArithmeticException.
        long colWidth = Integer.valueOf(renderingBounds.width / columnCount).longValue();
        
        TableGrid tableGrid = new TableGrid("tblGrid");
        for (int col = 0; col < columnCount; col++) {
            TableGridColumn gridCol = new TableGridColumn("gridCol");
            // Every grid column gets the same width.
            gridCol.setWidth(STCoordinate.valueOf(Long.valueOf(colWidth)));
            tableGrid.addGridColumn(gridCol);
        }
        table.tableGrid = tableGrid;
        
        // set TableRow
        TableElementList tableRowList = new TableElementList();
        // This is also integer division, widened to long: 100 high over 3 rows gives 33 per row. A
        // rowCount of zero throws ArithmeticException.
        long rowHeight = renderingBounds.height / rowCount;
        for (int row = 0; row < rowCount; row++) {
            TableRow tableRow = new TableRow("tr");
            tableRow.setRowHeight(STCoordinate.valueOf(Long.valueOf(rowHeight)));
            for (int col = 0; col < columnCount; col++) {
                TableCell tableCell = new TableCell("tc");
                
                // set TableCell Properties
                TableCellProperties cellProperties = new TableCellProperties("tcPr");
                cellProperties.setAnchor(0);
                
                // set TableCell boder lines
                if (tableLineContext != null) {
	                // Borders are set only when a line context is given. Then each of the four
	                // borders (top, right, left and bottom) receives the result of its own copy()
	                // call on that context.
	                TableLineProperties topTableLineProperties = new TableLineProperties("lnT");
	                topTableLineProperties.lineContext = tableLineContext
	                        .copy();
	                cellProperties.setTopBorderLineProperties(topTableLineProperties);
	
	                TableLineProperties rightTableLineProperties = new TableLineProperties("lnR");
	                rightTableLineProperties.lineContext = tableLineContext
	                        .copy();
	                cellProperties.setRightBorderLineProperties(rightTableLineProperties);
	
	                TableLineProperties leftTableLineProperties = new TableLineProperties("lnL");
	                leftTableLineProperties.lineContext = tableLineContext
	                        .copy();
	                cellProperties.setLeftBorderLineProperties(leftTableLineProperties);
	
	                TableLineProperties bottomTableLineProperties = new TableLineProperties("lnB");
	                bottomTableLineProperties.lineContext = tableLineContext
	                        .copy();
	                cellProperties.setBottomBorderLineProperties(bottomTableLineProperties);
                }
                tableCell.setTableCellProperties(cellProperties);

                // set TableCell TextBody
                TextBody textBody = new TextBody("txBody");
                // Every cell gets a new document from createDefaultStyledDocument, and setShape
                // links that document to the table being built.
                DefaultStyledDocument defaultStyledDocument = createDefaultStyledDocument(slide, containsVertical);
                defaultStyledDocument.setShape(table);
                textBody.doc = defaultStyledDocument;
                tableCell.setTextBody(textBody);
                
                tableRow.addTableCell(tableCell);
            }
            tableRowList.add(tableRow);
        }
        table.setTableRowList(tableRowList);
        
        // The container is set and the slide's shape-ID counter is advanced before the slide's new
        // last ID is read and used as this table's ID.
        table.setContainer(slide);
        slide.increaseShapeID();
        table.setShapeID(slide.getLastShapeID());

        // The height is rebuilt from the truncated row height so it equals the sum of the rows:
        // 100 high over 3 rows becomes 99. The bounds are in place before the table style is
        // applied as the final step.
        Rectangle b = new Rectangle(renderingBounds.x, renderingBounds.y,
                renderingBounds.width, (int) rowHeight * rowCount);
        table.setBounds(new RectangularBounds(b));
        
        // set Table Style
        TableStyleHandler.applyAllStyle(table);
        
        return table;
    }

    public static ShowTableShape createTable(int rowCount, int columnCount, Rectangle renderingBounds, 
            Slide slide, boolean applyDefaultStyle, boolean containsVertical) {
        // Same as the full overload, but with no border line context.
        return createTable(rowCount, columnCount, renderingBounds, slide, null, applyDefaultStyle, containsVertical);
    }
}
