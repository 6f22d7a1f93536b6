package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.filter.docx.types.ST_OnOff;

/** w:autoHyphenation in the document settings */
/*package*/ final class BFlagHandler extends SettingsHandler2 {
    
    private final DocxImportContext context;

    /**
     * Constructor <code>BFlagHandler</code>.
     * 
     */
    BFlagHandler( DocxImportContext context ) {
        this.context = context;
    }

    @Override
    public final void onStart(String localName, Attributes attributes) {
              
        String on = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean autoHyphenation = ST_OnOff.parse(on).isOn();
        // Only on is stored. An off value leaves autoHyphenation unchanged rather than clearing it.
        if(autoHyphenation){
            context.settings.setAutoHyphenation(autoHyphenation);
        }                
    }
}
