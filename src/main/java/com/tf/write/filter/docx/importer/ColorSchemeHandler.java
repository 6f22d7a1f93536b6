/*
 * Fills the shared colorScheme map from every attribute of the element, keyed by the attribute's
 * local name and valued by its ST_ColorSchemeIndex parse.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_ColorSchemeIndex;
import com.tf.write.filter.docx.types.ThemeColorMap;

import org.xml.sax.Attributes;

final class ColorSchemeHandler extends SettingsHandler2
{

	private final DocxImportContext context;

	ColorSchemeHandler(DocxImportContext context)
	{
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs)
	{
		final ThemeColorMap colorScheme = context.colorScheme;
		for (int i = 0; i < attrs.getLength(); i++)
		{
			String name = attrs.getLocalName(i);
			// The value is looked up in the WordprocessingML namespace, so an attribute from
			// another namespace is still keyed, but it gets the parse of a null value.
			colorScheme.themeColors.put(name,
					ST_ColorSchemeIndex.fromString(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name)));

		}

	}
}
