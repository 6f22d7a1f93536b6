/*
 * Parses the on/off w:val and stores it with setDifferentFirst on the top of tableStack, which
 * must be a SectionProperties or the cast throws ClassCastException.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;

final class TableRowFlagHandler extends TablePropsHandler {

	private final DocxImportContext context;

	TableRowFlagHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		boolean bidiVisual = ST_OnOff.parse(value).isOn();

		SectionProperties section = (SectionProperties) context.tableStack.peek();
		section.setDifferentFirst(bidiVisual);
	}
}
