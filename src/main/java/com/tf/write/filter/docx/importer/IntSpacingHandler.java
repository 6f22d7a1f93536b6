/*
 * Stores an integer spacing setting from the val attribute unless the value is 1.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

/**
 * 
 * This class handle an integer spacing setting.
 *
 */
final class IntSpacingHandler
extends SettingsHandler2 {
    
    private final DocxImportContext context;
    
    IntSpacingHandler(DocxImportContext ctx) {
        context = ctx;
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) {
        int val = Integer.parseInt(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        
        //1 means default
        if ( val != 1) {
            // For example, val 2 calls setSpacing(2) while val 1 leaves the spacing as it was; a
            // missing or non-numeric val throws NumberFormatException.
            context.documentSettings.setSpacing(val);
        }
    }
}
