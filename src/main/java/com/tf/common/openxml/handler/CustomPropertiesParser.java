/*
 * Builds a CustomProperties list: a property element starts a CustomProperty named by its name
 * attribute, the end of a child element inside it sets the value text and maps the child's local
 * name to a type, and the property's end adds it only once a type was set.
 */
package com.tf.common.openxml.handler;

import com.tf.common.openxml.types.CustomProperties;
import com.tf.common.openxml.types.CustomProperty;
import com.tf.io.CachedZipFile;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads docProps/custom.xml; the value type is named after its vt: element (bool, filetime,
 * i4/r8 and the like, lpwstr).
 */
public final class CustomPropertiesParser extends PartParser {
	private final CustomProperties props = new CustomProperties();
	private CustomProperty current;

	public CustomProperties parse(CachedZipFile source, String path) throws IOException, SAXException {
		parsePart(source, path);
		return props;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);
		if ("property".equals(localName)) {
			current = new CustomProperty();
			current.name = atts.getValue("name");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("property".equals(localName)) {
			if (current != null && current.type != null) {
				props.properties.add(current);
			}
			current = null;
		} else if (current != null) {
			current.value = text.toString();
			// For example vt:i4 gives number, vt:filetime datetime, vt:bool boolean and vt:lpwstr
			// text; with several children the last one to close wins.
			current.type = "bool".equals(localName) ? "boolean"
					: "filetime".equals(localName) || "date".equals(localName) ? "datetime"
					: localName.matches("i[1-8]|ui[1-8]|int|uint|r4|r8|decimal") ? "number" : "text";
		}
	}
}
