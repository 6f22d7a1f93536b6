/*
 * Parses an on/off val attribute and sets the document's on/off flag only when the value is on.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
 * This class handle the setting of which its value is ON/OFF flag.
 */
final class OnOffFlagHandler
    extends SettingsHandler2 {
    
    private final DocxImportContext context;
    
    OnOffFlagHandler(DocxImportContext ctx) {
        context = ctx;
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) {
         
        ST_OnOff onOff = ST_OnOff.parse(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        boolean isOn = onOff.isOn();
        
        // An off value is ignored rather than written, so it never clears a flag that an earlier
        // element set.
        if (isOn) {
            context.documentSettings.setOnOffFlag(isOn);
        }
    }
}
