/*
 * Builds a shape's VML fill element from its fill format. The constructor copies colours,
 * opacities and the fill type. For fill type 10 it calls applyGradient, which derives a VML
 * gradient: its type, angle, focus, focus box and a colors list of stops. toVmlString writes only
 * attributes that differ from their defaults and returns null when none do. The field defaults
 * (white colours, opacity 1, method 2, zero focus box) also serve as the unset markers that
 * toVmlString tests.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.gradientmodel.GradientPositionComparator;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.util.PictureUtil;
import com.tf.drawing.vml.parser.VmlElements;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FillElement implements VmlNode {
    /**
     * Indexed by type. Entries 5 and 6 both name a radial gradient and entry 7 the linear one,
     * matching the values applyGradient assigns.
     */
    public static final String[] FILL_TYPES = new String[] {
        "solid", "pattern", "tile", "frame", "4", "gradientRadial", "gradientRadial", "gradient", "8", "9"
    };

    public static final String[] MEASURE_MODES = new String[] {
        "ignore", "atleast", "atmost"
    };

    public static final String[] ALIGN_VALUES = new String[] {
        "auto", "center"
    };

    public static final String[] GRADIENT_SHAPES = new String[] {
        "none", "linear", "sigma", "any"
    };

    public String id;
    public int type = 0;

    public boolean on = true;
    public Color color = Color.white;
    public float opacity = 1; // 0~1

    public Color color2 = Color.white;
    public float opacity2 = 1; // 0~1

    public String src;
    public boolean rotate = false;
    public int size = 0;
    public int origin = 0;
    public int position = 0;
    public int aspect = 0;
    public boolean alignShape = true;
    public String colors;
    public int angle;

    public int focus;

    private final java.awt.geom.Point2D defaultFocusSize = new java.awt.geom.Point2D.Double(0.0, 0.0);
    private final java.awt.geom.Point2D defaultFocusPosition = new java.awt.geom.Point2D.Double(0.0, 0.0);

    /**
     * Stays the default instance unless applyGradient computes a focus box; toVmlString compares
     * by value.
     */
    public java.awt.geom.Point2D focusSize = defaultFocusSize;
    public java.awt.geom.Point2D focusPosition = defaultFocusPosition;

    public int method = 2;
    public String relId;
    public boolean recolor;

    /**
     * Opacities default to 1 and colours to Color.white. Only properties defined on the fill format
     * override them.
     */
    public FillElement(IShape shape) {
        FillFormat fillFormat = shape.getFillFormat();
        on = fillFormat.isFillEnabled();
        if (fillFormat.isDefined(FillFormat.colorKey)) {
            color = fillFormat.getColor().toColor(shape);
        }
        if (fillFormat.isDefined(FillFormat.opacityKey)) {
            opacity = (float) fillFormat.getOpacity();
        }
        if (fillFormat.isDefined(FillFormat.secondaryColorKey)) {
            color2 = fillFormat.getSecondaryColor().toColor(shape);
        }
        if (fillFormat.isDefined(FillFormat.secondaryOpacityKey)) {
            opacity2 = (float) fillFormat.getSecondaryOpacity();
        }

        // Recolouring is flagged only for shapes that reference a picture whose image attributes
        // are not the identity.
        if (fillFormat.getPictureIndex() > 0) {
            if (!PictureUtil.createImageAttributes(shape).isIdentity()) {
                recolor = true;
            }
        }

        // Fill type 10 is not copied into type, because applyGradient sets 5, 6 or 7 instead. Any
        // other fill type is stored unchanged and later used as an index into FILL_TYPES.
        switch (fillFormat.getFillType()) {
        case 10:
            // Gradient exporting especially dealt with...
            applyGradient(fillFormat.getGradient(), shape);
            break;
        default:
            type = fillFormat.getFillType();
            break;
        }
    }

    /**
     * Does nothing when properties is null, which leaves type at 0. It runs after the constructor
     * has set opacity and opacity2, so stop alphas found here override them.
     */
    private void applyGradient(GradientProperty properties, IShape shape) {
        if (properties != null) {
            int type = 0;
            List colors = null;
            int angle = 0, focus = 0;
            // Path 0 maps to type 6, paths 1 and 2 to type 5, and any other path to type 7.
            switch (properties.path) {
            case 0:
                type = 6;
                break;
            case 1:
            case 2:
                type = 5;
                break;
            default:
                type = 7;
                break;
            }
            this.type = type;
            this.rotate = properties.isRotWithShape();

            // Stops are copied into a new list, so the sorting and inserting below do not change
            // the gradient's own list.
            if (properties.getColorList() != null) {
                // copy the color stops
                List list = properties.getColorList();
                MSOColor msoColor;
                double pos;
                colors = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    msoColor = ((GradientColorElement) list.get(i)).color;
                    pos = ((GradientColorElement) list.get(i)).getPos();
                    colors.add(new GradientColorElement(msoColor, pos));
                }
            }

            RatioBounds fillToRect = null;
            // gradientLinear
            if (type == 7) {
                if (colors != null) {
                    // Only linear gradients are sorted by position; radial stops keep their source
                    // order.
                    Collections.sort(colors, new GradientPositionComparator());
                }
                // The source angle is truncated to an int, and only the nine listed values set
                // angle and focus. For example, 90 gives angle 0 and focus -100, while 60 leaves
                // both at 0, so neither attribute is written.
                switch ((int) properties.angle) {
                case 0:
                    angle = -90;
                    focus = -100;
                    break;
                case 45:
                    angle = -135;
                    focus = -100;
                    break;
                case 90:
                    angle = 0;
                    focus = -100;
                    break;
                case 135:
                    angle = -45;
                    focus = 0;
                    break;
                case 180:
                    angle = -90;
                    focus = 0;
                    break;
                case 210:
                    angle = -300;
                    focus = 100;
                    break;
                case 225:
                    angle = -135;
                    focus = 0;
                    break;
                case 270:
                    angle = 0;
                    focus = 0;
                    break;
                case 315:
                    angle = -45;
                    focus = -100;
                    break;
                }
                // gradientRadial
            } else if (type == 5) {
                RatioBounds sourceRect = properties.fillToRect;
                fillToRect = sourceRect;
                // A source box at 0.5 on every side is used as is. Otherwise each side is rebuilt
                // as the XOR of the 0,0,1,1 box side with the source side truncated to an int; for
                // example, a source of 0,0,0,0 gives 0,0,1,1.
                if ((sourceRect.bottom != 0.5) || (sourceRect.left != 0.5) || (sourceRect.right != 0.5)
                        || (sourceRect.top != 0.5)) {
                    fillToRect = new RatioBounds(0, 0, 1, 1);
                    fillToRect.left  = (int)fillToRect.left  ^ (int)sourceRect.left;
                    fillToRect.top   = (int)fillToRect.top   ^ (int)sourceRect.top;
                    fillToRect.right = (int)fillToRect.right ^ (int)sourceRect.right;
                    fillToRect.bottom = (int)fillToRect.bottom ^ (int)sourceRect.bottom;
                }
                angle = 0;
                focus = 100;
            } else {
                // Type 6 uses a box collapsed at the centre, which gives focusSize 0,0 (not
                // written) and focusPosition 0.5,0.5.
                fillToRect = new RatioBounds(0.5, 0.5, 0.5, 0.5);
                angle = 0;
                focus = 100;
            }

            this.angle = angle;
            this.focus = focus;
            // Focus size is the box width and height, and focus position is its left and top. For
            // example, left 0.25, top 0.25, right 0.75 and bottom 0.75 give focussize 0.5,0.5 and
            // focusposition 0.25,0.25.
            if (fillToRect != null) {
                this.focusSize = new java.awt.geom.Point2D.Double(fillToRect.right - fillToRect.left, fillToRect.bottom
                        - fillToRect.top);
                this.focusPosition = new java.awt.geom.Point2D.Double(fillToRect.left, fillToRect.top);
            }

            GradientColorElement colorElem = null;
            StringBuffer sb = new StringBuffer();
            MSOColor msoColor;
            Color color;
            if (colors != null) {
                // This step assumes at least one stop; an empty list makes get(0) throw.
                if (((GradientColorElement)colors.get(0)).getPos() != 0.0) {
                    // add a stop at position 0 with the first color
                    colorElem = (GradientColorElement) colors.get(0);
                    colors.add(0, new GradientColorElement(colorElem.color.copy(), 0.0));
                }
                double colorPos;
                for (int i = 0; i < colors.size(); i++) {
                    colorElem = (GradientColorElement) colors.get(i);
                    msoColor = colorElem.color;
                    color = msoColor.toColor(shape);
                    colorPos = colorElem.getPos();

                    // 0x00010000 = 65536
                    if ((colorPos == 0) || (colorPos == 1)) {
                        sb.append(String.valueOf((int)colorPos)).append(" ");
                    } else {
                        sb.append(String.valueOf((int)(colorPos * 65536.0))).append("f ");
                    }

                    sb.append(VmlUtils.toHexColor(color));
                    if (i != (colors.size() - 1)) {
                        sb.append(",");
                    }
                    // The first stop's alpha sets opacity2 and the last stop's alpha sets opacity;
                    // a single stop sets only opacity2.
                    if (i == 0) {
                        // background opacity
                        opacity2 = color.getAlpha() / 255.0F;
                    } else if (i == (colors.size() - 1)) {
                        opacity = color.getAlpha() / 255.0F;
                    }
                }
            }
            // Assigned whenever properties is non-null, even as an empty string, so the colors
            // attribute is then written even when there are no stops.
            this.colors = sb.toString();
        }
    }

    @Override
    public final String toVmlString() {
        StringBuilder sb = new StringBuilder();
        if (id != null) {
            sb.append(" id=\"" + id + "\"");
        }
        if (relId != null) {
            sb.append(" o:relid=\"");
            sb.append(relId).append('\"');
        }
        if (type != 0) {
            sb.append(" type=\"" + FILL_TYPES[type] + "\"");
        }
        if (!on) {
            sb.append(" on=\"" + on + "\"");
        }
        if (Color.white.getRGB() != color2.getRGB()) {
            sb.append(" color2=\"" + VmlUtils.toHexColor(color2) + "\"");
        }
        // Opacities are scaled by 65535 and rounded; for example, 0.5 gives 32767.5, which is
        // written as 32768f.
        if (opacity != 1.0f) {
            sb.append(" opacity=\"" + (Math.round(opacity * (float) 0x0000FFFF)) + "f\"");
        }
        if (opacity2 != 1.0f) {
            sb.append(" o:opacity2=\"" + (Math.round(opacity2 * (float) 0x0000FFFF))
                    + "f\"");
        }
        if (src != null) {
            sb.append(" src=\"" + src + "\"");
        }
        if (rotate) {
            sb.append(" rotate=\"" + rotate + "\"");
        }
        if (recolor) {
            sb.append(" recolor=\"" + recolor + "\"");
        }

        if (this.colors != null) {
            sb.append(" colors=\"" + this.colors + "\"");
        }
        if (angle != 0) {
            sb.append(" angle=\"" + angle + "\"");
        }
        if (this.focus != 0) {
            sb.append(" focus=\"" + this.focus + "%\"");
        }
        if (!defaultFocusSize.equals(focusSize)) {
            sb.append(" focussize=\"" + focusSize.getX() + "," + focusSize.getY() + "\"");
        }
        if (!defaultFocusPosition.equals(focusPosition)) {
            sb.append(" focusposition=\"" + focusPosition.getX() + "," + focusPosition.getY() + "\"");
        }
        if (method != 2) {
            sb.append(" method=\"" + method + "\"");
        }
        String result = null;
        // With no attribute to write, the fill element is left out entirely by returning null.
        if(sb.length() == 0){
            return result;
        }

        StringBuilder str = new StringBuilder();
        str.append("<").append(VmlElements.FILL).append(sb).append(">");
        // Type 5 also gets a nested o:fill element with type gradientCenter.
        if (type == 5) {
            str.append("<o:fill type=\"gradientCenter\"></o:fill>");
        }
        str.append("</").append(VmlElements.FILL).append(">");
        result = str.toString();
        return result;
    }

    @Override
    public final String toString() {
        return "[Fill:" + "id=" + id + ",type=" + type + ",on=" + on + ",color=" + color + ",opacity="
                + opacity + ",color2=" + color2 + ",opacity2=" + opacity2 + ",src=" + src + ",size="
                + size + ",origin=" + origin + ",position=" + position + ",aspect=" + aspect
                + ",alignshape=" + alignShape + ",colors=" + colors + ",angle=" + angle + ",focus="
                + focus + ",focussize=" + focusSize + ",focusposition=" + focusPosition + ",method="
                + method + "]";
    }
}
