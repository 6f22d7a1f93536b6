/*
 * Parses the on/off val attribute and sets the inverted flag in documentSettings only when the
 * value is off. An on value leaves the setting as it was instead of clearing it.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class FlagInvertHandler extends SettingsHandler2 {
    
    private final DocxImportContext reader;
    
    FlagInvertHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        boolean inverted = !ST_OnOff.parse(val).isOn();
        
        if (inverted) {
            
            reader.documentSettings.setInvertedFlag(true);
        }
    }
}
