package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.docx.types.ST_Border;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.model.struct.WordColor;

/**
 * One border line (w:top, w:left, w:between, w:bdr, ...): style, width in eighths of a point,
 * spacing in points, colour, shadow and frame. The style is the value of ST_Border.
 */
public class Border implements XmlWriter, Cloneable {
    /** style value of "nil" */
    private static final int NIL = 66535;
    /** first art border (apples); art border widths are in points, not eighths of a point */
    private static final int FIRST_ART_BORDER = 26;

    protected final String tagName;
    protected int borderStyle = NIL;
    protected int size = -1;
    protected int space = -1;
    protected WordColor color;
    protected boolean shadow;
    protected boolean frame;

    public Border(String tagName) {
        this.tagName = tagName;
    }

    /** Art borders take their width in points. */
    public static boolean isRgb(int style) {
        return style >= FIRST_ART_BORDER && style != NIL;
    }

    /** Styles drawn at one width whatever w:sz says: wave, doubleWave and dashDotStroked. */
    public static boolean hasFixedWidth(int style) {
        return style == 18 || style == 19 || style == 21;
    }

    public final int getStyle() {
        return borderStyle;
    }

    public final void setStyle(int style) {
        this.borderStyle = style;
    }

    public final void setBorderStyle(int style) {
        this.borderStyle = style;
    }

    public final void setBorder(int style) {
        this.borderStyle = style;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    /** Width of the line, as the w:tcBorders "value" of a cell border. */
    public final void setValue(int size) {
        this.size = size;
    }

    public final int getSpace() {
        return space;
    }

    public final void setSpace(int space) {
        this.space = space;
    }

    public final WordColor getColor() {
        return color;
    }

    public final void setColor(WordColor color) {
        this.color = color;
    }

    public final void setColor(int rgb) {
        this.color = new WordColor(rgb);
    }

    public final boolean getShadow() {
        return shadow;
    }

    public final boolean getFrame() {
        return frame;
    }

    public final void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public final void setFrame(boolean frame) {
        this.frame = frame;
    }

    public void write(DocumentContext context, TagTrackingSerializer writer) {
        writer.beginTag("w:" + tagName);
        writeAttributes(writer);
        writer.closeLastTag();
    }

    /** w:val, w:sz, w:space, w:color, w:shadow and w:frame of the open tag. */
    protected final void writeAttributes(TagTrackingSerializer writer) {
        writer.attributeWithoutNamespace("w:val", styleName(borderStyle));
        if (size >= 0) {
            writer.attributeWithoutNamespace("w:sz", String.valueOf(size));
        }
        if (space >= 0) {
            writer.attributeWithoutNamespace("w:space", String.valueOf(space));
        }
        if (color != null) {
            writer.attributeWithoutNamespace("w:color", color.isAuto() ? "auto" : color.getHex());
        }
        if (shadow) {
            writer.attributeWithoutNamespace("w:shadow", "on");
        }
        if (frame) {
            writer.attributeWithoutNamespace("w:frame", "on");
        }
    }

    private static String styleName(int style) {
        ST_Border[] all = ST_Border.values();
        for (int i = 0; i < all.length; i++) {
            if (all[i].getValue() == style) {
                return all[i].toString();
            }
        }
        return ST_Border.none.toString();
    }

    @Override
    public Object clone() {
        Border copy = new Border(tagName);
        copy.borderStyle = borderStyle;
        copy.size = size;
        copy.space = space;
        copy.color = color;
        copy.shadow = shadow;
        copy.frame = frame;
        return copy;
    }
}
