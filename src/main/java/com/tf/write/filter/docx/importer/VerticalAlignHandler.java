/*
 * Parses w:val as a signed half-point measure and stores it as the position on defaultProps, the
 * shared run properties that later runs start from until RunContainerHandler resets them.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.SignedHpsMeasureParser;

import org.xml.sax.Attributes;

final class VerticalAlignHandler extends RunPrHandler
{
    private final DocxImportContext context;

    VerticalAlignHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        int i = SignedHpsMeasureParser.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        this.context.defaultProps.setPosition(i);
    }
}
