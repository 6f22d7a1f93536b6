/*
 * Under compat, parses the on/off w:val and writes it to the font flag of the compatibility
 * settings. Unlike the settings flag handlers, an off value is also written, which sets the flag
 * false.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class OnOffFontHandler extends CompatHandler {
    
    private final DocxImportContext context;
    
    OnOffFontHandler(DocxImportContext context)
    {
        this.context = context;
    }
    
    @Override
    public final void onStart(String localName, Attributes attrs) {
        final String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean b = ST_OnOff.parse(val).isOn();
        context.documentSettings.getCompatibility().setFontFlag(b);
    }
}
