/*
 * Turns the raw SAX attribute values of a VML shape element into typed values. Each static method
 * reads one attribute from the Attributes it is given and keeps no state between calls. Nine of
 * the fifteen methods first check the attribute with hasAttribute and return a fixed default
 * (null, white, black, true or 1.0) when it is absent; the others read the value directly. Colour,
 * number and boolean text goes through ST_ColorType, ST_Double and ST_TrueFalse, and lengths go
 * through CSS2UnitValue. The type reference yields the shape type number that ShapeHandler passes
 * to newShape.
 */
package com.tf.drawing.openxml.vml.im.types;

import com.tf.base.TFLog;
import com.tf.common.openxml.StringSplitter;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlValueParser;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the attributes of a VML shape.
 */
public class CT_Shape extends ComplexType {	
	/**
	 * Parses 'adj' attribute value.
	 * @param attributes the attributes.
	 * @return the values.
	 */
	public static Integer[] parseAdjustments(Attributes attributes) {
		Integer[] result;
	    // A missing attribute returns null, and so does any entry that is not an integer;
	    // otherwise an array is returned.
	    if (hasAttribute(null, "adj", attributes)) {
	    	try {
				String text = attributes.getValue("adj");
				if (text != null) {
		        	String[] texts = VmlValueParser.splitString(text, ",");
		        	if (texts != null) {
		        		result = new Integer[texts.length];
		        		
			            for (int i = 0; i < result.length; ++i) {
			                // An empty entry leaves its slot null, so later values keep their
			                // index.
			                if (texts[i].length() != 0) {
			                	result[i] = Integer.parseInt(texts[i]);
			                }
			            }
		        	} else {
		        		// If splitting yields nothing, the result is a single null slot rather
		        		// than null.
		        		result = new Integer[1];
		        	}
				} else {
					result = new Integer[1];
				}
			}
			catch (NumberFormatException e) {
				// One entry that is not an integer discards the whole array.
				TFLog.warning(TFLog.Category.DRAWING, e.getMessage(), e);
				result = null;
			}
	    } else {
	    	result = null;
	    }
	    return result;
	}

	/**
	 * Parses 'coordorigin' attribute.
	 */
	public static Point parseCoordOrigin(Attributes attributes) {
		return hasAttribute(null, "coordorigin", attributes) ? VmlValueParser.parsePoint(attributes.getValue("coordorigin")) : null;
	}

	/**
	 * Parses 'coordsize' attribute.
	 */
	public static Dimension parseCoordSize(Attributes attributes) {
		return hasAttribute(null, "coordsize", attributes) ? VmlValueParser.parseDimension(attributes.getValue("coordsize")) : null;
	}

	/**
	 * Parses 'fillcolor' attribute.
	 */
	public static MSOColor parseFillColor(Attributes attributes) throws SAXException {
		// An absent fillcolor means white, but a value that ST_ColorType cannot read returns null
		// rather than white.
		return hasAttribute(null, "fillcolor", attributes) ? ST_ColorType.parse(attributes.getValue("fillcolor")) : MSOColor.WHITE;
	}
	
	/**
	 * Parses 'filled' attribute.
	 */
	public static boolean parseFilled(Attributes attributes) {
		return hasAttribute(null, "filled", attributes) ? ST_TrueFalse.parse(attributes.getValue("filled")).asBoolean() : true;
	}

