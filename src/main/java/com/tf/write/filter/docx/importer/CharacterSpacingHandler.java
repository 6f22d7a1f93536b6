/*
 * Reads the w:val of a character spacing setting through ST_CharacterSpacing and stores the result
 * in documentSettings.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_CharacterSpacing;

import org.xml.sax.Attributes;

final class CharacterSpacingHandler extends SettingsHandler2
{

	private final DocxImportContext context;

	CharacterSpacingHandler(DocxImportContext context)
	{
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs)
	{

		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		int defExpander = 0;
		int expander = ST_CharacterSpacing.fromString(value).getValue();

		// Only parsed values 0 to 2 pass through unchanged; any other value is stored as 0, so a
		// parsed 5 becomes 0.
		switch (expander)
		{
		case 0:
		case 1:
		case 2:

			defExpander = expander;
			context.documentSettings.setCharacterSpacing(defExpander);
			break;
		default:
			defExpander = 0;
			context.documentSettings.setCharacterSpacing(defExpander);
		}

	}
}
