/*
 * On each ffData element, replaces the type of the shared formFieldProps with a new
 * CheckBoxProperties, dropping any type set there before.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.CheckBoxProperties;

import org.xml.sax.Attributes;

final class FormFieldHandler extends ElementPathHandler
{

	private final DocxImportContext context;

	FormFieldHandler(DocxImportContext context)
	{
		super(new String[] { "ffData" });
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs)
	{

		context.formFieldProps.type = new CheckBoxProperties();

	}
}
