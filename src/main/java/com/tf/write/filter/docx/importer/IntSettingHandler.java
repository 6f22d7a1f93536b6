/*
 * Stores an integer setting from the val attribute, skipping zero.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

/**
 * This class handle the setting of which its value is integer.
 */
final class IntSettingHandler
    extends SettingsHandler2 {
    
    private final DocxImportContext context;
    
    IntSettingHandler(DocxImportContext ctx) {
        context = ctx;
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) {
        int val = Integer.parseInt(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        
        // Zero leaves the setting untouched, so val 0 has no effect while val 3 calls
        // setIntSetting(3); a missing val throws NumberFormatException from parseInt.
        if (val != 0) { 
            context.documentSettings.setIntSetting(val);
        }
    }
}
