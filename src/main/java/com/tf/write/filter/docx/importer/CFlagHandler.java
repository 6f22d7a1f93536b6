package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.filter.docx.types.ST_OnOff;

/** w:doNotHyphenateCaps in the document settings */
/*package*/ final class CFlagHandler extends SettingsHandler2 {
    
    private final DocxImportContext context;

    /**
     * Constructor <code>CFlagHandler</code>.
     * 
     */
    CFlagHandler( DocxImportContext context ) {
        this.context = context;
    }

    @Override
    public final void onStart(String localName, Attributes attributes) {
              
        String on = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean doNotHyphenateCaps = ST_OnOff.parse(on).isOn();
        // Only on is stored. An off value leaves doNotHyphenateCaps unchanged rather than clearing it.
        if(doNotHyphenateCaps){
            context.settings.setDoNotHyphenateCaps(doNotHyphenateCaps);
        }                
    }
}
