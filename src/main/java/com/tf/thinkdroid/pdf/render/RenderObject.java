package com.tf.thinkdroid.pdf.render;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.Vector;

/**
 * Base for drawable page items. Optional attributes live in a lazily created RenderStyle, so a
 * null style means all defaults.
 */
public abstract class RenderObject {
/*----------------------------------------- Members ----------------------------------------------*/
    public PageRect boundingBox;
    public int color;
    public PageRect clipBox;
    protected Path[] clipPaths; // Region to which it is clipped, may be null
    public RenderStyle style;
/*---------------------------------------------------------------------------------------------*/

    public RenderObject(PageRect boundingBox, int color, PageRect clipBox, Path[] clipPaths, Vector shapes) {
        this.boundingBox = boundingBox;
        this.color = color;
        this.clipBox = clipBox;
        this.clipPaths = clipPaths;
        // Children are kept in the style, so passing shapes always creates one.
        if (shapes != null) {
            setChildren(shapes);
        }
    }

    /**
     * Convert page bounds to device bounds
     */
    static public RectF toScreenRect(PageRect rect, RenderContext rc) {
        // Page to device: scale, then offset. E.g. x=10, scale 3/2, offsetX=5 gives 20.
        float dilation = (float) rc.scaleNum / rc.scaleDen;
        return new RectF(rect.x * dilation + rc.offsetX, rect.y * dilation + rc.offsetY, (rect.x + rect.width) * dilation + rc.offsetX, (rect.y + rect.height) * dilation + rc.offsetY);
    }

    public void draw(RenderContext rc) {
    }

    /**
     * Requires a non-null style. Cap and join are only overridden when a flag is set; otherwise
     * the caller's defaults stay.
     */
    protected final void applyStyle(Paint paint, RenderContext rc) {
        // Apply any style attributes specified for this path object
        if ((style.flags & 1) != 0) {
            paint.setAntiAlias(false);
        }
        // Line decoration styles
        if ((style.flags & 0x30) != 0) {
            // Bit 0x10 selects a round cap and 0x20 (' ') a square one; round wins if both are
            // set.
            if (hasFlag('\u0010')) {
                paint.setStrokeCap(Paint.Cap.ROUND);
            } else if (hasFlag(' ')) {
                paint.setStrokeCap(Paint.Cap.SQUARE);
            }
        }
        // Bit 0x40 ('@') selects a round join and 0x80 a bevel one; round wins if both are set.
        if ((style.flags & 0xC0) != 0) {
            if (hasFlag('@')) {
                paint.setStrokeJoin(Paint.Join.ROUND);
            } else if (hasFlag('\u0080')) {
                paint.setStrokeJoin(Paint.Join.BEVEL);
            }
        }

        // Blending mode

        if (style.blendMode != 0 && style.alpha == 255) {
            PorterDuff.Mode mode = PorterDuff.Mode.DST;
            if (style.blendMode == 1) {
                mode = PorterDuff.Mode.MULTIPLY;
            } else if (style.blendMode == 2) {
                mode = PorterDuff.Mode.SCREEN;
            } else if (style.blendMode == 4) {
                mode = PorterDuff.Mode.DARKEN;
            } else if (style.blendMode == 5) {
                mode = PorterDuff.Mode.LIGHTEN;
            } else if (style.blendMode == 10) {
                mode = PorterDuff.Mode.SRC_OVER;
                // Mode 10 draws the RGB-inverted colour; e.g. 0x102030 becomes 0xFFEFDFCF.
                int c = color;
                paint.setColor(((255 - (c & 0xFF)) | ((255 - ((c >> 8) & 0xFF)) << 8) | ((255 - ((c >> 16) & 0xFF)) << 16) | 0xFF000000));
            } else if (style.blendMode == 15) {
                mode = PorterDuff.Mode.MULTIPLY;
            }

            paint.setXfermode(new PorterDuffXfermode(mode));
        }

        if (style.alpha != 255) {
            paint.setAlpha(style.alpha);
        }

        // Establish dash pattern (if necessary)

        if (style.dashArray != null) {
            int len = style.dashArray.length;
            // DashPathEffect needs at least an on/off pair, so a single entry is repeated; e.g.
            // {3} at scale 2 becomes {6, 6}.
            float[] array = new float[Math.max(len, 2)];
            float dilation = (float) rc.scaleNum / rc.scaleDen;
            for (int i = 0; i < len; i++) {
                array[i] = style.dashArray[i] * dilation;
            }
            if (len == 1) {
                array[1] = array[0];
            }
            paint.setPathEffect(new DashPathEffect(array, style.dashPhase * dilation));
        }

    }

    // Style flag manipulations

    public final boolean hasFlag(char mask) {
        // False whenever there is no style.
        return style != null && (style.flags & mask) != 0;
    }

    public final void addFlag(char mask) {
        if (style == null) {
            style = new RenderStyle(this);
        }
        style.flags |= mask;
    }

