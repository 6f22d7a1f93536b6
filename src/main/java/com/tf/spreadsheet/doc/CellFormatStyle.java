package com.tf.spreadsheet.doc;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.drawing.ClientTextbox;
import com.tf.spreadsheet.doc.text.TextRun;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Style information made of a name, its text runs, an indent and the horizontal and vertical alignment.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CellFormatStyle implements ClientTextbox, Cloneable {

    /**
     * The name of the style.
     */
    public String name = "";

    /**
     * The text runs of the style.
     */
    public TextRun[] borders;

    /**
     * The indent of the text.
     */
    public short indent = 0;

    /**
     * One of the CELLHORIZONTALALIGNMENT_ values.
     */
    private int horizontalAlignment = CELLHORIZONTALALIGNMENT_LEFT;

    /**
     * One of the CELLVERTICALALIGNMENT_ values.
     */
    private int verticalAlignment = CELLVERTICALALIGNMENT_TOP;

    /**
     * Whether the style is enabled.
     */
    public boolean enabled = true;

    // Horizontal alignment values.
    public static final int CELLHORIZONTALALIGNMENT_GENERAL = 0x0;

    /**
     * The horizontal values are single bits from 0x800000 upward and the vertical values single
     * bits from 0x80000 to 0x400000, so no horizontal value shares a bit with a vertical one;
     * GENERAL and TOP are both 0.
     */
    public static final int CELLHORIZONTALALIGNMENT_LEFT = 0x800000;

    public static final int CELLHORIZONTALALIGNMENT_CENTER = 0x1000000;

    public static final int CELLHORIZONTALALIGNMENT_RIGHT = 0x2000000;

    public static final int CELLHORIZONTALALIGNMENT_FILL = 0x4000000;

    public static final int CELLHORIZONTALALIGNMENT_JUSTIFY = 0x8000000;

    public static final int CELLHORIZONTALALIGNMENT_CENTERACROSS = 0x10000000;

    public static final int CELLHORIZONTALALIGNMENT_DISTRIBUTED = 0x20000000;

    // Vertical alignment values.
    public static final int CELLVERTICALALIGNMENT_TOP = 0x0;

    public static final int CELLVERTICALALIGNMENT_BOTTOM = 0x100000;

    public static final int CELLVERTICALALIGNMENT_CENTER = 0x80000;

    public static final int CELLVERTICALALIGNMENT_JUSTIFY = 0x200000;

    public static final int CELLVERTICALALIGNMENT_DISTRIBUTED = 0x400000;

    /**
     * Leaves the defaults: name "", no text runs, indent 0, left and top alignment, enabled.
     */
    public CellFormatStyle() {

    }

    /**
     * Constructs a style using the specified name and text runs.
     * 
     * @param name
     *            The name of the style.
     * @param borders
     *            The text runs of the style.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public CellFormatStyle(String name, TextRun[] borders) {
        // The array is kept as given, not copied, so later changes to its elements by the caller
        // show in this style.
        this.name = name;
        this.borders = borders;
    }

    /**
     * @return the horizontalAlignment
     */
    public final int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /**
     * @param horizontalAlignment
     *            the horizontalAlignment to set
     */
    public final void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    /**
     * Sets the horizontal alignment from its name; null means left, an unknown name changes nothing.
     * 
     * @param horizontalAlignment
     *            the horizontalAlignment to set
     */
    public final void setHorizontalAlignment(String horizontalAlignment) {
        // Names match case-insensitively, so "CENTER" and "center" both give CENTER, and
        // "centerContinuous" maps to CENTERACROSS. Any other non-null name keeps the previous
        // value.
        if (horizontalAlignment != null) {
            if (horizontalAlignment.equalsIgnoreCase("general")) {
                this.horizontalAlignment = CELLHORIZONTALALIGNMENT_GENERAL;
            } else if (horizontalAlignment.equalsIgnoreCase("center")) {
                this.horizontalAlignment = CELLHORIZONTALALIGNMENT_CENTER;
            } else if (horizontalAlignment.equalsIgnoreCase("left")) {
                this.horizontalAlignment = CELLHORIZONTALALIGNMENT_LEFT;
            } else if (horizontalAlignment.equalsIgnoreCase("right")) {
                this.horizontalAlignment = CELLHORIZONTALALIGNMENT_RIGHT;
            } else if (horizontalAlignment.equalsIgnoreCase("fill")) {
                this.horizontalAlignment = CELLHORIZONTALALIGNMENT_FILL;
            } else if (horizontalAlignment.equalsIgnoreCase("justify")) {
                this.horizontalAlignment = CELLHORIZONTALALIGNMENT_JUSTIFY;
            } else if (horizontalAlignment.equalsIgnoreCase("centerContinuous")) {
                this.horizontalAlignment = CELLHORIZONTALALIGNMENT_CENTERACROSS;
            } else if (horizontalAlignment.equalsIgnoreCase("distributed")) {
                this.horizontalAlignment = CELLHORIZONTALALIGNMENT_DISTRIBUTED;
            }
        } else {
            this.horizontalAlignment = CELLHORIZONTALALIGNMENT_LEFT;
        }
    }

    /**
     * @return the verticalAlignment
     */
    public final int getVerticalAlignment() {
        return verticalAlignment;
    }

    /**
     * @param verticalAlignment
     *            the verticalAlignment to set
     */
    public final void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    /**
     * Sets the vertical alignment from its name; null means top, an unknown name changes nothing.
     * 
     * @param verticalAlignment
     *            the verticalAlignment to set
     */
    public final void setVerticalAlignment(String verticalAlignment) {
        // "top" and null share the else branch and both set TOP; a name matching none of the tests
        // keeps the previous value.
        if (verticalAlignment != null && !verticalAlignment.equalsIgnoreCase("top")) {
            if (verticalAlignment.equalsIgnoreCase("bottom")) {
                this.verticalAlignment = CELLVERTICALALIGNMENT_BOTTOM;
            } else if (verticalAlignment.equalsIgnoreCase("center")) {
                this.verticalAlignment = CELLVERTICALALIGNMENT_CENTER;
            } else if (verticalAlignment.equalsIgnoreCase("justify")) {
                this.verticalAlignment = CELLVERTICALALIGNMENT_JUSTIFY;
            } else if (verticalAlignment.equalsIgnoreCase("distributed")) {
                this.verticalAlignment = CELLVERTICALALIGNMENT_DISTRIBUTED;
            }
        } else {
            this.verticalAlignment = CELLVERTICALALIGNMENT_TOP;
        }
    }

    /**
     * Returns a copy of this instance. The text runs array is shared with the copy.
     * 
     * @return The newly created clone.
     */
    @Override
    public final Object clone() {
        CellFormatStyle clone = null;
        try {
            clone = (CellFormatStyle) super.clone();
            // name must not be null here: new String(null) throws NullPointerException, which the
            // catch below does not handle.
            clone.name = new String(name);
            // The copy refers to the same array, so replacing an element in one style changes the
            // other.
            clone.borders = this.borders;
            clone.indent = indent;
            clone.horizontalAlignment = horizontalAlignment;
            clone.verticalAlignment = verticalAlignment;
            clone.enabled = this.enabled;
        } catch (final CloneNotSupportedException cnse) {
            TFLog.debug(Category.CALC, cnse.getMessage(), cnse);
        }

        return clone;
    }

    /**
     * Returns a hash code consistent with {@link #equals(Object)}.
     * 
     * @return The hash code of this instance.
     */
    @Override
    public final int hashCode() {
        int hash = (name == null) ? 0 : name.hashCode();
        hash = 31 * hash + ((borders == null) ? -1 : borders.length);
        hash = 31 * hash + indent;
        hash = 31 * hash + horizontalAlignment;
        hash = 31 * hash + verticalAlignment;
        return 31 * hash + (enabled ? 1 : 0);
    }

    /**
     * Compares this instance with the specified instance for equality.
     * 
     * @return true if the two objects are equal; otherwise, false.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result = false;

        if (this == obj) {
            result = true;
        } else if (obj instanceof CellFormatStyle) {
            final CellFormatStyle other = (CellFormatStyle) obj;

            // Names match when both are null or both hold equal text.
            if (((other.name == null) && (name == null)) || (other.name != null && other.name.equals(name))) {
                if ((other.borders == null) && (this.borders == null)) {
                    result = (other.enabled == this.enabled)
                                    && (other.horizontalAlignment == this.horizontalAlignment)
                                    && (other.verticalAlignment == this.verticalAlignment)
                                    && (other.indent == this.indent);
                } else if ((other.borders != null) && (this.borders != null)
                                && (other.borders.length == this.borders.length)) {
                    for (int i = 0; i < this.borders.length; i++) {
                        // Every element of other.borders must be non-null; the first unequal pair
                        // returns false at once.
                        if (!other.borders[i].equals(this.borders[i])) {
                            return result;
                        }
                    }

                    // Enabled state, alignments and indent are compared only after all text runs
                    // match.
                    if ((other.enabled == this.enabled)
                                    && (other.horizontalAlignment == this.horizontalAlignment)
                                    && (other.verticalAlignment == this.verticalAlignment)
                                    && (other.indent == this.indent)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
