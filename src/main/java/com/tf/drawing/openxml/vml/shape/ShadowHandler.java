/*
 * Applies the attributes of a VML shadow element to the outer shadow of the shape that
 * VmlShapeReader is currently building; ShapeHandler sets that shape in curShape when a shape tag
 * starts. onStart begins from the shape's existing shadow, or from a fresh one, and changes only
 * the properties whose attributes are present. It then writes the result back to the shape.
 * Colour, number and length values that fail to parse are swallowed and replaced by a default or
 * left unchanged, so a bad value does not stop the read. Nothing happens when no shape is current.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.StringSplitter;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.openxml.vml.im.types.ST_ColorType;
import com.tf.drawing.openxml.vml.im.types.ST_Double;
import com.tf.drawing.openxml.vml.im.types.ST_TrueFalse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles shadow.
 */
final class ShadowHandler extends ShapeTagHandler {
	/**
	 * The shared reader whose curShape is read and updated in onStart.
	 */
	final VmlShapeReader importer;

	/**
	 * Creates a handler.
	 * @param importer the vml importer.
	 */
	private ShadowHandler(VmlShapeReader importer) {
		super(importer);
		this.importer = importer;
	}

	/**
	 * Creates a handler; the second argument is not used.
	 * @param importer the vml importer.
	 * @param unused not used.
	 */
	ShadowHandler(VmlShapeReader importer, byte unused) {
		this(importer);
	}
	
	/**
	 * Reads the entry at index through ST_Double, so "32768f" gives 0.5; a missing, empty or
	 * unparseable entry gives 0.
	 */
	private static double parseScaled(String[] values, int index) {
		double result = 0;
		
		if (values != null && values.length > index && values[index].length() > 0) {
			try {
				result = ST_Double.parse(values[index]);
			} catch (SAXException e) {}
		}
		return result;
	}
	
