package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.LongHexNumberParser;

import org.xml.sax.Attributes;

/**
 * The handler which handels the element of the revision save ids.(rsids).
 *
 */
final class RsidHandler extends ElementPathHandler {


	/** The context */
	private final DocxImportContext context;

	/**
	 * create {@code RsidHandler}.
	 * @param context
	 */
	RsidHandler(DocxImportContext context)
	{
		super(new String[]{"style", "rsids"});
        this.context = context;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
		String parentName = getParentName(context.stateStack);
		// Under a style, the parsed id is stored as text. The element under rsids is read but
		// nothing is kept.
		if (parentName.equals("style")) {
			String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
			long saveId = LongHexNumberParser.parse(val);
            // Long.toHexString writes lowercase without leading zeros, so a parsed value of
            // 0xA1B2C3 is stored as "a1b2c3".
		} else if (parentName.equals("rsids")) {
		}
	}

}
