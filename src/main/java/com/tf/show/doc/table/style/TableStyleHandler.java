/*
 * Applies a table style's text styles to the cells of table shapes and toggles the table's style
 * option flags. applyAllStyle restyles every cell from the whole-table part, then overlays the
 * first and last row parts, then the first and last column parts, skipping rows that a row part
 * already styled. applyStyle flips one option flag and reapplies only the affected row or column.
 * Each styling step resolves the table's DefaultTableStyle through getTableStyle, picks one part's
 * MasterStyleContext and writes per-paragraph styles into each cell's text document.
 * applyMasterStyleToDoc separately re-links cell paragraphs to master text styles.
 */
package com.tf.show.doc.table.style;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.DocumentContext;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.context.TableFillContext.FillType;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.TextAttributeListener;

import java.util.Iterator;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TableStyleHandler {

    private TableStyleHandler() {
    }

    public static void applyAllStyle(ShowTableShape shape) {
        // Defaults to keeping the existing fills and cell border overrides.
        applyAllStyle(shape, true);
    }

    /**
     * Apply table style on every cell.
     * 
     * @param shape
     * @param keepFills
     *            true if keep the already existed fill styles
     */
    public static void applyAllStyle(ShowTableShape shape, boolean keepFills) {
        if (shape != null) {
            TableProperties properties = shape.getTableProperties();
            
            // Resetting discards the table-level fill, makes every cell take its fill from the
            // table style, and clears each cell's four border line overrides.
            if (!keepFills) {
                properties.fillContext = null;
                
                Iterator rows = shape.getTableRowList().iterator();
                
                while (rows.hasNext()) {
                    TableRow row = (TableRow) rows.next();
                    TableElementList cells = row.getTableCellList();
                    Iterator it = cells.iterator();
                    
                    while (it.hasNext()) {
                        TableCell cell = (TableCell) it.next();
                        TableCellProperties cellProperties = cell.getTableCellProperties();
                        cellProperties.getFillContext().fillType = FillType.TableStyleFill;
                        cellProperties.setLeftBorderLineProperties(null);
                        cellProperties.setTopBorderLineProperties(null);
                        cellProperties.setRightBorderLineProperties(null);
                        cellProperties.setBottomBorderLineProperties(null);
                    }
                }
            }
            
            // Order matters: the whole-table pass sets every cell, the row parts then overwrite
            // the flagged first and last rows across all columns, and the column parts overwrite
            // the flagged columns except in those rows, so corner cells keep the row style.
            applyWholeStyle(shape, keepFills);
            if (properties.isFirstRow()) {
                applyRowStyle(shape, properties, TableStyleElement.First_Row, true, keepFills);
            }
            if (properties.isLastRow()) {
                applyRowStyle(shape, properties, TableStyleElement.Last_Row, true, keepFills);
            }
            if (properties.isFirstColumn()) {
                applyColumnStyle(shape, properties, TableStyleElement.First_Colume, keepFills);
            }
            if (properties.isLastColumn()) {
                applyColumnStyle(shape, properties, TableStyleElement.Last_Colume, keepFills);
            }
            
            // Fires the bounds change event once, after all cells have been restyled.
            shape.fireTableBoundsChangeEvent();
        }
    }

    private static void applyColumnBandingStyle(ShowTableShape shape) {
        TableProperties table = shape.getTableProperties();
        // Only the banded-columns flag is flipped; no cell text is restyled here.
        if (table.isBandedColumns()) {
            table.setBandedColumns(false);
        } else {
            table.setBandedColumns(true);
        }
    }
    
    /**
     * apply the column style 
     * @param shape
     * @param properties
     * @param ele
     * @param ignoreRowFlags
     */
    private static void applyColumnStyle(ShowTableShape shape,
            TableProperties properties, TableStyleElement ele, boolean ignoreRowFlags) {
        TableStyleContext cxt = null;
        MasterStyleContext styleCxt = null;
        DefaultTableStyle tableStyle = getTableStyle(shape);
        // The column's own part is used only while its flag is on; with the flag off, the
        // whole-table part is applied, which returns that column to the plain table text style.
        if ((ele == TableStyleElement.First_Colume && properties.isFirstColumn())
                || (ele == TableStyleElement.Last_Colume && properties.isLastColumn())) {
            cxt = tableStyle.getTableStyleContext(ele);
        }
        if (cxt == null) {
            cxt = tableStyle.getTableStyleContext(TableStyleElement.Whole_Table);
        }
        if (cxt != null && cxt.style != null) {
            styleCxt = cxt.style;
        }
        // Any element other than First_Colume targets the last column, so a 4-column table gives
        // index 3.
        int columnIdx = ele == TableStyleElement.First_Colume ? 0 : shape.getColumnSize() - 1;
        // Rows claimed by the first and last row flags are skipped, so their row style is kept.
        applyTableStyleToColumn(styleCxt, shape.getTableRowList(), columnIdx, 
                properties.isFirstRow(), properties.isLastRow(), ignoreRowFlags);
    }

    private static void applyFirstColumnStyle(ShowTableShape shape) {
        TableProperties table = shape.getTableProperties();
        // Flips the first-column flag, then restyles column 0 with the first-column part or, if
        // the flag is now off, with the whole-table part.
        if (table.isFirstColumn()) {
            table.setFirstColumn(false);
        } else {
            table.setFirstColumn(true);
        }
        applyColumnStyle(shape, table, TableStyleElement.First_Colume, false);
    }

    private static void applyFirstRowStyle(ShowTableShape shape) {
        TableProperties table = shape.getTableProperties();
        // Flips the first-row flag, then restyles row 0 while skipping cells in flagged first or
        // last columns.
        if (table.isFirstRow()) {
            table.setFirstRow(false);
        } else {
            table.setFirstRow(true);
        }
        applyRowStyle(shape, table, TableStyleElement.First_Row, false, false);
    }

    private static void applyLastColumnStyle(ShowTableShape shape) {
        TableProperties table = shape.getTableProperties();
        // Flips the last-column flag, then restyles the last column in the same way as the
        // first-column toggle.
        if (table.isLastColumn()) {
            table.setLastColumn(false);
        } else {
            table.setLastColumn(true);
        }
        applyColumnStyle(shape, table, TableStyleElement.Last_Colume, false);
    }

    private static void applyLastRowStyle(ShowTableShape shape) {
        TableProperties table = shape.getTableProperties();
        // Flips the last-row flag, then restyles the last row in the same way as the first-row
        // toggle.
        if (table.isLastRow()) {
            table.setLastRow(false);
        } else {
            table.setLastRow(true);
        }
        applyRowStyle(shape, table, TableStyleElement.Last_Row, false, false);
    }

    /**
     * Apply master text styles to all cells of the table shapes in the list.
     * @param master
     * @param shapes 
     */
    public static void applyMasterStyleToDoc(Master master, ShapeList shapes) {
        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.takeAt(i);
            // Shapes that are not tables are passed over; table cells are visited row by row.
            if (shape instanceof ShowTableShape) {
                ShowTableShape table = (ShowTableShape) shape;
                Iterator it = table.getTableRowList().iterator();
                
                while (it.hasNext()) {
                    TableRow row = (TableRow) it.next();
                    TableElementList cells = row.getTableCellList();
                    Iterator ite = cells.iterator();
                    
                    while (ite.hasNext()) {
                        TableCell cell = (TableCell) ite.next();
                        DefaultStyledDocument doc = cell.getTextBody().doc;
                        int transactionType = doc.getTransactionType();
                        
                        // only documents of transaction type 7 or 4 take their text styles from the master
                        if (transactionType == 7
                                || transactionType == 4) {
                            int lastMasterId = 0;
                            DocumentContext cxt = null;
                            // Type 7 reads style 10 from the master itself, while type 4 reads
                            // style 7 from the master's ShowDoc.
                            if (transactionType == 7) {
                                lastMasterId = 10;
                                cxt = master;
                            } else {
                                cxt = master.showDoc;
                                lastMasterId = 7;
                            }
                            Element root = doc.getRootElement();
                            int elementCount = root.getElementCount();
                            for (int j = 0; j < elementCount; j++) {
                                Element ele = root.getElement(j);
                                int lev = ele.getLevel();
                                // Each paragraph is styled by its own level, so a level-2
                                // paragraph gets the level-2 text style of the chosen source.
                                TextAttributeListener attrListener = cxt.getTextStyle(lastMasterId, lev);
                                doc.setElementStyleFlagged(ele.getStartOffset(), attrListener, false);
                            }
                            
                        }
                    }
                }
            }
        }
    }

    private static void applyRowBandingStyle(ShowTableShape shape) {
        TableProperties table = shape.getTableProperties();
        // Only the banded-rows flag is flipped; cell text is not restyled.
        if (table.isBandedRows()) {
            table.setBandedRows(false);
        } else {
            table.setBandedRows(true);
        }
    }
    
    /**
     * apply the row style
     * @param shape
     * @param properties
     * @param ele
     * @param ignoreColumnFlags
     */
    private static void applyRowStyle(ShowTableShape shape,
            TableProperties properties, TableStyleElement ele, boolean ignoreColumnFlags, boolean keepFills) {
        TableStyleContext cxt = null;
        MasterStyleContext styleCxt = null;
        DefaultTableStyle tableStyle = getTableStyle(shape);
        // As in applyColumnStyle, a flag that is off falls back to the whole-table part, so
        // toggling the flag off returns that row to the table text style.
        if ((ele == TableStyleElement.First_Row && properties.isFirstRow())
                || (ele == TableStyleElement.Last_Row && properties.isLastRow())) {
            cxt = tableStyle.getTableStyleContext(ele);
        }
        if (cxt == null) {
            cxt = tableStyle.getTableStyleContext(TableStyleElement.Whole_Table);
        }
        if (cxt != null && cxt.style != null) {
            styleCxt = cxt.style;
        }
        
        TableRow row;
        // Any element other than First_Row targets the last row; in a one-row table both refer to
        // row 0.
        if (ele == TableStyleElement.First_Row) {
            row = (TableRow) shape.getTableRowList().get(0);
        } else {
            TableElementList rows = shape.getTableRowList();
            row = (TableRow) rows.get(rows.size() - 1);
        }
        
        // From applyAllStyle the whole row is styled; from a toggle, cells in flagged first or
        // last columns are skipped so their column style survives.
        if (ignoreColumnFlags) {
            applyTableStyleToRow(styleCxt, row, false, false, keepFills);
        } else {
            applyTableStyleToRow(styleCxt, row, properties.isFirstColumn(), 
                    properties.isLastColumn(), keepFills);
        }
    }

    /**
     * apply single table style on the table shape.
     * 
     * @param shape
     * @param type
     */
    public static void applyStyle(ShowTableShape shape, TableStyleType type) {
        // Each case toggles one option; the row and column cases also restyle cell text, while the
        // banding cases only change the flag.
        switch (type) {
        case First_Row:
            applyFirstRowStyle(shape);
            break;
        case Last_Row:
            applyLastRowStyle(shape);
            break;
        case First_Column:
            applyFirstColumnStyle(shape);
            break;
        case Last_Column:
            applyLastColumnStyle(shape);
            break;
        case Row_Banding:
            applyRowBandingStyle(shape);
            break;
        case Column_Banding:
            applyColumnBandingStyle(shape);
            break;
        }
    }

    /**
     * apply whole table style to specific column.
     * @param styleCxt
     * @param rows
     * @param idx
     * @param firstRow
     * @param lastRow
     * @param keepFills
     */
    private static void applyTableStyleToColumn(
            MasterStyleContext styleCxt, TableElementList rows, int idx,
            boolean firstRow, boolean lastRow, boolean keepFills) {
        // For example, 5 rows with both row flags on gives start 1 and end 4, so only rows 1 to 3
        // are styled.
        int start = 0;
        int end = rows.size();
        if (firstRow) {
            start = 1;
        }
        if (lastRow) {
            end = rows.size() - 1;
        }
        
        for (int i = start; i < end; i++) {
            TableRow row = (TableRow) rows.get(i);
            // Requires every visited row to have a cell at idx.
            TableCell cell = (TableCell) row.getTableCellList().get(idx);
            applyTableStyleToDoc(styleCxt, cell, keepFills);
        }
    }
    
    private static void applyTableStyleToDoc(MasterStyleContext styleCxt, TableCell cell, boolean keepFills) {
        // Styles each top-level paragraph by its level, mapped to a style name through
        // DefaultTableStyle.getLevelName, and records styleCxt as the document's master style
        // context. A root with no elements leaves the document unchanged.
        DefaultStyledDocument doc = cell.getTextBody().doc;
        Element root = doc.getRootElement();
        if (root != null) {
            for (int j = 0; j < root.getElementCount(); j++) {
                Element ele = root.getElement(j);
                int lev = ele.getLevel();
                doc.setElementStyle(ele.getStartOffset(), styleCxt.getStyle(DefaultTableStyle.getLevelName(lev)));
                doc.masterStyleContext = styleCxt;
            }
        }
    }

    /**
     * apply whole table style to specific row.
     * @param styleCxt
     * @param row
     * @param firstColumn
     * @param lastColumn
     * @param keepFills
     */
    private static void applyTableStyleToRow(MasterStyleContext styleCxt, TableRow row, 
            boolean firstColumn, boolean lastColumn, boolean keepFills) {
        TableElementList cells = row.getTableCellList();
        int size = cells.size();
        
        // Cells of the first and last column are skipped while those flags are on.
        int start = firstColumn ? 1 : 0;
        int end = lastColumn ? size - 1 : size;
        // For example, 4 cells with both column flags on gives start 1 and end 3, so only cells 1
        // and 2 are styled.
        for (int i = start; i < end; i++) {
            TableCell cell = (TableCell) cells.get(i);
            applyTableStyleToDoc(styleCxt, cell, keepFills);
        }
    }

    /**
     * apply whole table style to all cells in the shape.
     * @param shape 
     * @param keepFills
     */
    private static void applyWholeStyle(ShowTableShape shape,
            boolean keepFills) {
        // Only the whole-table part is used, and it is applied to every cell of every row.
        TableStyleContext cxt = getTableStyle(shape).getTableStyleContext(TableStyleElement.Whole_Table);
        
        MasterStyleContext styleCxt = null;
        if (cxt != null && cxt.style != null) {
            styleCxt = cxt.style;
        }
        
        TableElementList rows = shape.getTableRowList();
        for (int i = 0; i < rows.size(); i++) {
            TableRow row = (TableRow) rows.get(i);
            TableElementList cells = row.getTableCellList();
            for (int j = 0; j < cells.size(); j++) {
                TableCell cell = (TableCell) cells.get(j);
                applyTableStyleToDoc(styleCxt, cell, keepFills);
            }
        }
    }
    
    private static void setBulletAttr(DefaultStyledDocument doc) {
    }
    
    public static DefaultTableStyle getTableStyle(ShowTableShape shape) {
        // Resolves the style through the ShowDoc that owns the shape's page, so the shape must
        // already sit in a container on a ShowDoc page.
        return ((ShowDoc) shape.getContainer().getPage()).getTableStyles().getTableStyle(shape);
    }

}
