/*
 * Fills one CoreProperties from the core properties part: at each element end the collected text,
 * trimmed, goes to the field whose name matches the element's local name, so namespace prefixes
 * such as dc: or cp: do not matter.
 */
package com.tf.common.openxml.handler;

import com.tf.common.openxml.types.CoreProperties;
import com.tf.io.CachedZipFile;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Reads docProps/core.xml (Dublin Core and OPC core property elements).
 */
public final class CorePropertiesParser extends PartParser {
	private final CoreProperties props = new CoreProperties();

	public CoreProperties parse(CachedZipFile source, String path) throws IOException, SAXException {
		parsePart(source, path);
		return props;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		if ("title".equals(localName)) {
			props.title = value;
		} else if ("subject".equals(localName)) {
			props.subject = value;
		} else if ("creator".equals(localName)) {
			props.creator = value;
		} else if ("keywords".equals(localName)) {
			props.keywords = value;
		} else if ("description".equals(localName)) {
			props.description = value;
		} else if ("lastModifiedBy".equals(localName)) {
			props.lastModifiedBy = value;
		} else if ("revision".equals(localName)) {
			props.revision = value;
		} else if ("created".equals(localName)) {
			props.created = value;
		} else if ("modified".equals(localName)) {
			props.modified = value;
		} else if ("lastPrinted".equals(localName)) {
			props.lastPrinted = value;
		} else if ("category".equals(localName)) {
			props.category = value;
		}
		// Clearing after each end, besides the clearing at each start in PartParser, keeps a
		// child's text out of its parent's value; an element that appears twice keeps its last
		// value.
		text.setLength(0);
	}
}
