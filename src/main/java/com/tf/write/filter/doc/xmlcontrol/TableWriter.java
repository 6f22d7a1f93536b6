package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.constant.SpecialChars;
import com.tf.write.filter.doc.DocRange;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.BorderCode;
import com.tf.write.filter.doc.structure.BorderSet;
import com.tf.write.filter.doc.structure.TableCellDescriptor;
import com.tf.write.filter.doc.structure.TableProperties2;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.EightBorders;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.SixBorders;
import com.tf.write.model.struct.TableWidth;

/**
 * Converts the paragraphs of one Word 97 table into a table element. Table paragraphs carry the
 * in-table flag; a paragraph whose text ends with the cell mark (0x07) closes a cell, and the row
 * end paragraph (the TTP) closes a row and holds the table properties of that row, among them the
 * cell boundaries the cell widths come from. Rows end with the extra end-of-row cell the write
 * model expects.
 */
final class TableWriter extends ControlBase {
    private static final int CELL_MARK = 0x07;
    /** index of "dxa" in CellConstants.WIDTH_TYPES */
    private static final int WIDTH_TWIPS = 2;

    private final TextDocument document;
    private final int mode;

    /** table properties of the row being read */
    TableProperties2 tableProps;
    /** the table style of the table, or -1 */
    int tableIndex = -1;
    boolean hasCellStyle;
    /** where the paragraph after the table starts */
    DocRange lastRange;

    TableWriter(WordDoc wordDoc, TextDocument document, int mode) {
        super(wordDoc);
        this.document = document;
        this.mode = mode;
        this.tableProps = wordDoc.tableProps;
    }

    /** A writer that reads no table, for the properties of table styles. */
    TableWriter(WordDoc wordDoc, TextDocument document) {
        this(wordDoc, document, 0);
    }

    /**
     * Table-level properties (w:tblPr) into the slots WordXmlParser fills for them: style,
     * justification, indent, width, band sizes, shading and the six table borders.
     */
    final void applyRowProperties(TableProperties2 tap, SectionProperties sep, int styleIndex, boolean hasCellStyle) {
        if (hasCellStyle && styleIndex >= 0) {
            String name = wordDoc.getStyleSheet().getStyleName(styleIndex);
            int id = name == null ? -1 : wordDoc.getStyleIdByName(name, 3, document);
            if (id != -1) {
                sep.setSectionStart(id);
            }
        }
        Integer jc = tap.getJc();
        if (jc != null && jc.intValue() >= 0 && jc.intValue() < 3) {
            sep.setHeaderDistance(jc.intValue());
        }
        if (tap.getTblIndW() != null && tap.getTblIndType() != null) {
            sep.setFooterMargins(new TableWidth(tap.getTblIndW().intValue(), tap.getTblIndWidthType()));
        }
        if (tap.getTblWW() != null && tap.getTblWType() != null) {
            sep.setPageMargins(new TableWidth(tap.getTblWW().intValue(), tap.getTblWidthType()));
        }
        if (tap.getTblStyleRowBandSize() != null) {
            sep.setBreakType(tap.getTblStyleRowBandSize().intValue());
        }
        if (tap.getTblStyleColBandSize() != null) {
            sep.setPageWidth(tap.getTblStyleColBandSize().intValue());
        }
        if (tap.getFBidiVisual() != null && tap.isBiDiVisual()) {
            sep.setDifferentFirst(true);
        }
        ShadingPropertyWriter.applyTableShading(sep, tap.getTblShd());
        BorderSet set = tap.getRgBrcTable();
        if (set != null) {
            BorderCode[] codes = { set.top, set.left, set.bottom, set.right, set.between, set.bar };
            SixBorders borders = null;
            for (int i = 0; i < 6; i++) {
                borders = BorderConverter.applyBorder(borders, codes[i], i);
            }
            if (borders != null) {
                sep.setPageSize(borders);
            }
        }
    }

