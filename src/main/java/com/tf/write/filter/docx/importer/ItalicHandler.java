/*
 * Reads the on/off val attribute of a run property element into the italic flag of the context's
 * defaultProps. Both on and off are written, so the last element read decides.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class ItalicHandler extends RunPrHandler
{
    private final DocxImportContext handler;

    ItalicHandler(DocxImportContext docxImportHandler)
    {
    	handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        boolean value = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        handler.defaultProps.setItalic(value);
    }
}
