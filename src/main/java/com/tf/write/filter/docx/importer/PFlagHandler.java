package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.filter.docx.types.ST_OnOff;

/*package*/ final class PFlagHandler extends WebSettingsHandlerBase {
    
    private final DocxImportContext context;

    /**
     * Constructor <code>PFlagHandler</code>.
     * 
     */
    PFlagHandler( DocxImportContext context ) {
        this.context = context;

    }

    @Override
    public final void onStart(String localName, Attributes attributes) {
              
        String on = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean flag = ST_OnOff.parse(on).isOn();
        // Only on is stored. An off value leaves doNotRelyOnCSS as it was rather than clearing it.
        if(flag){
            context.settings.setDoNotRelyOnCSS(flag);
        }
    }

}
