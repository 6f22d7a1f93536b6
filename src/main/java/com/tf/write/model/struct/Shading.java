/*
 * Holds a shading style number and three optional colors: foreground, fill and background.
 * isVisible decides whether the shading paints, and equals compares all four fields null-safely.
 */
package com.tf.write.model.struct;

import com.tf.write.constant.ShadingConstants;

public final class Shading implements ShadingConstants {

    public int style = 0;

    /** foreground color */
    public WordColor color = null;

    /** shading color */
    public WordColor fill = null;

    /** background color */
    public WordColor bgColor = null;

    /** Empty constructor */
    public Shading() {
    }

    /** constructor with parameters */
    public Shading(int styl, WordColor clr, WordColor shd, WordColor bgClr){
        this.style = styl;
        this.color = clr;
        this.fill = shd;
        this.bgColor = bgClr;
    }

    public final boolean isVisible(){
        // A fill alone makes the shading visible. Otherwise a foreground color is needed together
        // with a style other than 0 and 113, so style 0 with only color set is not visible.
        return (fill != null) || (this.color != null && (this.style != 0 && this.style != 113));
    }

    @Override
    public final Object clone() {
        // The copy shares the same WordColor objects rather than copying them.
        return new Shading(this.style, this.color, this.fill, this.bgColor);
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;

        if (this == o) {
            result = true;
        } else if (o == null) {
            result = false;
        } else if (getClass() == o.getClass()) {
            Shading other = (Shading) o;
            // Fields are compared in the order style, color, bgColor, fill; each color pair
            // matches when both are null or equal.
            if (style != other.style) {
                result = false;
            } else if (color == null ? other.color != null
                    : !color.equals(other.color)) {
                result = false;
            } else if (bgColor == null ? other.bgColor != null
                    : !bgColor.equals(other.bgColor)) {
                result = false;
            } else if (fill == null ? other.fill != null
                    : !fill.equals(other.fill)) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final String toString(){
        return String.format("[Shade : style=%d, color=%s, fill = %s, bgColor=%s]",
            style,
            (color != null ? color.toString() : "null"),
            (fill != null ? fill.toString() : "null"),
            (bgColor != null ? bgColor.toString() : "null")
        );
    }
}
