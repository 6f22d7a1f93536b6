package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

/**
 * This class handle the setting of which its value is an integer flag
 */
final class IntFlagHandler
    extends SettingsHandler2 {
    
    private final DocxImportContext context;
    
    IntFlagHandler(DocxImportContext ctx) {
        context = ctx;
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) {
        // A missing or non-numeric val throws NumberFormatException. Zero and negative values are
        // stored.
        int val = Integer.parseInt(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        
        //1 means default
        if ( val != 1) {
            context.documentSettings.setIntFlag(val);
        }
    }
}
