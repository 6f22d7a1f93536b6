/*
 * Reads the on/off w:val attribute and sets the hidden flag on documentSettings only when the
 * value parses as on; an off value leaves the flag as it was.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class HiddenFlagHandler extends SettingsHandler2 {

	private final DocxImportContext context;

	HiddenFlagHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		boolean on = ST_OnOff.parse(val).isOn();

		if (on) {
			context.documentSettings.setHiddenFlag(on);
		}
	}
}
