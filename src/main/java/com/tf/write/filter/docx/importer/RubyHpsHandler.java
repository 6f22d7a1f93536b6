/*
 * Parses the val attribute of an element under rubyPr as an unsigned decimal font size. It then
 * adds that size as an hps switch to the shared rubyInstruction buffer, which collects the text of
 * the ruby field instruction.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.UnsignedDecimalNumberParser;

import org.xml.sax.Attributes;

final class RubyHpsHandler extends ElementPathHandler
{
    private final DocxImportContext handler;

    RubyHpsHandler(DocxImportContext docxImportHandler)
    {
        // rubyPr is the only path name given, matching the ruby properties this handler reads.
        super(new String[]{"rubyPr"});

        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        // The parser is unsigned, so the size written is a whole non-negative number.
        int fontSize = UnsignedDecimalNumberParser.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        // e.g. val 24 appends " \* hps24" to rubyInstruction. The leading space separates it from
        // earlier text.
        handler.rubyInstruction.append(" \\* hps" + fontSize);
    }
}
