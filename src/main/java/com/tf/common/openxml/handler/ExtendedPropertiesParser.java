/*
 * Fills one ExtendedProperties from the extended properties part: at each element end the trimmed
 * text goes to the field named by the element's local name, with the statistics parsed as
 * integers; text is cleared afterwards so an enclosing element sees only text after its last
 * child.
 */
package com.tf.common.openxml.handler;

import com.tf.common.openxml.types.ExtendedProperties;
import com.tf.io.CachedZipFile;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Reads docProps/app.xml.
 */
public final class ExtendedPropertiesParser extends PartParser {
	private final ExtendedProperties props = new ExtendedProperties();

	public ExtendedProperties parse(CachedZipFile source, String path) throws IOException, SAXException {
		parsePart(source, path);
		return props;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		if ("Application".equals(localName)) {
			props.application = value;
		} else if ("Template".equals(localName)) {
			props.template = value;
		} else if ("Company".equals(localName)) {
			props.company = value;
		} else if ("Manager".equals(localName)) {
			props.manager = value;
		} else if ("TotalTime".equals(localName)) {
			props.totalTime = toInt(value);
		} else if ("Pages".equals(localName)) {
			props.pages = toInt(value);
		} else if ("Words".equals(localName)) {
			props.words = toInt(value);
		} else if ("Characters".equals(localName)) {
			props.characters = toInt(value);
		} else if ("CharactersWithSpaces".equals(localName)) {
			props.charactersWithSpaces = toInt(value);
		} else if ("Lines".equals(localName)) {
			props.lines = toInt(value);
		} else if ("Paragraphs".equals(localName)) {
			props.paragraphs = toInt(value);
		}
		text.setLength(0);
	}

	/**
	 * Any text Integer.parseInt rejects, such as an empty string, 3.5 or a value past the int
	 * range, gives 0, the same as an absent element.
	 */
	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
