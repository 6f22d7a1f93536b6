/*
 * Reads the page size attributes of a section into the ParagraphProperties2 at the top of
 * sectPropsStack. w and h are parsed as twips, orient goes through ST_PageOrientation to its int
 * value, and code is parsed as a plain integer.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_PageOrientation;
import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.model.properties.ParagraphProperties2;

import org.xml.sax.Attributes;

final class PageSizeHandler2 extends SectPrHandler2
{
    private final DocxImportContext context;

    PageSizeHandler2(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        // Writes into the properties on top of sectPropsStack, which the enclosing element must have
        // pushed.
        ParagraphProperties2 props = (ParagraphProperties2) this.context.sectPropsStack.peek();
        // Only w, h, orient and code are acted on; other local names are ignored. A repeated name
        // keeps the last value.
        int count = attributes.getLength();
        for (int k = 0; k < count; ++k)
        {
            String localName = attributes.getLocalName(k);
            String value = attributes.getValue(k);
            // A non-integer code makes Integer.parseInt throw NumberFormatException, which stops
            // the loop before any remaining attributes are read.
            if (localName.equals("w"))
                props.setOutline(TwipsMeasureParser.parse(value));
            else if (localName.equals("h"))
                props.setAlignment(TwipsMeasureParser.parse(value));
            else if (localName.equals("orient"))
                props.setWidowControl(ST_PageOrientation.parse(value).getValue());
            else if (localName.equals("code"))
                props.setHyphenation(Integer.parseInt(value));
        }
    }
}
