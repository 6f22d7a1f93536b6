package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.CharacterProperties;

import org.xml.sax.Attributes;

/**
 * Sets the character style id in the current CharacterProperties.
 *
 */
final class IntValueHandler2 extends RunPrHandler
{
	/** The context */
	private final DocxImportContext context;

	/**
	 * Creates {@code IntValueHandler2}
	 *
	 * @param context		            the import context
	 */
	IntValueHandler2( DocxImportContext context)
	{
		this.context = context;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
		// The val attribute may be absent, and then null is passed on.
		String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // The id is resolved with style type 1 and set as the style of the current properties.
        int id = context.getStyleIdForType(val, 1,
                                        context.document, context.documentModel);

        CharacterProperties prop = context.defaultProps;
        prop.setStyle(id);
    }
}
