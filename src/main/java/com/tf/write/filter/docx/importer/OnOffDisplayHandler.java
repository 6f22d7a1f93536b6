/*
 * Reads an on/off val attribute and writes the result to the display flag of the compatibility
 * settings.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
 * setting handler for an On/Off compatibility display element.
 */
final class OnOffDisplayHandler
    extends CompatHandler {
    
    private final DocxImportContext context;

    OnOffDisplayHandler(DocxImportContext ctx) {
        context = ctx;
    }
        
    @Override
    public final void onStart(String uri, Attributes atts) {
        
        String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        ST_OnOff onOff = ST_OnOff.parse(val);
        boolean isOn = onOff.isOn();

        // Both on and off are written here, unlike the settings handlers that ignore off, so a
        // later element overrides an earlier one.
        context.documentSettings.getCompatSettings().setDisplayFlag(isOn);
    }
}
