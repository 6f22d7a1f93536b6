/*
 * Collects the [Content_Types].xml table into one ContentTypes: each Default element with an
 * Extension and each Override element with a PartName adds an entry keyed in lower case, so
 * lookups through getContentType, which lower-case the path, ignore case.
 */
package com.tf.common.openxml.handler;

import com.tf.common.openxml.types.ContentType;
import com.tf.common.openxml.types.ContentTypes;
import com.tf.io.CachedZipFile;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads [Content_Types].xml.
 */
public final class ContentTypesParser extends PartParser {
	private final ContentTypes types = new ContentTypes();

	public ContentTypes parse(CachedZipFile source) throws IOException, SAXException {
		parsePart(source, "[Content_Types].xml");
		return types;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		String type = atts.getValue("ContentType");
		if (type == null) {
			return;
		}
		// A later entry with the same key replaces an earlier one, and elements without the key
		// attribute are skipped.
		if ("Default".equals(localName) && atts.getValue("Extension") != null) {
			types.defaults.put(atts.getValue("Extension").toLowerCase(), new ContentType(type));
		} else if ("Override".equals(localName) && atts.getValue("PartName") != null) {
			types.overrides.put(atts.getValue("PartName").toLowerCase(), new ContentType(type));
		}
	}
}
