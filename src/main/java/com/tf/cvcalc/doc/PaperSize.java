package com.tf.cvcalc.doc;

/**
 * A paper size in points, portrait: width is the short side, height the long side.
 */
public class PaperSize {
    public final int shortSide;
    public final int longSide;
    public final int width;
    public final int height;

    public PaperSize(float shortSide, float longSide) {
        this.shortSide = Math.round(shortSide);
        this.longSide = Math.round(longSide);
        this.width = this.shortSide;
        this.height = this.longSide;
    }
}
