package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.EightBorders;
import com.tf.write.model.struct.IndexedArray;

import org.xml.sax.Attributes;

/**
 * The edges of w:tblBorders (the six borders of the table, or of a row's w:tblPrEx, read at layout
 * for every cell that sets none; TblPrStartHandler creates the set) and of w:tcBorders: top,
 * left/start, bottom, right/end, insideH, insideV, tl2br, tr2bl; and the four sides of w:pBdr.
 */
final class TableBorderEdgeHandler extends ElementPathHandler {

    private static final String[] EDGES = { "top", "left", "bottom", "right", "insideH", "insideV", "tl2br", "tr2bl" };

    private final DocxImportContext context;

    TableBorderEdgeHandler(DocxImportContext context) {
        super(new String[] { "tblBorders", "tcBorders", "pBdr" });
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs) {
        String parent = getParentName(context.stateStack);
        IndexedArray borders;
        if (parent.equals("tblBorders")) {
            boolean row = getGrandparentName(context.stateStack).equals("tblPrEx");
            borders = ((SectionProperties) (row ? context.tblPrExStack : context.tableStack).peek()).getPageSize();
        } else if (parent.equals("tcBorders")) {
            TableCellProperties cell = (TableCellProperties) context.cellPropsStack.peek();
            if (cell.getBorders() == null) {
                cell.setBorders(new EightBorders());
            }
            borders = cell.getBorders();
        } else if (parent.equals("pBdr")) {
            borders = ((com.tf.write.model.properties.ParagraphProperties) context.paraPropsStack.peek()).getBorder();
        } else {
            return;
        }
        int slot = name.equals("start") ? 1 : name.equals("end") ? 3 : java.util.Arrays.asList(EDGES).indexOf(name);
        if (borders != null && slot >= 0 && slot < borders.elements.length) {
            borders.setElement(slot, BorderHandler.readBorder(attrs));
        }
    }
}