	/**
	 * Parses 'inset' attribute.
	 */
	public static Insets parseInset(Attributes attributes) {
		String inset = attributes.getValue("inset");
		// These values stay for any side whose entry is missing or empty.
		Insets result = new Insets(72, 144, 72, 144);

	    // Spaces are turned into commas so that space- and comma-separated lists split alike; only
	    // legacyValues[0] is read, with its entries taken as left, top, right and bottom.
	    String[][] legacyValues = StringSplitter.splitNested(inset.replaceAll(" ", ","), ",", ";");
	    if (legacyValues != null && legacyValues.length > 0 && legacyValues[0].length > 0) {
	    	if (legacyValues[0].length > 0 && legacyValues[0][0].length() > 0) {
	    		// Each side is converted by CSS2UnitValue.parseTwips with pt passed as the unit,
	    		// then rounded to an int.
	    		result.left = Math.round(CSS2UnitValue.parseTwips(legacyValues[0][0], CSS2UnitValue.Unit.pt));
	    	}
	    	if (legacyValues[0].length > 1 && legacyValues[0][1].length() > 0) {
	    		result.top = Math.round(CSS2UnitValue.parseTwips(legacyValues[0][1], CSS2UnitValue.Unit.pt));
	    	}
	    	if (legacyValues[0].length > 2 && legacyValues[0][2].length() > 0) {
	    		result.right = Math.round(CSS2UnitValue.parseTwips(legacyValues[0][2], CSS2UnitValue.Unit.pt));
	    	}
	    	if (legacyValues[0].length > 3 && legacyValues[0][3].length() > 0) {
	    		result.bottom = Math.round(CSS2UnitValue.parseTwips(legacyValues[0][3], CSS2UnitValue.Unit.pt));
	    	}
	    }

		return result;
	}

	/**
	 * Parses 'insetmode' attribute.
	 */
	public static ST_InsetMode parseInsetMode(Attributes attributes) {
    	// Read from the Office namespace rather than as an unqualified name; custom is the
    	// fallback handed to EnumParser.
    	return ST_InsetMode.fromString(attributes.getValue("urn:schemas-microsoft-com:office:office", "insetmode"));
	}

	/**
	 * Parses 'opacity' attribute.
	 */
	public static double parseOpacity(Attributes attributes) throws SAXException {
		// ST_Double accepts plain numbers, "%" values divided by 100 and "f" values divided by
		// 65536, so "50%" and "32768f" both give 0.5; an absent attribute gives full opacity 1.0.
		return hasAttribute(null, "opacity", attributes) ? ST_Double.parse(attributes.getValue("opacity")) : 1.0;
	}

	/**
	 * Parses 'path' attribute.
	 */
	public static VmlPath parsePath(Attributes attributes) {
		return hasAttribute(null, "path", attributes) ? new VmlPath(attributes.getValue("path")) : null;
	}

	/**
	 * Parses 'strokecolor' attribute.
	 */
	public static MSOColor parseStrokeColor(Attributes attributes) throws SAXException {
		// Works like parseFillColor but defaults to black.
		return hasAttribute(null, "strokecolor", attributes) ? ST_ColorType.parse(attributes.getValue("strokecolor")) : MSOColor.BLACK;
	}

	/**
	 * Parses 'stroked' attribute.
	 */
	public static boolean parseStroked(Attributes attributes) {
		return hasAttribute(null, "stroked", attributes) ? ST_TrueFalse.parse(attributes.getValue("stroked")).asBoolean() : true;
	}

	/**
	 * Parses 'strokeweight' attribute.
	 */
	public static double parseStrokeWeight(Attributes attributes) {
		double result;
		String points = attributes.getValue("strokeweight");
		try {
			// The text is converted by CSS2UnitValue.parsePoints with emu as the unit argument.
			result = CSS2UnitValue.parsePoints(points, CSS2UnitValue.Unit.emu);
		} catch (NumberFormatException e) {
			TFLog.info(TFLog.Category.DRAWING, e.getMessage(), e);
			// A weight that fails to parse falls back to 1 and is only logged at info level.
			result = 1;
		}

		return result;
	}

