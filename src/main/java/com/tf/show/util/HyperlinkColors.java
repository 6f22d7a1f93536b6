/*
 * Chooses the drawing color for hyperlinked text in a shape. Both public methods read the
 * hyperlink index from the text attributes and resolve it through getHyperlinkObject, which asks
 * the ShowDoc owning the shape's container for the external object at that index. A resolved link
 * takes the container's hlink scheme color, or folHlink when its key is in the shared static
 * visitedLinks list; an unresolved link is plain blue.
 */
package com.tf.show.util;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.text.AttributeSet2;
import com.tf.show.doc.text.TextAttributes;

import java.awt.Color;
import java.net.URI;
import java.util.LinkedList;

/**
 * Resolves the colors of hyperlinks in shape text.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class HyperlinkColors {

    /**
     * Shared by every caller; within this class it is only read, with URI keys compared by
     * contains.
     */
    private static LinkedList visitedLinks = new LinkedList();

    private static ExternalHyperlinkObject getHyperlinkObject(IShape shape, int linkIdx) {
        if (shape.getContainer() != null) {
            DrawingModel o = shape.getContainer().getPage();
    
            // Only a ShowDoc page supplies external objects here; any other page, or a shape with
            // no container, gives null.
            if (o instanceof ShowDoc) {
                ShowDoc document = (ShowDoc) o;
                ExternalHyperlinkObject obj = (ExternalHyperlinkObject)
                                           document.getExternalObject(Integer.valueOf(linkIdx));
                return obj;
            }
        }

        return null;
    }

    public static Color getHyperlinkColor(IShape shape, AttributeSet2 attrs) {

        ExternalHyperlinkObject obj = getHyperlinkObject(shape, TextAttributes.getHyperlinkIndex(attrs));

        Color color;

        if (obj != null) {
            int idx = ColorSchemeKey.hlink.getIndex();
            String x;

            URI uri = obj.getUri();
            URI customShow = obj.getCustomUri();

            // Show jumps are keyed by their own URI, while slide, file and presentation jumps use
            // the custom URI. Any other ppaction URI leaves key null.
            URI key = null;
            if (uri != null) {
                x = uri.toString();
                if (x.startsWith("ppaction://hlinkshowjump") || x.startsWith("ppaction://customshow")) {
                    key = uri;
                } else if (x.startsWith("ppaction://hlinksldjump") ||
                        x.startsWith("ppaction://hlinkfile") ||
                        x.startsWith("ppaction://hlinkpres")) {
                    key = customShow;
                }
            } else {
                key = customShow;
            }

            if (visitedLinks.contains(key)) {
                idx = ColorSchemeKey.folHlink.getIndex();
            }

            color = shape.getContainer().colorAt(idx);
        } else {
            color = Color.blue;
        }

        return color;
    }

    public static boolean hasHyperlink(IShape shape, AttributeSet2 attrs) {

        int idx = TextAttributes.getHyperlinkIndex(attrs);

        return idx != -1 && getHyperlinkObject(shape, idx) != null;
    }
}
