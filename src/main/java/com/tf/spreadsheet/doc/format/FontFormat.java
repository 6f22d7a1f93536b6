/*
 * Font description used as an entry in font tables, holding a name, a clamped point size, a color
 * index, a family and two packed bytes. flags holds autoFit (1), hidden (2), bold (4), italic (8)
 * and strikeout (16), and vertical alignment is written into its low two bits. styleBits holds the
 * underline under mask 35. Pixel heights come from a screen DPI read once when the class loads.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.common.awt.AwtToolkit;
import com.tf.spreadsheet.doc.util.ArrayItem;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FontFormat extends ArrayItem {
    public byte family = 2;
    private String name;
    private float size;
    public byte color;
    private byte styleBits;
    public byte flags;
    /**
     * Stays 96 when AwtToolkit.getValue throws; the exception is printed and class loading
     * continues.
     */
    private static int defaultDpi = 96;

    static {
        try {
            defaultDpi = AwtToolkit.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used by clone to carry the raw flag and style bytes over without going through the
     * individual setters.
     */
    private FontFormat(String name, float size, byte color, byte styleBits, byte flags, byte family) {
        this.setName(name);
        this.setSize(size);
        this.color = color;
        this.styleBits = styleBits;
        this.flags = flags;
        this.family = family;
    }

    /**
     * family keeps its default of 2 with this constructor.
     */
    public FontFormat(String name, float size, byte colorIndex, boolean bold, boolean italic, byte underline, boolean strikethrough, byte verticalAlign) {
        this.setName(name);
        this.setSize(size);
        this.color = colorIndex;
        this.setBold(bold);
        this.setItalic(italic);
        this.setUnderline(underline);
        this.setStrikeout(strikethrough);
        this.setVerticalAlign(verticalAlign);
    }

    public FontFormat(String name, float size, byte color, boolean bold, boolean italic, byte underline, boolean strikeout, byte verticalAlign, byte familyCode) {
        this.setName(name);
        this.setSize(size);
        this.color = color;
        this.setBold(bold);
        this.setItalic(italic);
        this.setUnderline(underline);
        this.setStrikeout(strikeout);
        this.setVerticalAlign(verticalAlign);
        this.family = familyCode;
    }

    public FontFormat(String name, float size, byte colorIndex, boolean bold, boolean italic, byte underlineValue, boolean strikeout, boolean autoFit, boolean some) {
        this.setName(name);
        this.setSize(size);
        this.color = colorIndex;
        this.setBold(bold);
        this.setItalic(italic);
        this.setStrikeout(strikeout);
        this.setAutoFit(autoFit);
        this.setHidden(some);
        this.setUnderline(underlineValue);
    }

    public static float computePixels(float pointSize, float scale) {
        // Converts points to pixels at defaultDpi, e.g. 12 pt at 96 DPI and scale 1 gives 96*12/72
        // = 16 px.
        return (float)defaultDpi * pointSize * scale / 72.0F;
    }

    private void setVerticalAlign(byte verticalAlign) {
        // -4 clears bits 0 and 1 before OR-ing in the alignment, so this overwrites the same bits
        // that isAutoFit and isHidden read.
        this.flags = (byte)(this.flags & -4 | verticalAlign);
    }

    public final String getName() {
        return this.name;
    }

    public final void setUnderline(byte underline) {
        // -36 is the complement of 35, so only bits 0, 1 and 5 are cleared before the new
        // underline value is OR-ed in.
        this.styleBits = (byte)(this.styleBits & -36 | underline);
    }

    public final void setSize(float size) {
        // Sizes are clamped to 0..409, e.g. 500 is stored as 409 and -3 as 0.
        if (size < 0.0F) {
            size = 0.0F;
        } else if (size > 409.0F) {
            size = 409.0F;
        }

        this.size = size;
    }

    public final void setName(String name) {
        // name must be non-null because equals is called on it.
        if (!name.equals(this.name)) {
            this.name = name;
        }

    }

    public final void setBold(boolean bold) {
        this.flags = bold ? (byte)(this.flags | 4) : (byte)(this.flags & -5);
    }

    public final float getPixelHeight(float scale) {
        // Gives the full size unless the autoFit or hidden bit is set. When one of them is set, it
        // gives 0.74 of the full size if the underline bits are 33 or more, else 0.67, e.g. 16 px
        // becomes 11.84 or 10.72.
        return (float)(!this.isAutoFit() && !this.isHidden() ? computePixels(this.size, scale) : (this.getUnderline() >= 33 ? computePixels(this.size, scale) * 0.74D : computePixels(this.size, scale) * 0.67D));
    }

    public final int getRoundedSize() {
        // Rounds half up for non-negative sizes, e.g. 10.5 gives 11 and 10.4 gives 10.
        return (int)((double)this.size + 0.5D);
    }

    public final void setItalic(boolean italic) {
        this.flags = italic ? (byte)(this.flags | 8) : (byte)(this.flags & -9);
    }

    public final float getSize() {
        return this.size;
    }

    public final void setStrikeout(boolean strikeout) {
        this.flags = strikeout ? (byte)(this.flags | 16) : (byte)(this.flags & -17);
    }

    @Override
    public final Object clone() {
        return new FontFormat(this.name, this.size, this.color, this.styleBits, this.flags, this.family);
    }

    public final void setAutoFit(boolean autoFit) {
        this.flags = autoFit ? (byte)(this.flags | 1) : (byte)(this.flags & -2);
    }

    public final boolean isBold() {
        return (this.flags & 4) == 4;
    }

    public final void setHidden(boolean hidden) {
        this.flags = hidden ? (byte)(this.flags | 2) : (byte)(this.flags & -3);
    }

    public final boolean isItalic() {
        return (this.flags & 8) == 8;
    }

    @Override
    public final boolean equals(Object obj) {
        FontFormat other = (FontFormat)obj;
        // Name, size, color, flags and family must match exactly, and this font's style byte is
        // compared with the other font's underline bits.
        return this.name.equals(other.name) && this.size == other.size && this.color == other.color && this.styleBits == other.getUnderline() && this.flags == other.flags && this.family == other.family;
    }

    public final byte getUnderline() {
        return (byte)(this.styleBits & 35);
    }

    public final boolean isStrikeout() {
        return (this.flags & 16) == 16;
    }

    public final boolean isAutoFit() {
        return (this.flags & 1) == 1;
    }

    public final boolean isHidden() {
        return (this.flags & 2) == 2;
    }

    @Override
    public final String toString() {
        return "name=" + this.name + ", size=" + this.size + ", color=" + this.color + ", underline=" + this.getUnderline() + ", bold=" + this.isBold() + ", italic=" + this.isItalic() + ", family=" + this.family;
    }
}
