/*
 * Captures a shape's line settings and renders them as a VML stroke element. The constructor reads
 * the shape's LineFormat once and copies each property only when the format reports it as defined;
 * otherwise the field keeps its initializer value. toVmlString writes an attribute only for fields
 * that differ from those defaults, and returns null when none do, so callers can leave the element
 * out entirely.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.vml.parser.VmlConstants;

import java.awt.Color;

/**
 * Java representation of VML stroke element.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = { "EI_EXPOSE_REP2", "EI_EXPOSE_REP" })
public final class Stroke implements VmlNode {
    /** Values for join styles. */
	public static final String[] JOIN_STYLES = {
		"bevel", "miter", "round"
	};
    
	/** Values for end cap styles. Butt is defined as flat in VML.*/
	public static final String[] ENDCAP_STYLES = {
		"round", "square", "flat"
	};

	/** Values for dash styles. */
	public static final String[] DASH_STYLES = {
		"solid", "", "1 1", "", "", "", "dash", "longDash", "dashDot", "longDashDot", "longDashDotDot"
	};

	/** Values for arrow types. */
	public static final String[] ARROW_TYPES = {
		"none", "block", "classic", "diamond", "oval", "open"
	};

	/** Values for line styles. */
	public static final String[] LINE_STYLES = {
		"single", "thinthin", "thickthin", "thinthick", "thickbetweenthin"
	};

	/** Values for arrow width. */
	public static final String[] ARROW_WIDTHS = {
		"narrow", "medium", "wide"
	};

	/** Values for arrow lengths. */
	public static final String[] ARROW_LENGTHS = {
		"short", "medium", "long"
	};
	
	public String id;
	public String relId;
	public String src;

	// toVmlString compares against literal copies of these defaults (true, white, 1, 8, 2, 0,
	// auto, true), not against the fields. A default changed here must also be changed there, or
	// the new default will be written out.
	public boolean visible = true; // on
	public double weight = 1; // weight@pt

	public Color color = Color.black;
	public Color color2 = Color.white;
	
	public float opacity = 1;
    /**
     * The compound style.
     */
	private int lineStyle = 0;

	public float miterLimit = 8;

	// These index JOIN_STYLES and ENDCAP_STYLES, so both must stay within 0 to 2. The default 2
	// means a round join and a flat cap.
	public int joinStyle = 2; // joinstyle@(bevel|miter[limit]|round)
	public int endCap = 2; // linecap@(round|square|butt)
	public int dashStyle = 0;
	public int fillType = 0;

	// image
	public String imageSize = "auto";
	// imagealignshape is written only when this is false.
	public boolean imageAlignShape = true;

	// Arrow types index ARROW_TYPES (0 to 5). Widths and lengths index ARROW_WIDTHS and
	// ARROW_LENGTHS (0 to 2), where the default 1 means medium.
	public int startArrow = 0; // startarrow@(block|open|classic|oval|diamond) & endarrow
	public int startArrowWidth = 1; // startarrowwidth@(narrow|medium|wide)
	public int startArrowLength = 1;

	public int endArrow = 0;
	public int endArrowWidth = 1; // endarrowwidth@(narrow|medium|wide)
	public int endArrowLength = 1; // endarrowlength(short|medium|long)


	/**
	*
	* @param src the shape
	*/
	public Stroke(IShape src) {
    	LineFormat lineFormat = src.getLineFormat();
    	// on
		this.visible = lineFormat.getVisible();
        // The earlier properties are tested with isDefined, and those from fillStyle onward with
        // isDefined_IntProperty. Any property not defined leaves its field at the initializer
        // value.
        if (lineFormat.isDefined(LineFormat.transparency)) {
            this.weight = lineFormat.getTransparency();
        }

        if (lineFormat.isDefined(LineFormat.color)) {
            // fillStyleType to color
            this.color = lineFormat.getColor().toColor(src);
        }
        
        if (lineFormat.isDefined(LineFormat.backColor)) {
            // fillStyleType to color
            this.color2 = lineFormat.getBackColor().toColor(src);
        }
        
        if (lineFormat.isDefined(LineFormat.beginArrowScale)) {
            this.opacity = (float) lineFormat.getBeginArrowScale();
        }
        
        if (lineFormat.isDefined(LineFormat.compoundType)) {
            this.lineStyle = lineFormat.getCompoundType();
        }
        
        if (lineFormat.isDefined(LineFormat.miterLimit)) {
            this.miterLimit = (float) lineFormat.getMiterLimit();
        }
        if (lineFormat.isDefined(LineFormat.endArrowhead)) {
            this.joinStyle = lineFormat.getEndArrowhead();
        }
        if (lineFormat.isDefined(LineFormat.beginArrowhead)) {
            this.endCap = lineFormat.getBeginArrowhead();
        }
        if (lineFormat.isDefined(LineFormat.dashStyle)) {
            this.dashStyle = lineFormat.getDashStyle();
        }
        if (lineFormat.isDefined(LineFormat.joinType)) {
            this.fillType = lineFormat.getJoinType();
        }
        if (lineFormat.isDefined_IntProperty(LineFormat.fillStyle)) {
            this.startArrow = lineFormat.getFillStyle();
        }
        if (lineFormat.isDefined_IntProperty(LineFormat.beginArrowLength)) {
            this.startArrowWidth = lineFormat.getBeginArrowLength();
        }
        if (lineFormat.isDefined_IntProperty(LineFormat.beginArrowWidth)) {
            this.startArrowLength = lineFormat.getBeginArrowWidth();
        }
        if (lineFormat.isDefined_IntProperty(LineFormat.strokeFlag)) {
            this.endArrow = lineFormat.getStrokeFlag();
        }
        if (lineFormat.isDefined_IntProperty(LineFormat.endArrowLength)) {
            this.endArrowWidth = lineFormat.getEndArrowLength();
        }
        if (lineFormat.isDefined_IntProperty(LineFormat.endArrowWidth)) {
            this.endArrowLength = lineFormat.getEndArrowWidth();
        }
	}

	@Override
	public final String toVmlString() {
    	StringBuilder attrBuilder = new StringBuilder();
    	if (id != null) {
    		attrBuilder.append(" id=\"" + id +"\"");
    	}
    	
    	// on is written only when the stroke is off, because on is the default.
    	if (!visible) {
    		attrBuilder.append(" on=\"" + visible +"\"");
    	}

    	if (relId != null) {
    		attrBuilder.append(" o:relid=\"");
    		attrBuilder.append(relId);
    		attrBuilder.append('"');
    	}
    	
    	// Comparing getRGB values includes alpha, so a white with any transparency counts as
    	// non-default and is written.
    	if (Color.white.getRGB() != color2.getRGB()) {
    		attrBuilder.append(" color2=\"" + VmlUtils.toHexColor(color2) + "\"");
    	}

    	// Stroke opacity is written as a plain decimal, for example 0.5, not in the fixed-point
    	// form that Shadow uses.
    	if (opacity != 1f) {
    		attrBuilder.append(" opacity=\"" + opacity + "\"");
    	}
    	
    	if (miterLimit != 8) {
    		attrBuilder.append(" miterlimit=\"" + miterLimit + "\"");
    	}

    	// Each lookup from here on indexes a table with the stored int, so a value outside that
    	// table's range throws ArrayIndexOutOfBoundsException.
    	if (joinStyle != 2) {
    		attrBuilder.append(" joinstyle=\"" + JOIN_STYLES[joinStyle] + "\"");
    	}

    	if (dashStyle != 0) {
    		attrBuilder.append(" dashstyle=\"" + DASH_STYLES[dashStyle] + "\"");
    	}

    	if (lineStyle != 0) {
    		attrBuilder.append(" linestyle=\"" + LINE_STYLES[lineStyle] + "\"");
    	}

    	// Fill type names come from FillElement.FILL_TYPES.
    	if (fillType != 0) {
    		attrBuilder.append(" filltype=\"" + FillElement.FILL_TYPES[fillType] + "\"");
    	}

    	if (src != null) {
    		attrBuilder.append(" src=\"" + src + "\"");
    	}
    	
    	if (!"auto".equals(imageSize)) {
    		attrBuilder.append(" imagesize=\"" + imageSize + "\"");
    	}
    	
    	if (!imageAlignShape) {
    		attrBuilder.append(" imagealignshape=\"" + imageAlignShape + "\"");
    	}

    	if (startArrow != 0) {
    		attrBuilder.append(" startarrow=\"" + ARROW_TYPES[startArrow] + "\"");
    	}

    	if (startArrowWidth != 1) {
    		attrBuilder.append(" startarrowwidth=\"" + ARROW_WIDTHS[startArrowWidth] + "\"");
    	}

    	if (startArrowLength != 1) {
    		attrBuilder.append(" startarrowlength=\"" + ARROW_LENGTHS[startArrowLength] + "\"");
    	}

    	if (endArrow != 0) {
    		attrBuilder.append(" endarrow=\"" + ARROW_TYPES[endArrow] + "\"");
    	}

    	if (endArrowWidth != 1) {
    		attrBuilder.append(" endarrowwidth=\"" + ARROW_WIDTHS[endArrowWidth] + "\"");
    	}

    	if (endArrowLength != 1) {
    		attrBuilder.append(" endarrowlength=\"" + ARROW_LENGTHS[endArrowLength] + "\"");
    	}

    	if (endCap != 2) {
    		attrBuilder.append(" endcap=\"" + ENDCAP_STYLES[endCap] + "\"");
    	}

    	// With every field at its default, no stroke element is produced at all, rather than an
    	// empty one.
    	if (attrBuilder.length() == 0) {
    		return null;
    	}

    	// The element is always written as an explicit opening and closing tag pair, never as a
    	// self-closing tag.
    	StringBuilder buffer = new StringBuilder();
    	buffer.append("<").append(VmlConstants.TAG_STROKE).append(attrBuilder);
    	buffer.append("></").append(VmlConstants.TAG_STROKE).append(">");
    	return buffer.toString();
	}

	@Override
	public final String toString() {
		// Prints the stored int codes as numbers, not as the table names that toVmlString writes.
		return "[Stroke:"
			+ ",id=" + id
			+ ",on=" + visible
			+ ",weight=" + weight
			+ ",color=" + color
			+ ",color2=" + color2
			+ ",opacity=" + opacity
			+ ",style=" + lineStyle
			+ ",miterlimit=" + miterLimit
			+ ",joinstyle=" + joinStyle
			+ ",endcap=" + endCap
			+ ",dashstyle=" + dashStyle
			+ ",filltype=" + fillType
			+ ",src=" + src
			+ ",imagesize=" + imageSize
			+ ",imagealignshape=" + imageAlignShape
			+ ",startarrow=" + startArrow
			+ ",startarrowwidth=" + startArrowWidth
			+ ",startarrowlength=" + startArrowLength
			+ ",endarrow=" + endArrow
			+ ",endarrowwidth=" + endArrowWidth
			+ ",endarrowlength=" + endArrowLength
			+ "]";
	}
}
