/*
 * Holds an underline style code and an optional WordColor. setStyle turns a style keyword into the
 * code, and equals compares both fields.
 */
package com.tf.write.model.struct;

/**
 * A class that represents the underline.
 */
public final class Underline {

    /**
     * The style of the underline.
     */
    public int style = -1;

    /**
     * The color of the underline.
     */
    public WordColor color = null;

    /**
     * Set the style of the underline.<br>
     * If the style is not supported then the underline type is set as NONE.
     */
    public final void setStyle(final String type) {

        // Starts at 0, the same code as "none", so a null or unrecognised keyword also ends as 0.
        // Either way the initial -1 is replaced once setStyle runs.
        int value = 0;

        if (type != null) {

            // Keywords must match exactly, including case: "single" gives 2, while "Single" falls
            // through to 0.
            if (type.equals("single")) {
            	value = 2;
            } else if (type.equals("words")) {
            	value = 1;
            } else if (type.equals("double")) {
            	value = 3;
            } else if (type.equals("thick")) {
            	value = 4;
            } else if (type.equals("dotted")) {
            	value = 5;
            } else if (type.equals("dotted-heavy")) {
            	value = 6;
            } else if (type.equals("dash")) {
            	value = 7;
            } else if (type.equals("dashed-heavy")) {
            	value = 8;
            } else if (type.equals("dash-long")) {
            	value = 9;
            } else if (type.equals("dash-long-heavy")) {
            	value = 10;
            } else if (type.equals("dot-dash")) {
            	value = 11;
            } else if (type.equals("dash-dot-heavy")) {
            	value = 12;
            } else if (type.equals("dot-dot-dash")) {
            	value = 13;
            } else if (type.equals("dash-dot-dot-heavy")) {
            	value = 14;
            } else if (type.equals("wave")) {
            	value = 15;
            } else if (type.equals("wavy-heavy")) {
            	value = 16;
            } else if (type.equals("wavy-double")) {
            	value = 17;
            } else if (type.equals("none")) {
            	value = 0;
            }
        }

        style = value;
    }

    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            Underline tu = (Underline) obj;
            // The colors are equal when both are null, when they are the same object, or when
            // WordColor.equals holds, so a null color never equals a set one.
            return style == tu.style && (color == tu.color || (color != null && color.equals(tu.color)));
        }
    }
    
    public final String toString() {

        return "[Underline : type=" + style + ", color=" + color + "]";
    }
}
