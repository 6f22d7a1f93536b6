/*
 * Reads the w:val attribute of a ddList element when it opens and stores it as the default index
 * of the drop-down properties held by the context's current form field.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.DropDownProperties;

import org.xml.sax.Attributes;

/**
 * The handler which handels the element 'ddList'.
 *
 */
final class DdListHandler extends ElementPathHandler
{

	/** The context */
	private final DocxImportContext context;
	
	/**
	 * create {@code DdListHandler}
	 * @param context
	 */
    DdListHandler( DocxImportContext context)
    {
        super(new String[]{"ddList"});
        this.context = context;
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
		DropDownProperties ddProp = (DropDownProperties)context.formFieldProps.type;
        // Precondition: formFieldProps.type is already a DropDownProperties and val is a decimal
        // integer; parseInt throws NumberFormatException on a null or non-numeric value.
        ddProp.defaultIndex = Integer.parseInt(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
    }
}
