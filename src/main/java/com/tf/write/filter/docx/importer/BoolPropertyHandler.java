package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.CharacterProperties;

import org.xml.sax.Attributes;

/**
 * This handler is to support reading attribute of run direction
 *
 */
final class BoolPropertyHandler extends RunPrHandler
{

	/** The context */
	private final DocxImportContext context;

	/**
	 * Creates {@code BoolPropertyHandler}
	 *
	 * @param context		the import context
	 */
	BoolPropertyHandler( DocxImportContext context)
	{
        this.context = context;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
		// The val on/off value is written directly to rtl, so off clears it.
		final boolean value = ST_OnOff.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        CharacterProperties prop = context.defaultProps;
        prop.setRtl(value);
    }
}
