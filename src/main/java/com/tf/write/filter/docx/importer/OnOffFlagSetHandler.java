/*
 * Parses an on/off val attribute and records it in the document's flag set only when the value is
 * on.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
 * This class handle the setting of which its value is ON/OFF flag.
 */
final class OnOffFlagSetHandler
    extends SettingsHandler2 {
    
    private final DocxImportContext context;
    
    OnOffFlagSetHandler(DocxImportContext ctx) {
        context = ctx;
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) {
         
        ST_OnOff onOff = ST_OnOff.parse(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        boolean isOn = onOff.isOn();
        
        // Off is dropped here, so the flag set can only be turned on, never back off, by this
        // element.
        if (isOn) {
            context.documentSettings.setFlagSet(isOn);
        }
    }
}
