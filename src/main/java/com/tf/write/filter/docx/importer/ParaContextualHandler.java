/*
 * Parses the on/off val attribute and writes the result to the contextual-spacing setting of the
 * document's default paragraph properties. An off value is written as well, clearing an earlier
 * true.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class ParaContextualHandler extends CompatHandler {
    
    private final DocxImportContext reader;
    
    ParaContextualHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        final boolean contextualSpacing = ST_OnOff.parse(val).isOn(); 
        
        reader.documentSettings.getDefaultParagraphProperties().setContextualSpacing(contextualSpacing);
    }
}
