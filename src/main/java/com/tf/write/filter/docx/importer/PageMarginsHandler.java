/*
 * Reads the page margin attributes of a section and stores each parsed twips value on the
 * ParagraphProperties2 at the top of sectPropsStack. Top and bottom go through the signed twips
 * parser; right, left, header, footer and gutter go through the unsigned one.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.filter.docx.types.SignedTwipsMeasureParser;
import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.model.properties.ParagraphProperties2;

final class PageMarginsHandler extends SectPrHandler2
{
    private final DocxImportContext context;

    PageMarginsHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        // Writes into the properties on top of sectPropsStack, which the enclosing element must have
        // pushed.
        ParagraphProperties2 props = (ParagraphProperties2) this.context.sectPropsStack.peek();
        int count = attributes.getLength();
        for (int k = 0; k < count; ++k)
        {
            String localName = attributes.getLocalName(k);
            String value = attributes.getValue(k);
            // Attributes are matched by local name, in document order, and unknown names are
            // ignored. If a local name appears more than once, the last value is the one kept.
            if (localName.equals("top"))
                props.setShading(SignedTwipsMeasureParser.parse(value));
            else if (localName.equals("right"))
                props.setNumbering(TwipsMeasureParser.parse(value));
            else if (localName.equals("bottom"))
                props.setSpacing(SignedTwipsMeasureParser.parse(value));
            else if (localName.equals("left"))
                props.setBorderWidth(TwipsMeasureParser.parse(value));
            else if (localName.equals("header"))
                props.setFrameWidth(TwipsMeasureParser.parse(value));
            else if (localName.equals("footer"))
                props.setColumns(TwipsMeasureParser.parse(value));
            else if (localName.equals("gutter"))
                props.setVerticalAlign(TwipsMeasureParser.parse(value));
        }
        // After the loop, top is read again by its WordprocessingML namespace and written once
        // more. When that same attribute was already matched in the loop, it is set twice with the
        // same value. If another top from a different namespace also exists, the namespaced one
        // wins because it is written last.
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top");
        if (value != null)
            props.setShading(SignedTwipsMeasureParser.parse(value));
    }
}
