package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties2;

import org.xml.sax.Attributes;

/**
 * Sets the suppress flag of the {@code ParagraphProperties2} on top of
 * the style stack.
 *
 */
final class BoolRunFlagHandler extends SectPrHandler2 {

	/** The context */
	private final DocxImportContext context;

	/**
	 * create {@code BoolRunFlagHandler}.
	 * @param context
	 */
	BoolRunFlagHandler(DocxImportContext context)
	{
		this.context = context;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
		String attrValue = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// The top of the style stack must be ParagraphProperties2. The suppress flag is set for
		// both on and off.
		boolean value = ST_OnOff.parse(attrValue).isOn();
        ((ParagraphProperties2)context.sectPropsStack.peek()).setSuppress(value);
    }
}