	/**
	 * Processes the start tag.
	 * @param tagName the tag name.
	 * @param attributes the attributes.
	 */
	@Override
	public final void onStart(String tagName, Attributes attributes) {
		if (importer.curShape != null) {
			OuterShadowFormat shadow = importer.curShape.getOuterShadowFormat();
			
	    	// A missing or constant shadow is replaced by a new OuterShadowFormat(false), so a
	    	// constant one is never changed in place and none of its settings carry over.
	    	if (shadow == null || shadow.isConstant()) {
	    		shadow = new OuterShadowFormat(false);
	    	}
	    	
			if (ComplexType.hasAttribute(null, "color", attributes)) {
				MSOColor color = null;
				try {
					color = ST_ColorType.parse(attributes.getValue("color"));
				} catch (SAXException e) {}
				// An unreadable colour becomes white rather than keeping the previous colour.
				shadow.setColor((color == null) ? MSOColor.WHITE : color);
			}
			if (ComplexType.hasAttribute(null, "color2", attributes)) {
				MSOColor color = null;
				try {
					color = ST_ColorType.parse(attributes.getValue("color2"));
				} catch (SAXException e) {}
				// An unreadable secondary colour becomes the reader's default second shadow
				// colour.
				shadow.setSecondaryColor((color == null) ? VmlShapeReader.DEFAULT_SHADOW_COLOR2 : color);
			}
			if (ComplexType.hasAttribute(null, "matrix", attributes)) {
				// Entries map in order to spread, angle tangent, x and y angle tangents, and x and
				// y scale ratios; an empty entry leaves its property unchanged.
				String[] matrix = StringSplitter.split(attributes.getValue("matrix"), ",");
				if (matrix != null) {
					if (matrix.length > 0 && matrix[0].length() > 0) {
						shadow.setSpread(parseScaled(matrix, 0));
					}
					if (matrix.length > 1 && matrix[1].length() > 0) {
						shadow.setAngleTangent(parseScaled(matrix, 1));
					}
					if (matrix.length > 2 && matrix[2].length() > 0) {
						shadow.setAngleXTangent(parseScaled(matrix, 2));
					}
					if (matrix.length > 3 && matrix[3].length() > 0) {
						shadow.setAngleYTangent(parseScaled(matrix, 3));
					}
					if (matrix.length > 4 && matrix[4].length() > 0) {
						// Scale entries are multiplied by 256, so "0.5" or "32768f" becomes 128.
						shadow.setScaleXRatio(parseScaled(matrix, 4) * 256);
					}
					if (matrix.length > 5 && matrix[5].length() > 0) {
						shadow.setScaleYRatio(parseScaled(matrix, 5) * 256);
					}
				}
			}
			if (ComplexType.hasAttribute(null, "obscured", attributes)) {
				// The obscured flag is stored as sizeWithShape.
				shadow.setSizeWithShape(ST_TrueFalse.parse(attributes.getValue("obscured")).asBoolean());
			}
			if (ComplexType.hasAttribute(null, "offset", attributes)) {
				String[] offset = StringSplitter.split(attributes.getValue("offset"), ",");
				if (offset != null) {
					// Percentage offsets are skipped; the others are converted with parseEmus,
					// with emu as the unit, and rounded, and a value that fails to parse is
					// ignored.
					if (offset.length > 0 && !offset[0].endsWith("%")) {
						try {
							shadow.setOffsetX(Math.round(CSS2UnitValue.parseEmus(offset[0], CSS2UnitValue.Unit.emu)));
						} catch (NumberFormatException e) {}
					}
					if (offset.length > 1 && !offset[1].endsWith("%")) {
						try {
							shadow.setOffsetY(Math.round(CSS2UnitValue.parseEmus(offset[1], CSS2UnitValue.Unit.emu)));
						} catch (NumberFormatException e) {}
					}
				}
			}
			if (ComplexType.hasAttribute(null, "offset2", attributes)) {
				// Both are set to -25400 first, so an entry that is missing, a percentage or
				// unparseable keeps that value rather than an earlier one.
				shadow.setBlurRadius(-25400);
				shadow.setScaleX(-25400);

				String[] offset2 = StringSplitter.split(attributes.getValue("offset2"), ",");
				if (offset2 != null) {
					if (offset2.length > 0 && !offset2[0].endsWith("%")) {
						try {
							shadow.setBlurRadius(Math.round(CSS2UnitValue.parseEmus(offset2[0], CSS2UnitValue.Unit.emu)));
						} catch (NumberFormatException e) {}
					}
					if (offset2.length > 1 && !offset2[1].endsWith("%")) {
						try {
							shadow.setScaleX(Math.round(CSS2UnitValue.parseEmus(offset2[1], CSS2UnitValue.Unit.emu)));
						} catch (NumberFormatException e) {}
					}
				}
			}
			if (ComplexType.hasAttribute(null, "on", attributes)) {
				// The on flag is stored as rotateWithShape.
				shadow.setRotateWithShape(ST_TrueFalse.parse(attributes.getValue("on")).asBoolean());
			}
			if (ComplexType.hasAttribute(null, "opacity", attributes)) {
				// 1.0 is used when the opacity cannot be parsed.
				double opacity = 1.0;
				try {
					opacity = ST_Double.parse(attributes.getValue("opacity"));
				} catch (SAXException e) {}
				shadow.setOpacity(opacity);
			}
			if (ComplexType.hasAttribute(null, "origin", attributes)) {
				String[] origin = StringSplitter.split(attributes.getValue("origin"), ",");

				if (origin != null) {
					if (origin.length > 0 && origin[0].length() > 0) {
						try {
							// Origin entries go through ST_Double into size and distance, so
							// "-50%" gives -0.5.
							shadow.setSize(ST_Double.parse(origin[0]));
						} catch (SAXException e) {}
					}
					if (origin.length > 1 && origin[1].length() > 0) {
						try {
							shadow.setDistance(ST_Double.parse(origin[1]));
						} catch (SAXException e) {}
					}
				}
			}
			if (ComplexType.hasAttribute(null, "type", attributes)) {
				// The type is compared in lowercase; any other type, including an empty one, sets
				// alignment 0.
				String type = attributes.getValue("type").toLowerCase();
				
				if (type.equals("double")) {
					shadow.setAlignment(1);
				} else if (type.equals("perspective")) {
					shadow.setAlignment(2);
				} else if (type.equals("shaperelative")) {
					shadow.setAlignment(3);
				} else if (type.equals("drawingrelative")) {
					shadow.setAlignment(4);
				} else if (type.equals("emboss")) {
					shadow.setAlignment(5);
				} else {
					shadow.setAlignment(0);
				}
			}
			
			// The write-back is needed because shadow may be a new object rather than the one the
			// shape already holds.
			importer.curShape.setOuterShadowFormat(shadow);
		}
	}
}
