/*
 * Reads the attributes of one section-level element and stores them as integers on the
 * ParagraphProperties2 at the top of sectPropsStack. "first" goes to setGutter and "other" goes to
 * setTabWidth.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.model.properties.ParagraphProperties2;

final class ColumnsHandler3 extends SectPrHandler2
{
    private final DocxImportContext context;

    ColumnsHandler3(DocxImportContext context)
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
            // Attributes are matched by local name only, so the namespace prefix does not matter,
            // and any other name is skipped. Integer.parseInt throws NumberFormatException on a
            // value such as "12.5".
            if (localName.equals("first"))
                props.setGutter(Integer.parseInt(value));
            else if (localName.equals("other"))
                props.setTabWidth(Integer.parseInt(value));
        }
    }
}
