/*
 * Parses w:val as a decimal int and stores it in documentSettings only when it is non-zero. A
 * missing or non-numeric value makes Integer.parseInt throw NumberFormatException.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class IntValueHandler extends SettingsHandler2 {

	private final DocxImportContext context;

	IntValueHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		int defost = Integer.parseInt(value);

		if (defost != 0) {
			context.documentSettings.setIntValue(defost);
		}
	}
}