	/**
	 * Parses 'style' attribute.
	 */
	public static HashMap<String, String> parseStyle(Attributes attributes) {
	    // The map is never null; an absent style gives an empty map.
	    HashMap<String, String> result = new HashMap<String, String>();
	    
	    String styleText = attributes.getValue("style");
	    if (styleText != null) {
	    	StringTokenizer strTokens = new StringTokenizer(styleText, ";");
	    	String info, key, value;
	    	int index;
			while (strTokens.hasMoreTokens()) {
	    		info = strTokens.nextToken();
	    		index = info.indexOf(":");
	    		// Entries with no colon, or whose colon comes first, are skipped; a repeated key
	    		// keeps its last value.
	    		if (index > 0) {
	        		// Keys are lowercased and trimmed, values only trimmed, so "Position:
	        		// Absolute" stores "position" with the value "Absolute".
	        		key = info.substring(0, index).toLowerCase().trim();
	        		value = info.substring(index + 1).trim();
	        		// One pair of matching outer quotes is stripped, so font-family:'Arial' stores
	        		// Arial.
	        		if ((value.startsWith("\"") && value.endsWith("\"")) ||
	        		    (value.startsWith("'") && value.endsWith("'")) ) {
	        			value = value.substring(1, value.length() - 1);
	        		}
		    		result.put(key, value);
		    	}
			}
		}
	    return result;
	}

	/**
	 * Parses 'type' attribute.
	 */
	public static int parseShapeType(Attributes attributes) {
	    // 0 is returned when type is absent or not in the "#_x0000_t<digits>" form.
	    int result = 0;

	    String text = attributes.getValue("type");
		if (text != null && text.matches("#_x0000_t[0-9]+")) {
	    	// The prefix "#_x0000_t" is nine characters long, so "#_x0000_t202" gives 202.
	    	result = Integer.parseInt(text.substring(9));
		}
		return result;
    }

	/**
	 * Parses 'points' attribute.
	 * @throws SAXException if the value is invalid.
	 */
	public static Point[] parsePoints(Attributes attributes) throws SAXException {
	    String points = attributes.getValue("points");
	    // Spaces become commas, so "10,20 30,40" yields four entries, paired as (10,20) and
	    // (30,40).
	    String[] pts = StringSplitter.split(points.replace(' ', ','), ",");
	    // An odd number of entries, or nothing to split, is rejected with a SAXException.
	    if (pts != null && pts.length % 2 == 0) {
	        Point[] result = new Point[pts.length / 2];
	        for (int i = 0, num = 0; i < pts.length; i += 2, num ++) {
	            int x, y;
	            try {
	            	// An empty coordinate counts as 0; the others are converted by parseTwips with
	            	// twip as the unit and rounded.
	            	x = pts[i].equals("") ? 0 : Math.round(CSS2UnitValue.parseTwips(pts[i], CSS2UnitValue.Unit.twip));
					y = pts[i + 1].equals("") ? 0 : Math.round(CSS2UnitValue.parseTwips(pts[i + 1], CSS2UnitValue.Unit.twip));
					result[num] = new Point(x, y);
				}
				catch (NumberFormatException e) {
					// The message names only the x entry of the failing pair.
					throw new SAXException("number format exception : " + pts[i]);
				}
	        }
	        return result;
	    }
	    else {
	    	throw new SAXException("invalid points : " + points);
	    }
	}

	/**
	 * Parses 'wrapcoords' attribute.
	 * @throws SAXException if the value is invalid.
	 */
	public static Point[] parseWrapCoords(Attributes attributes) throws SAXException {
	    String wrapCoords = attributes.getValue("wrapcoords");
	    // Unlike parsePoints, commas become spaces here, and each entry is read as a plain integer
	    // with no unit conversion.
	    String[] coords = StringSplitter.split(wrapCoords.replace(',', ' '), " ");
	    
	    if (coords != null && coords.length % 2 == 0) {
	        Point[] result = new Point[coords.length / 2];
	        for (int i = 0, n = 0; i < coords.length; i += 2, n++) {
				int x, y;
				try {
					x = coords[i].equals("") ? 0 : Integer.parseInt(coords[i]);
					y = coords[i + 1].equals("") ? 0 : Integer.parseInt(coords[i + 1]);
					result[n] = new Point(x, y);
				}
				catch (NumberFormatException e) {
					throw new SAXException("number format exception : " + coords[i]);
				}
	        }
	        return result;
	    } else {
	    	throw new SAXException("invalid wrapcoords : " + wrapCoords);
	    }
	}
}
