/*
 * Reads the val attribute of the run-property element it handles and parses it as an ST_OnOff
 * value to get a boolean.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.filter.docx.types.ST_OnOff;

/*package*/ final class CSettingHandler extends RunPrHandler {
    
    private final DocxImportContext context;
    
    CSettingHandler( DocxImportContext context ) {
        this.context = context;
    }

    @Override
    public final void onStart(String localName, Attributes attributes) {
        
        // SAX getValue returns null when val is absent, and that null is passed straight to
        // ST_OnOff.parse.
        String valuestr = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean cvalue = ST_OnOff.parse(valuestr).isOn();
    }

}
