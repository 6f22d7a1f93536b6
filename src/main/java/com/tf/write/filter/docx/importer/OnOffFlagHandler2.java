package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
 * Sets allowPNG in {@code ParagraphProperties3} when the value is on.
 *
 */
final class OnOffFlagHandler2 extends WebSettingsHandlerBase
{
	/** The context */
	private final DocxImportContext context;

	/**
	 * Create {@code OnOffFlagHandler2}.
	 * 
	 * @param context The import context.
	 */
	OnOffFlagHandler2(DocxImportContext context)
	{
		this.context = context;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		boolean val = ST_OnOff.parse(value).isOn();

		// Only an on value sets allowPNG. Off or absent values never clear it.
		if(val)
            context.settings.setAllowPNG(val);
    }
}
