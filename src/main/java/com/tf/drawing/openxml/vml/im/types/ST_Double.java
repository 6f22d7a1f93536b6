package com.tf.drawing.openxml.vml.im.types;

import java.io.Serializable;

import org.xml.sax.SAXException;

/**
 * A helper for parsing double.
 */
public class ST_Double implements Serializable {
	private static final long serialVersionUID = -1285795000945480627L;

	/**
	 * Parses a text. 
	 * @param text the text.
	 * @return the double.
	 * @throws SAXException if the text is missing or not a number.
	 */
	public static double parse(String text) throws SAXException {
		double result = 0;
		if (text == null) {
			throw new SAXException("value not specified");
		}
		try {
			// "f" marks units of 1/65536, so "65536f" gives 1.0. Double.parseDouble accepts the
			// trailing f itself.
			if (text.endsWith("f") || text.endsWith("F")) {
				result = Double.parseDouble(text) / 65536;
			} else if (text.endsWith("%")) {
				// "50%" gives 0.5.
				result = Double.parseDouble(text.substring(0, text.lastIndexOf('%'))) / 100;
			} else {
				result = Double.parseDouble(text);
			}
		} catch (NumberFormatException e) {
			throw new SAXException(e.getMessage(), e);
		}
		return result;
	}
}
