package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
 * Sets validateAgainstSchema in {@code ParagraphProperties3} when the value is on.
 *
 */
final class OnOffSettingHandlerL extends SettingsHandler2
{

	/** The context */
	private final DocxImportContext context;

	/**
	 * create {@code OnOffSettingHandlerL}.
	 */
	OnOffSettingHandlerL(DocxImportContext context)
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

		// Only an on value sets validateAgainstSchema. An off value leaves the existing setting.
		if(val)
            context.settings.setValidateAgainstSchema(val);
    }
}
