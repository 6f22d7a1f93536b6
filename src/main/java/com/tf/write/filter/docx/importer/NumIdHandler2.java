/*
 * Turns a numbering reference into a list instance: the w:val number id is looked up through the
 * import context, and the resulting index becomes the ilfo index of the current list instance
 * properties.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class NumIdHandler2 extends NumPrHandler
{
    private final DocxImportContext handler;

    NumIdHandler2(DocxImportContext docxImportHandler)
    {
        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        String numId = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // The second lookupNumId argument is passed as 0.
        handler.listInstanceProps.setIlfoIndex(handler.importContext.lookupNumId(numId, 0));
    }
}
