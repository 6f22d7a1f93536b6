/*
 * Reads the on/off w:val attribute and sets the toggle flag on documentSettings only when the
 * value parses as on; an off value leaves the flag as it was.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class ToggleFlagHandler extends SettingsHandler2 {

	private final DocxImportContext context;

	ToggleFlagHandler(DocxImportContext context) {
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		boolean on = ST_OnOff.parse(value).isOn();

		if (on) {
			context.documentSettings.setToggleFlag(on);
		}
	}
}
