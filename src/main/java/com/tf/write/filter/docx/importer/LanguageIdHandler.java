/*
 * Copies one numeric attribute of a run-properties element into the context's shared defaultProps,
 * so the value lands on whichever character properties are current when the element starts.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.UnsignedDecimalNumberParser;

import org.xml.sax.Attributes;

final class LanguageIdHandler extends RunPrHandler
{
    private final DocxImportContext context;

    LanguageIdHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // Stores the unsigned decimal from w:val through setKern on defaultProps.
        int twips = UnsignedDecimalNumberParser.parse(val);
        // No range check is made here; the result of UnsignedDecimalNumberParser is stored as it
        // comes.
        context.defaultProps.setKern(twips);
    }
}
