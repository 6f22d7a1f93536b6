/*
 * Reads the on/off w:val attribute of a settings element and sets the auto flag on the shared
 * documentSettings only when the value parses as on; an off value leaves the flag as it was.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class AutoFlagHandler extends SettingsHandler2 {

	private final DocxImportContext context;

	AutoFlagHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		boolean on = ST_OnOff.parse(value).isOn();

		if (on) {
			context.documentSettings.setAutoFlag(on);
		}

	}
}
