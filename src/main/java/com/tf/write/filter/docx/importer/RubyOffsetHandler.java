/*
 * Reads a signed half-point measure from the val attribute of an element under rubyPr and stores
 * half of it as the context's rubyRaise. Integer division truncates toward zero, so a parsed value
 * of -5 gives -2.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.SignedHpsMeasureParser;

import org.xml.sax.Attributes;

final class RubyOffsetHandler extends ElementPathHandler
{
    private final DocxImportContext handler;

    RubyOffsetHandler(DocxImportContext docxImportHandler)
    {
        super(new String[]{"rubyPr"});

        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        handler.rubyRaise = SignedHpsMeasureParser.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")) / 2;
    }
}
