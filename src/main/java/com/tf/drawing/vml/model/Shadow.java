/*
 * Captures the outer-shadow settings of a drawing shape and renders them as a VML shadow element.
 * The constructor starts from the field defaults and overwrites only the properties that the
 * shape's OuterShadowFormat reports as defined. toVmlString then writes an attribute only where a
 * field differs from its default, and returns null when the shadow is not visible.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.vml.parser.VmlConstants;

import java.awt.Color;
import java.awt.Point;
import java.util.Arrays;

/**
 * Java representation of VML shadow element.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = { "EI_EXPOSE_REP", "EI_EXPOSE_REP2", "UCF_USELESS_CONDITION" })
public final class Shadow implements VmlNode {
	/** Type names. */
	public static final String[] TYPE_NAMES = {
		"single", "double", "perspective", "3", "4", "emboss"
	};
    
    /** Identity matrix, used as the default. */
    public static final double[] IDENTITY_MATRIX = {
		1, 0, 0, 1, 0, 0
    };

	public String id;
	public boolean visible = true;
	public int type = 0;
	public boolean obscured = false;
	public Color color = Color.GRAY;
	public float opacity = 1;

	// The public offset, color2, offset2 and origin fields start as the very objects held in these
	// default fields. toVmlString compares them by equals, so replacing one with an equal value
	// still writes no attribute.
	protected Point defaultOffset = new Point(2, 2);
	public Point offset = defaultOffset;

	protected Color defaultColor = new Color(0xcb, 0xcb, 0xcb);
	public Color color2 = defaultColor;

	protected Point defaultOffset2 = new Point(0, 0);
	public Point offset2 = defaultOffset2;

	protected java.awt.geom.Point2D defaultOrigin = new java.awt.geom.Point2D.Double(0, 0);
	public java.awt.geom.Point2D origin = defaultOrigin;
	// Cloned so that the constructor's writes into matrix leave the shared IDENTITY_MATRIX, used
	// for comparison, unchanged.
	public double[] matrix = IDENTITY_MATRIX.clone();

    /**
     * Constructor.
     *
     * @param shape the shape object
     */
    public Shadow(IShape shape) {
        OuterShadowFormat outerShadowFormat = shape.getOuterShadowFormat();
        this.visible = outerShadowFormat.isVisible();
        this.type = outerShadowFormat.getShadowType();
        this.obscured = outerShadowFormat.isObscured();
        //shd.color
        if (outerShadowFormat.isDefined(OuterShadowFormat.color)) {
            // fillStyleType to color
            this.color = outerShadowFormat.getColor().toColor(shape);
        }
        //shd.opacity
        if (outerShadowFormat.isDefined(OuterShadowFormat.opacity)) {
            this.opacity = (float) outerShadowFormat.getOpacity();
        }
        //shd.offset
        if (outerShadowFormat.isDefined(OuterShadowFormat.offsetX) || outerShadowFormat.isDefined(OuterShadowFormat.offsetY)) {
            // Integer division truncates toward zero, so 19050 becomes 1 and -19050 becomes -1.
            // The result is later written with a pt suffix.
            this.offset = new Point(outerShadowFormat.getOffsetX() / 12700, outerShadowFormat.getOffsetY() / 12700);
        }
        //shd.color2
        if (outerShadowFormat.isDefined(OuterShadowFormat.secondaryColor)) {
            // fillStyleType to color
            this.color2 = outerShadowFormat.getSecondaryColor().toColor(shape);
        }
        //shd.offset2
        if (outerShadowFormat.isDefined(OuterShadowFormat.secondaryOffsetX) || outerShadowFormat.isDefined(OuterShadowFormat.secondaryOffsetY)) {
            this.offset2 = new Point(outerShadowFormat.getSecondOffsetX() / 12700, outerShadowFormat.getSecondOffsetY() / 12700);
        }
        //shd.origin
        if (outerShadowFormat.isDefined(OuterShadowFormat.originX) || outerShadowFormat.isDefined(OuterShadowFormat.originY)) {
            this.origin = new java.awt.geom.Point2D.Double(outerShadowFormat.getSize(), outerShadowFormat.getDistance());
        }
        //shd.matrix
        if (outerShadowFormat.isDefined(OuterShadowFormat.matrixSxx)) {
            this.matrix[0] = outerShadowFormat.getSpread();
        }
        if (outerShadowFormat.isDefined(OuterShadowFormat.matrixSxy)) {
            this.matrix[1] = outerShadowFormat.getAngleTangent();
        }
        if (outerShadowFormat.isDefined(OuterShadowFormat.matrixSyx)) {
            this.matrix[2] = outerShadowFormat.getAngleXTangent();
        }
        if (outerShadowFormat.isDefined(OuterShadowFormat.matrixSyy)) {
            this.matrix[3] = outerShadowFormat.getAngleYTangent();
        }
        if (outerShadowFormat.isDefined(OuterShadowFormat.matrixPx)) {
            this.matrix[4] = outerShadowFormat.getScaleXRatio();
        }
        if (outerShadowFormat.isDefined(OuterShadowFormat.matrixPy)) {
            this.matrix[5] = outerShadowFormat.getScaleYRatio();
        }
    }

	@Override
	public final String toVmlString() {
    	StringBuffer buffer = new StringBuffer();

		buffer.append("<" + VmlConstants.TAG_SHADOW);

		if (id != null) {
			buffer.append(" id=\"" + id + "\"");
		}

		// on is only ever written as true, because an invisible shadow returns null further down.
		if (visible) {
			buffer.append(" on=\"" + visible + "\"");
		}

		// type indexes TYPE_NAMES, so it must lie between 0 and 5.
		if (type != 0) {
			buffer.append(" type=\"" + TYPE_NAMES[type] + "\"");
		}

		if (obscured) {
			buffer.append(" obscured=\"" + obscured + "\"");
		}

		if (!Color.GRAY.equals(color)) {
			buffer.append(" color=\"" + VmlUtils.toHexColor(color) + "\"");
		}

		// Opacity is written as 16.16 fixed point, so 0.5 becomes 32768f.
		if (opacity != 1f) {
			buffer.append(" opacity=\"" + Math.round(opacity * 0x10000) + "f\"");
		}

		if (!defaultOffset.equals(offset)) {
			buffer.append(" offset=\"" + offset.x + "pt," + offset.y + "pt\"");
		}

		if (!defaultColor.equals(color2)) {
			buffer.append(" color2=\"" + VmlUtils.toHexColor(color2) + "\"");
		}

		if (!defaultOffset2.equals(offset2)) {
			buffer.append(" offset2=\"" + offset2.x + "pt," + offset2.y + "pt\"");
		}

		if (!defaultOrigin.equals(origin)) {
			buffer.append(" origin=\"" + origin.getX() + "," + origin.getY() + "\"");
		}

		// Each of the six slots gets a value only where it differs from the identity entry and is
		// otherwise left empty, and the final comma is then removed. With only matrix[1] set to
		// 0.5 the attribute reads ,32768.0f,,,, because the product is a double.
		if (!Arrays.equals(matrix, IDENTITY_MATRIX)) {
			buffer.append(" matrix=\"");

			for (int i = 0; i < matrix.length; i++) {
				if (IDENTITY_MATRIX[i] != matrix[i]) {
					if (i <= 3) {
						// written as 16.16 fixed point
						buffer.append((matrix[i] * 0x10000d) + "f");
					} else {
						// The last two entries are divided by 256 and written without the f
						// suffix, so 512 becomes 2.0.
						buffer.append(matrix[i] / 256d);
					}
				}
				buffer.append(",");
			}

			buffer.deleteCharAt(buffer.length() - 1);
			buffer.append("\"");
		}

		buffer.append(">").append("</" + VmlConstants.TAG_SHADOW + ">");

		// don't generate shadow element
		if (!visible) {
			return null;
		}

		return buffer.toString();
	}

	@Override
	public final String toString() {
		return "[Shadow:id=" + id
				 + ",on=" + visible + ",type=" + type + ",obscured=" + obscured
				 + ",color=" + color + ",opacity=" + opacity + ",offset=" + offset
				 + ",color2=" + color2 + ",offset2=" + offset2 + ",origin=" + origin
				 + ",matrix=" + matrix + "]";
	}
}
