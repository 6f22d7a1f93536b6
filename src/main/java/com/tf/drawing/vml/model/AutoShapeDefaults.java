/*
 * Loads a bundled XML resource of default shape type definitions once, when the class is first
 * used, and returns single definitions as XML text. getShapeTypeXml builds an id from the numeric
 * shape type, searches the parsed document for an element with that id and passes it to
 * appendNodeXml, which rebuilds its markup recursively. The parsed document is the only shared
 * state. If loading failed, it stays null and every lookup returns an empty string.
 */
package com.tf.drawing.vml.model;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.drawing.AutoShape;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The Auto shape Default object
 *
 */

public final class AutoShapeDefaults {
	/**
	 * Set only by the static initializer and only read afterwards. It stays null when the resource
	 * could not be read or parsed.
	 */
	private static Document document = null;

	static {

		InputStream istream = null;
		try {
			final String path = "/com/tf/drawing/resources/autoshape-defaults.xml";
			istream = AutoShape.class.getResourceAsStream(path);

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// With namespace awareness off, prefixed names are treated as plain names, and
			// getNodeName gives them back exactly as written in the file.
			dbf.setNamespaceAware(false);
			document = dbf.newDocumentBuilder().parse(istream);

		} catch (ParserConfigurationException e) {
			TFLog.d(Category.DRAWING, e.getMessage(), e);
		} catch (SAXException e) {
			TFLog.d(Category.DRAWING, e.getMessage(), e);
		} catch (IOException e) {
			TFLog.d(Category.DRAWING, e.getMessage(), e);
		} finally {
			if (istream != null) {
				try {
					istream.close();
				} catch (IOException e) {
					TFLog.d(Category.DRAWING, e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Returns the xml of the default shape type definition with the given type,
	 * or an empty string if none is found.
	 */
	public static String getShapeTypeXml(int shapeType){
		if (document != null) {
			// For example, shape type 5 is looked up under the id "_x0000_t5".
			final String shapeTypeId = "_x0000_t"+shapeType;

			NodeList childNodes = document.getChildNodes();

			if (childNodes != null) {
				// Only the direct children of the top-level nodes are checked, so a definition
				// must sit directly under the root element to be found.
				for (int count = 0; count < childNodes.getLength(); count++) {
					Node item = childNodes.item(count);
					NodeList children = item.getChildNodes();
					for (int i = 0; i < children.getLength(); i++) {
						Node child = children.item(i);

						if (child.getNodeType() == Node.ELEMENT_NODE) {
							NamedNodeMap attributes = child.getAttributes();
							final Node idNode;
							if (attributes != null) {
								idNode = attributes.getNamedItem("id");
							} else {
								idNode = null;
							}

							String id = null;
							if (idNode != null) {
								id = idNode.getNodeValue();
							}

							// The first matching element is returned, and any later element with
							// the same id is ignored.
							if (id != null && id.equals(shapeTypeId)) {
								StringBuffer buffer = new StringBuffer();
								appendNodeXml(child, buffer);
								return buffer.toString();
							}
						}
					}
				}
			}
		}

		return "";
	}

	/**
	 * Appends the xml string of given node at the end of a given buffer.
	 *
	 * @param node input node
	 * @param buffer input buffer.
	 */
	private static void appendNodeXml(Node node, StringBuffer buffer) {
		// node start tag
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			// The start tag is closed with ">" only when children follow; a childless element is
			// closed further down as a self-closing tag.
			buffer.append("<" + node.getNodeName());

			// append all attributes with name="value"
			if (node.hasAttributes()) {
				NamedNodeMap attributes = node.getAttributes();
				for (int idx = 0; idx < attributes.getLength(); idx++) {
					Node attr = attributes.item(idx);
					buffer.append(" " + attr.getNodeName()
							+ "=\"" + attr.getNodeValue() + "\"");
				}
			}

			if (node.hasChildNodes()) {
				buffer.append(">");
			}

		} else if (node.getNodeType() == Node.TEXT_NODE) {
			// Text nodes add their value unchanged; other node types, such as comments, add
			// nothing of their own.
			buffer.append(node.getNodeValue());
		}

		// process all children recursively
		if (node.hasChildNodes()) {
			for (int idx = 0; idx < node.getChildNodes().getLength(); idx++) {
				Node childNode = node.getChildNodes().item(idx);
				appendNodeXml(childNode, buffer);
			}
		}

		// For example, a childless element named v:path ends as "<v:path />", while an element
		// with children gets a matching end tag after them.
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			if (node.hasChildNodes()) {

				buffer.append("</" + node.getNodeName() + ">");
			} else {
				buffer.append(" />");
			}
		}
	}
}
