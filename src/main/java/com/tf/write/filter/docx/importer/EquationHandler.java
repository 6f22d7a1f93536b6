package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

import org.xml.sax.Attributes;

/**
 * Starts the field instruction text with <code>"EQ"</code>.
 *
 */
final class EquationHandler extends ElementPathHandler 
{

	/** The context */
	private final DocxImportContext context;

	/**
	 * Create {@code EquationHandler}
	 *
	 */
    EquationHandler( DocxImportContext context)
    {
        super(new String[]{"ruby"});
        this.context = context;
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
        // Replaces the buffer instead of appending, so earlier instruction text is dropped. The
        // buffer starts as "EQ".
        context.rubyInstruction = new StringBuilder("Eq".toUpperCase());
    }
}
