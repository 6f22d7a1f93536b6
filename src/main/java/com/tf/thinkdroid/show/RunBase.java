/*
 * Builds the plain text of each slide for find. slideText walks a slide's shapes through
 * appendShape, which recurses into groups and tables, and appendDoc adds each non-empty text body,
 * with one space between bodies. Slides flagged empty are loaded before their shapes are read.
 * collect turns the texts into one TextItem per slide index, and getTextRuns keeps only the texts
 * that are not blank.
 */
package com.tf.thinkdroid.show;

import com.tf.drawing.ClientTextbox;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextUtil;
import com.tf.show.extra.simple.TextItem;
import com.tf.show.extra.simple.TextItemList;

import java.util.ArrayList;

/**
 * Collects the text of the slides for find: one item per slide, in slide order, with the text of
 * its shapes, groups and table cells separated by spaces.
 */
final class RunBase {

    /**
     * The document comes from the activity's slide state session. Item i is made for slide i even
     * when its text is empty, so item positions match slide indexes.
     */
    final TextItemList collect(ShowActivity activity) {
        TextItemList list = new TextItemList();
        ShowDoc doc = activity.getSlideState().getDocument().session.doc;
        for (int i = 0; i < doc.getSlideCount(); i++) {
            TextItem item = new TextItem(i);
            String text = slideText(doc.getSlideAt(i));
            for (int c = 0; c < text.length(); c++) {
                item.appendText(text.charAt(c));
            }
            list.addItem(item);
        }
        return list;
    }

    /** The texts of the slides that have any. */
    static ArrayList getTextRuns(ShowDoc doc) {
        ArrayList runs = new ArrayList();
        // A null document yields an empty list.
        if (doc != null) {
            for (int i = 0; i < doc.getSlideCount(); i++) {
                String text = slideText(doc.getSlideAt(i));
                // Whitespace-only slides are skipped, so a run's position need not match its slide
                // index.
                if (text.trim().length() > 0) {
                    runs.add(text);
                }
            }
        }
        return runs;
    }

    static String slideText(Slide slide) {
        StringBuilder out = new StringBuilder();
        if (slide != null) {
            // A slide flagged empty is loaded first, so its shapes are read only after the load.
            if (slide.empty) {
                slide.load();
            }
            ShapeList shapes = slide.getShapes();
            for (int i = 0; i < shapes.size(); i++) {
                appendShape(out, shapes.takeAt(i));
            }
        }
        return out.toString();
    }

    private static void appendShape(StringBuilder out, IShape shape) {
        // Group children are visited depth-first in child order, so nested text keeps its order.
        if (shape instanceof GroupShape) {
            ShapeRange children = ((GroupShape) shape).getChildren();
            for (int i = 0; i < children.size(); i++) {
                appendShape(out, children.takeAt(i));
            }
        } else if (shape instanceof ShowTableShape) {
            TableElementList rows = ((ShowTableShape) shape).getTableRowList();
            // Table cells are read row by row and left to right within each row.
            for (int r = 0; r < rows.size(); r++) {
                TableElementList cells = ((TableRow) rows.get(r)).getTableCellList();
                for (int c = 0; c < cells.size(); c++) {
                    appendDoc(out, ((TableCell) cells.get(c)).getTextBody().doc);
                }
            }
        } else {
            ClientTextbox box = shape.getClientTextbox();
            // Other shapes add text only when their client textbox is a ShowClientTextbox.
            if (box instanceof ShowClientTextbox) {
                appendDoc(out, ((ShowClientTextbox) box).getTextDoc());
            }
        }
    }

    private static void appendDoc(StringBuilder out, DefaultStyledDocument doc) {
        if (doc != null && doc.getLength() > 0) {
            // The space goes only between pieces, and empty bodies add nothing. For example,
            // bodies "A", empty and "B" give "A B".
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(TextUtil.removeText(doc, 0, doc.getLength()));
        }
    }
}
