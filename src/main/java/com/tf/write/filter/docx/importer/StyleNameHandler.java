/*
 * Stores the element's w:val as the name of the current style, overwriting any name set earlier; a
 * missing attribute passes null.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class StyleNameHandler extends StyleHandler
{
    private final DocxImportContext context;

    StyleNameHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        context.currentStyle.setName(val);
    }
}
