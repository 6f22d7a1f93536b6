/*
 * Stores the on/off w:val of a run property element with setBoldCs on the shared defaultProps.
 * Both on and off values are written, so an off value sets false.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class OnOffPropertyHandler extends RunPrHandler
{
	
	private final DocxImportContext context;
	
	OnOffPropertyHandler(DocxImportContext context)
	{
		this.context = context;
	}

	@Override
    public final void onStart(String localName, Attributes attrs) {
        final String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        context.defaultProps.setBoldCs(ST_OnOff.parse(value).isOn());
    }

}
