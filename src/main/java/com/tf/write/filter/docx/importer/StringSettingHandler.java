package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

/**
 * This class handle the setting of which its value is a string.
 */
final class StringSettingHandler
    extends SettingsHandler2 {
    
    private final DocxImportContext context;
    
    StringSettingHandler(DocxImportContext ctx) {
        context = ctx;
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) {
        
        String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // Stored as read, including null when val is absent.
        context.documentSettings.setStringSetting(val);
    }
}
