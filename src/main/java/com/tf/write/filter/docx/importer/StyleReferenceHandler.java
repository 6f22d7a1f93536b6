/*
 * Copies the raw w:val string into documentSettings as the style reference without parsing it; a
 * missing attribute passes null through.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class StyleReferenceHandler extends SettingsHandler2
{

	private final DocxImportContext context;

	StyleReferenceHandler(DocxImportContext context)
	{
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs)
	{
		context.documentSettings.setStyleReference(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
	}
}
