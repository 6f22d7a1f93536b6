/*
 * Sets the checked state of the check box in the context's current form field properties from the
 * on/off w:val attribute of a checkBox element.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.CheckBoxProperties;

import org.xml.sax.Attributes;

final class CheckBoxHandler extends ElementPathHandler
{

	private final DocxImportContext context;

	CheckBoxHandler(DocxImportContext context)
	{
		// Registers checkBox as the parent element name for this handler.
		super(new String[] { "checkBox" });
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs)
	{

		// FormFieldHandler must have created formFieldProps.type first, or this assignment throws
		// NullPointerException.
		CheckBoxProperties checkBox = (CheckBoxProperties) context.formFieldProps.type;
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

		// A later checkBox element overwrites the state stored earlier.
		checkBox.checkedState = ST_OnOff.parse(value).isOn();

	}
}
