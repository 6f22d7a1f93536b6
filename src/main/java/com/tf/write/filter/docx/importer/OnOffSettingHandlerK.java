package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
 * Sets ignoreMixedContent in {@code ParagraphProperties3} when the value is on.
 *
 */
final class OnOffSettingHandlerK extends SettingsHandler2
{
    /** The context */
    private final DocxImportContext context;

	/**
	 * create {@code OnOffSettingHandlerK}.
	 */
	OnOffSettingHandlerK(DocxImportContext context)
	{
		this.context = context;
	}

    @Override
    public void onStart(String ns, Attributes attrs)
    {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		boolean val = ST_OnOff.parse(value).isOn();

		// Only an on value sets ignoreMixedContent. Off or absent values never clear it.
		if(val)
            context.settings.setIgnoreMixedContent(val);
    }
}