    /** Row properties (w:trPr): height, can't split, header row and justification. */
    final void applyTableProperties(TableProperties2 tap, CellBorderProperties row, boolean hasCellStyle) {
        Integer height = tap.getDyaRowHeight();
        if (height != null && height.intValue() != 0) {
            // positive: at least, negative: exact (HeightRuleValues)
            RowHeight rowHeight = new RowHeight();
            rowHeight.rule = height.intValue() < 0 ? 1 : 2;
            rowHeight.height = Math.abs(height.intValue());
            row.setShading(rowHeight);
        }
        if (tap.getFCantSplit() != null && tap.isCantSplit()) {
            row.setVisible(true);
        }
        if (tap.getFTableHeader() != null && tap.isTableHeader()) {
            row.setLocked(true);
        }
        Integer jc = tap.getJc();
        if (jc != null && jc.intValue() >= 0 && jc.intValue() < 3) {
            row.setOffset(jc.intValue());
        }
    }

    /** Properties of cell index: width, shading, vertical alignment and borders. */
    final void applyCellProperties(TableProperties2 tap, TableCellProperties cell, int index, boolean hasCellStyle) {
        int[] centers = tap.getRgdxaCenter();
        if (centers != null && index + 1 < centers.length) {
            cell.setShading(new TableWidth(centers[index + 1] - centers[index], WIDTH_TWIPS));
        }
        if (tap.getRgshd() != null && index < tap.getRgshd().length && tap.getRgshd()[index] != null) {
            ShadingPropertyWriter.applyCellShading(cell, tap.getRgshd()[index]);
        }
        TableCellDescriptor[] tcs = tap.getRgtc();
        if (tcs != null && index < tcs.length && tcs[index] != null) {
            TableCellDescriptor tc = tcs[index];
            // Word's vertAlign: 0 top, 1 center, 2 bottom; VerticalAlignNames puts bottom at 3
            int[] vAlign = { 0, 1, 3 };
            if (tc.vAlign >= 0 && tc.vAlign < 3) {
                cell.setVerticalAlign(vAlign[tc.vAlign]);
            }
            EightBorders borders = null;
            borders = BorderConverter.applyBorderList(borders, tc.topBorder, 0);
            borders = BorderConverter.applyBorderList(borders, tc.leftBorder, 1);
            borders = BorderConverter.applyBorderList(borders, tc.bottomBorder, 2);
            borders = BorderConverter.applyBorderList(borders, tc.rightBorder, 3);
            if (borders != null) {
                cell.setBorders(borders);
            }
        }
    }

