/*
 * Writes the on/off w:val of a run property element to the caps setting of the shared
 * defaultProps. An off value sets false instead of leaving the setting unchanged.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class ParagraphKeepFlagHandler extends RunPrHandler {

	private final DocxImportContext context;

	ParagraphKeepFlagHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		boolean caps = ST_OnOff.parse(value).isOn();

		context.defaultProps.setCaps(caps);

	}
}
