package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.common.openxml.ElementPathHandler;

final class RubyPropertyHandler extends ElementPathHandler
{
    private final DocxImportContext context;

    RubyPropertyHandler(DocxImportContext context)
    {
        super(new String[] { "rubyPr" });
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        // Overwrites rubyLanguage with w:val; a missing attribute stores null, as SAX getValue
        // returns null.
        context.rubyLanguage = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
    }
}
