/*
 * Abstract base whose constructor registers a fixed list of body-level element names with
 * ElementPathHandler, so every subclass shares one set such as paragraphs, table cells, notes,
 * headers, footers and revisions.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

abstract class BodyElementsHandler extends ElementPathHandler {

	BodyElementsHandler() {
		super(new String[] { "body", "p", "tbl", "tc", "tr", "txbxContent",
				"fldSimple", "endnote", "footnote", "ftr", "hdr", "hyperlink",
				"deg", "del", "den", "docPartBody", "e", "fName", "sub", "sup",
				"comment", "ins", "lim", "moveFrom", "moveTo", "num", "oMath",
				"rt", "rubyBase", "sdtContent", "smartTag", "customXml" });
	}

}
