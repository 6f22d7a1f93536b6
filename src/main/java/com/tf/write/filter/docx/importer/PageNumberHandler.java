/*
 * Reads the page numbering attributes of a section and writes them to the ParagraphProperties2 at
 * the top of sectPropsStack. fmt and chapSep are converted through their ST_ type parsers to int
 * values, while start and chapStyle are parsed as decimal integers.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_ChapterSep;
import com.tf.write.filter.docx.types.ST_NumberFormat;
import com.tf.write.model.properties.ParagraphProperties2;

import org.xml.sax.Attributes;

final class PageNumberHandler extends SectPrHandler2
{
    private final DocxImportContext context;

    PageNumberHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        // Writes into the properties on top of sectPropsStack, which the enclosing element must have
        // pushed.
        ParagraphProperties2 props = (ParagraphProperties2) this.context.sectPropsStack.peek();
        // Attribute order does not matter, since each local name has its own setter; unlisted
        // names are skipped.
        int count = attributes.getLength();
        for (int k = 0; k < count; ++k)
        {
            String localName = attributes.getLocalName(k);
            String value = attributes.getValue(k);
            // Integer.parseInt throws NumberFormatException for a start or chapStyle value that is
            // not a decimal integer.
            if (localName.equals("fmt"))
                props.setOrientation(ST_NumberFormat.parse(value).getValue());
            else if (localName.equals("start"))
                props.setHeightRule(Integer.parseInt(value));
            else if (localName.equals("chapStyle"))
                props.setTracking(Integer.parseInt(value));
            else if (localName.equals("chapSep"))
                props.setGap(ST_ChapterSep.fromString(value).getValue());
        }
    }
}
