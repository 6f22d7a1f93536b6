/*
 * Parses an on/off val attribute and turns the document toggle on only when the value is on.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
 * This class handle onoff settings.
 */
final class OnOffToggleHandler
    extends SettingsHandler2 {
    
    private final DocxImportContext context;
    
    OnOffToggleHandler(DocxImportContext ctx) {
        context = ctx;
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) {
        
        ST_OnOff onOff = ST_OnOff.parse(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        boolean isOn = onOff.isOn();
        
        // Off is ignored, so this element never turns the toggle back off.
        if (isOn) {
            context.documentSettings.setToggle(isOn);
        }
    }
}
