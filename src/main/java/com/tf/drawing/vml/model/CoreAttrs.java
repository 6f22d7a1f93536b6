/*
 * Holds the common VML attributes of a shape element and renders them as an attribute string for
 * its opening tag. ShapeElement fills the fields from a drawing shape, and toAttributeString then
 * emits only values that are set or differ from their defaults. All style properties are gathered
 * into one style attribute. The coordinate origin and size keep their default instances so that
 * value comparisons can suppress them.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.vml.parser.VmlAttributes;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Core VML attributes shared by shape elements.
 */
public final class CoreAttrs {

    public String id = null;
    private String className = null;

    /**
     * Always created by the constructor; toAttributeString reads its fields to build the style
     * attribute.
     */
    RandomAccessSource style = null;
    public String title = null;
    public String href = null;
    public String target = null;

    public String alt = null;
    private final Dimension defaultCoordSize = new Dimension(21600, 21600);
    /**
     * Compared by value against defaultCoordSize when writing, so assigning an equal Dimension
     * also suppresses coordsize.
     */
    public Dimension coordSize = defaultCoordSize; // coordsize, default=(21600, 21600)
    private final Point defaultCoordOrigin = new Point(0, 0);
    public Point coordOrigin = defaultCoordOrigin; // coordorigin, default=(0, 0)
    /**
     * Written as space-separated x y pairs, with a space after every pair.
     */
    public Point[] wrapCoords = null; // wrapCoords

    /**
     * ShapeElement passes isGroup() here, so group elements always write coordsize, even at the
     * default of 21600,21600.
     */
    public CoreAttrs(boolean forceCoordSize) {
        style = new RandomAccessSource();
        this.forceCoordSize = forceCoordSize;
    }

    boolean forceCoordSize = false;

    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public final String toString() {
        return "(CoreAttrs:" + "id=" + id + ",class=" + className + ",style="
                + style + ",title=" + title + ",href=" + href + ",target="
                + target + ",alt=" + alt + ",coordSize=" + coordSize + ",coordOrigin="
                + coordOrigin + ",wrapCoords=" + wrapCoords + ")";
    }

    public final String toAttributeString() {
        StringBuffer sb = new StringBuffer();

        if (id != null) {
            // The same value is written twice: once as id and once under the SHAPE_ID attribute
            // name.
            sb.append(" id=\"" + id + "\"");
            sb.append(" " + VmlAttributes.SHAPE_ID + "=\"" + id + "\"");
        }

        if (className != null) {
            sb.append(" class=\"" + className + "\"");
        }

        if (title != null) {
            sb.append(" title=\"" + title + "\"");
        }

        if (href != null) {
            sb.append(" href=\"" + href + "\"");
        }

        if (target != null) {
            sb.append(" target=\"" + target + "\"");
        }

        if (alt != null) {
            sb.append(" alt=\"" + alt + "\"");
        }

        // Whenever style is non-null the style attribute is written, even as style="" when no
        // property qualifies. Properties appear in this fixed order, each ending with a semicolon.
        if (style != null) {
            StringBuffer styleSb = new StringBuffer();
            if (style.visibility != null) {
                styleSb.append("visibility:" + style.visibility + ";");
            }
            if (style.customStyle != null) {
                styleSb.append(style.customStyle + ";");
            }
            if (style.extraStyle != null) {
                styleSb.append(style.extraStyle + ";");
            }
            if (style.position != null) {
                styleSb.append("position:" + style.position + ";");
            }
            // A left or top of zero counts as unset and is omitted.
            if (style.left != 0) {
                styleSb.append("left:" + style.left + ";");
            }
            if (style.top != 0) {
                styleSb.append("top:" + style.top + ";");
            }
            if (style.marginLeft != 0.0f) {
                styleSb.append("margin-left:" + style.marginLeft + "pt;");
            }
            if (style.marginTop != 0.0f) {
                styleSb.append("margin-top:" + style.marginTop + "pt;");
            }
            // Width and height use 100 as their unset value, while the point-based widthPt and
            // heightPt use 0. When both a unitless and a point value are set, two width (or
            // height) entries are emitted.
            if (style.width != 100) {
                styleSb.append("width:" + style.width + ";");
            }
            if (style.height != 100) {
                styleSb.append("height:" + style.height + ";");
            }
            if (style.widthPt != 0.0f) {
                styleSb.append("width:" + style.widthPt + "pt;");
            }
            if (style.heightPt != 0.0f) {
                styleSb.append("height:" + style.heightPt + "pt;");
            }
            if (style.zIndex != 0) {
                styleSb.append("z-index:" + style.zIndex + ";");
            }
            // rotation already holds fixed-point degrees, so 45 degrees stored as 2949120.0
            // becomes rotation:2949120fd; the cast drops any fraction.
            if (style.rotation != 0.0) {
                styleSb.append("rotation:" + (int) style.rotation + "fd;");
            }
            if (style.flip != null) {
                styleSb.append("flip:" + style.flip + ";");
            }
            if (style.positionVertical != null) {
                styleSb.append("mso-position-vertical:" + style.positionVertical + ";");
            }
            if (style.positionHorizontal != null) {
                styleSb.append("mso-position-horizontal:" + style.positionHorizontal + ";");
            }
            if (style.positionVerticalRelative != null) {
                styleSb.append("mso-position-vertical-relative:" + style.positionVerticalRelative + ";");
            }
            if (style.positionHorizontalRelative != null) {
                styleSb.append("mso-position-horizontal-relative:" + style.positionHorizontalRelative + ";");
            }
            if (style.wrapStyle != null) {
                styleSb.append("mso-wrap-style:" + style.wrapStyle + ";");
            }
            sb.append(" style=\"" + styleSb.toString() + "\"");
        }

        // Omitted when equal to (0,0); for example, an origin of (-10,5) gives
        // coordorigin="-10,5".
        if (!defaultCoordOrigin.equals(coordOrigin)) {
            sb.append(" coordorigin=\"" + coordOrigin.x + "," + coordOrigin.y + "\"");
        }

        if (forceCoordSize || !defaultCoordSize.equals(coordSize)) {
            sb.append(" coordsize=\"" + coordSize.width + "," + coordSize.height + "\"");
        }

        // A null or empty array writes nothing; the points (1,2) and (3,4) give wrapCoords="1 2 3
        // 4 ".
        if (wrapCoords != null && wrapCoords.length != 0) {
            sb.append(" wrapCoords=\"");

            for (int i = 0; i < wrapCoords.length; i++) {
                sb.append(wrapCoords[i].x + " " + wrapCoords[i].y + " ");
            }

            sb.append("\"");
        }

        return sb.toString();
    }
}