    /**
     * Reads table paragraphs from start on, as long as they are in the table and before limit.
     *
     * @param start the start of the first table paragraph
     * @param paraEnd the end of the first table paragraph
     * @return the start of the first paragraph after the table
     */
    final DocRange convertTable(ModelNode container, DocRange start, DocRange paraEnd, DocRange limit) {
        CompositeElement table = container.story.createElement(WordElementTag.tbl, container);
        container.appendChild(table);
        CompositeElement row = null;
        CompositeElement cell = null;
        int cellInRow = 0;
        SectionProperties sep = null;
        java.util.TreeSet<Integer> bounds = new java.util.TreeSet<Integer>();

        DocRange cur = start;
        DocRange end = paraEnd;
        while (isInRange(cur, end, limit)) {
            if (cur != start) {
                wordDoc.applyParagraphRange(cur, end);
            }
            Integer inTable = wordDoc.paragraphProps.getFInTable();
            if (inTable == null || inTable.intValue() == 0) {
                break;
            }
            tableProps = wordDoc.tableProps;
            if (row == null) {
                row = table.story.createElement(WordElementTag.tr, table);
                table.appendChild(row);
                cellInRow = 0;
            }
            Integer ttp = wordDoc.paragraphProps.getFTtp();
            if (ttp != null && ttp.intValue() != 0) {
                // the row end: widths go to the cells read so far, then the end-of-row cell
                if (sep == null && tableProps != null) {
                    sep = new SectionProperties();
                    applyRowProperties(tableProps, sep, tableIndex, hasCellStyle);
                }
                addBounds(bounds);
                applyCellWidths(row, cellInRow);
                finishRow(table, row);
                row = null;
                cell = null;
            } else {
                if (cell == null) {
                    cell = row.story.createElement(WordElementTag.tc, row);
                    row.appendChild(cell);
                }
                CompositeElement p = cell.story.createElement(WordElementTag.p, cell);
                cell.appendChild(p);
                DocParagraphWriter.convertParagraphRange(wordDoc, document, paragraphStack, mode, p, cur, end);
                if (endsWithCellMark(end)) {
                    cell = null;
                    cellInRow++;
                }
            }
            DocRange next = wordDoc.adjustTextRange(end, limit);
            cur = end;
            end = next;
        }
        if (row != null) {
            // a table cut off before its row end still gets a complete row
            addBounds(bounds);
            applyCellWidths(row, cellInRow);
            finishRow(table, row);
        }
        // the column grid (w:tblGrid): the widths between all cell boundaries of the rows
        if (sep == null) {
            sep = new SectionProperties();
        }
        int[] grid = new int[Math.max(0, bounds.size() - 1)];
        Integer last = null;
        int i = 0;
        for (Integer bound : bounds) {
            if (last != null) {
                grid[i++] = bound.intValue() - last.intValue();
            }
            last = bound;
        }
        sep.setHeaderFooter(new com.tf.write.model.struct.TableGrid(grid));
        table.index = document.propertyStore.addSectionProperties(sep);
        return cur;
    }

    private void addBounds(java.util.Set<Integer> bounds) {
        int[] centers = tableProps == null ? null : tableProps.getRgdxaCenter();
        // the array has room for the most cells; the row's cells have itcMac + 1 boundaries
        int count = centers == null || tableProps.getItcMac() == null ? 0 : Math.min(centers.length, tableProps.getItcMac().intValue() + 1);
        for (int i = 0; i < count; i++) {
            bounds.add(Integer.valueOf(centers[i]));
        }
    }

    /** true when the character before the paragraph end is the cell mark */
    private boolean endsWithCellMark(DocRange paraEnd) {
        DocRange last = wordDoc.findRangeAt(0, paraEnd.cp - 1);
        return last != null && wordDoc.getCharAt(last) == CELL_MARK;
    }

    /**
     * Gives each cell its properties from the row's table properties: the width between its two
     * boundaries in rgdxaCenter, its shading, vertical alignment and borders.
     */
    private void applyCellWidths(CompositeElement row, int cellCount) {
        for (int i = 0; i < cellCount && i < row.getChildCount(); i++) {
            ModelNode cell = row.getChild(i);
            TableCellProperties props = new TableCellProperties();
            if (tableProps != null) {
                applyCellProperties(tableProps, props, i, hasCellStyle);
            }
            cell.index = document.propertyStore.addTableCellProperties(props);
        }
    }

    /** adds the end-of-row cell with its cell-end mark, as the write model expects */
    private void finishRow(CompositeElement table, CompositeElement row) {
        CellBorderProperties rowProps = new CellBorderProperties();
        if (tableProps != null) {
            applyTableProperties(tableProps, rowProps, hasCellStyle);
        }
        row.index = document.propertyStore.addCellBorderProperties(rowProps);
        CompositeElement endCell = row.story.createElement(WordElementTag.tc, row);
        TableCellProperties endProps = new TableCellProperties();
        endProps.setHideMark(true);
        endCell.index = table.getLayout().addTableCellProperties(endProps);
        row.appendChild(endCell);
        CompositeElement paragraph = row.story.createElement(WordElementTag.p, endCell);
        endCell.appendChild(paragraph);
        PositionedRange range = row.story.createRange(paragraph);
        DocFieldConverter.insertFieldText(paragraph, range, SpecialChars.CELL_END);
        DocFieldConverter.applyFieldMarkStyle(range, 5);
    }
}