    public final void clearFlag(char mask) {
        if (style == null) {
            style = new RenderStyle(this);
        }
        style.flags &= ~mask;
    }

    public final void setOpacity(double op) {
        // An opacity of 1.0 allocates no style. The cast truncates, so 0.5 gives 127.
        if (op != 1.0 || style != null) {
            if (style == null) {
                style = new RenderStyle(this);
            }
            style.alpha = (char) (255 * op);
        }
    }

    public final void setBlendMode(int blendMode) {
        // Mode 0 allocates no style.
        if (blendMode != 0 || style != null) {
            if (style == null) {
                style = new RenderStyle(this);
            }
            style.blendMode = (char) blendMode;
        }
    }

    public final int getBlendMode() {
        return style == null ? 0 : (int) style.blendMode;
    }

    public final boolean isTranslucent() {
        return style != null && style.alpha < 255;
    }

    public final void setDashPattern(float[] dashArray, float phase) {
        if (style == null) {
            style = new RenderStyle(this);
        }
        // Copies the array, so later changes by the caller have no effect. dashArray must be
        // non-null.
        int len = dashArray.length;
        style.dashArray = new float[len];
        System.arraycopy(dashArray, 0, style.dashArray, 0, len);
        style.dashPhase = phase;
    }

    public final void setLineCap(int linecap) {
        if (style == null) {
            style = new RenderStyle(this);
        }
        // Codes 0, 1 and 2 map to butt, round and square; other values leave the flags unchanged.
        if (linecap == 0) {
            clearFlag('\u0010');
            clearFlag(' ');
        } else if (linecap == 1) {
            addFlag('\u0010');
            clearFlag(' ');
        } else if (linecap == 2) {
            clearFlag('\u0010');
            addFlag(' ');
        }
    }

    public final void setLineJoin(int linejoin) {
        if (style == null) {
            style = new RenderStyle(this);
        }
        // Codes 0, 1 and 2 map to miter, round and bevel; other values leave the flags unchanged.
        if (linejoin == 0) {
            clearFlag('@');
            clearFlag('\u0080');
        } else if (linejoin == 1) {
            addFlag('@');
            clearFlag('\u0080');
        } else if (linejoin == 2) {
            clearFlag('@');
            addFlag('\u0080');
        }
    }

    public final void setClipPaths(Path[] clipPaths) {
        this.clipPaths = clipPaths;
    }

    public final Path[] getClipPaths() {
        return clipPaths;
    }

    public final Vector getChildren() {
        return style == null ? null : style.children;
    }

    public final void setChildren(Vector children) {
        if (style == null) {
            style = new RenderStyle(this);
        }
        style.children = children;
    }

    public final BitmapGlyphSource getFirstShape() {
        BitmapGlyphSource rs = null;
        // Looks at the first child only.
        if (style != null && style.children != null && (style.children.elementAt(0) instanceof BitmapGlyphSource)) {
            rs = (BitmapGlyphSource) style.children.elementAt(0);
        }
        return rs;
    }

    public final void setDimensions(int width, int height) {
        if (style == null) {
            style = new RenderStyle(this);
        }
        style.dimensions = new PageSize(width, height);
    }

    public final PageSize getDimensions() {
        return style == null ? null : style.dimensions;
    }

    /**
     * Rough byte estimate from fixed per-field costs.
     */
    public int estimateSize() {
        // Fields + overhead
        int size = (boundingBox != null ? 36 + 8 : 20);
        if (clipBox != null) {
            size += 24;
        }
        // Style
        if (style != null) {
            size += 10;
            if (style.dashArray != null) {
                size += 4 * style.dashArray.length + 16;
            }
            if (style.children != null) {
                size += 16;
            }
            if (style.dimensions != null) {
                size += 24;
            }
        }
        return size;
    }

    public final void setLayer(int i) {
        if (style == null) {
            style = new RenderStyle(this);
        }
        style.layer = i;
    }

    public final int getLayer() {
        return style == null ? 0 : style.layer;
    }

    /** The clip layer the object sits in; 0 is the page itself. */
    public final int getDepth() {
        return getLayer();
    }

    /** True when neither the fill nor the stroke of the object is painted. */
    public final boolean isHidden() {
        return hasFlag('\u0004') && hasFlag('\b');
    }

    /**
     * Only direct BitmapGlyphSource children are released; nested groups are not visited.
     */
    public void releaseImages() {
        if (style != null && style.children != null) {
            for (int i = 0, n = style.children.size(); i < n; i++) {
                RenderObject obj = (RenderObject) style.children.elementAt(i);
                if (obj instanceof BitmapGlyphSource) {
                    BitmapGlyphSource rs = (BitmapGlyphSource) obj;
                    if (rs.image != null) {
                        rs.image.release();
                        rs.image.setBitmap(null);
                    }
                }
            }
        }
    }
}
