package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_RubyAlign;

import org.xml.sax.Attributes;

/**
 * Sets the alignment type in ruby expression.
 *
 */
final class RubyAlignHandler extends ElementPathHandler
{

	/** The context */
	private final DocxImportContext context;

	/**
	 * Create {@code RubyAlignHandler}
	 */
	RubyAlignHandler( DocxImportContext context)
	{
		super(new String[]{"rubyPr"});
        this.context = context;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
		String align = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // The alignment is kept in rubyAlign, where the ruby handler reads it to choose the
        // alignment switch.
        context.rubyAlign = ST_RubyAlign.parse(align).getValue();

        // An alignment value of 3 appends " \* jc3".
        context.rubyInstruction.append(" \\* jc" + context.rubyAlign);
    }
}
