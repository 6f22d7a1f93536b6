package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;

/**
 * w:noEndnote: sets the widow flag on the section properties (ParagraphProperties2) from sectPropsStack.peek(); any other type there throws
 * ClassCastException.
 */
final class CharFlagHandler extends SectPrHandler2 {
    
    private final DocxImportContext reader;
    
    CharFlagHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        boolean widowControl = ST_OnOff.parse(val).isOn();
        ((com.tf.write.model.properties.ParagraphProperties2) reader.sectPropsStack.peek()).setWidowFlag(widowControl);
    }
}
