package com.tf.common.openxml.handler;

import com.tf.io.CachedZipFile;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX reading of one XML part of a package; subclasses collect what they need from the events.
 * Element text is gathered in {@link #text}.
 */
abstract class PartParser extends DefaultHandler {
	protected final StringBuilder text = new StringBuilder();

	/** Parses the part at path; a missing part leaves the result empty. */
	protected final void parsePart(CachedZipFile source, String path) throws IOException, SAXException {
		String entry = path.startsWith("/") ? path.substring(1) : path;
		InputStream in = source.openStream(entry);
		if (in == null) {
			return;
		}
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, this);
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		} finally {
			in.close();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}
}
