package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class FormFieldDataHandler extends ElementPathHandler {

	private final DocxImportContext context;

	FormFieldDataHandler(DocxImportContext context) {
		super(new String[] { "ffData" });
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// The on/off w:val becomes the enabled flag of the current form field properties in
		// formFieldProps.
		context.formFieldProps.enabled = ST_OnOff.parse(value).isOn();

	}
}
