package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class OnOffFontHandler extends CompatHandler {
    
    private final DocxImportContext tmp;
    
    OnOffFontHandler(DocxImportContext tmp)
    {
        this.tmp = tmp;
    }
    
    @Override
    public final void onStart(String localName, Attributes attrs) {
        final String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean b = ST_OnOff.parse(val).isOn();
        // The on/off w:val is stored as the font flag of the compatibility settings, not on any
        // run properties.
        tmp.documentSettings.getCompatibility().setFontFlag(b);
    }
}
