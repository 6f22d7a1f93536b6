/*
 * Reads an on/off val attribute and writes the result to the layout flag of the compatibility
 * settings.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
 * setting handler for an On/Off compatibility layout element.
 */
final class OnOffLayoutHandler
    extends CompatHandler {
    
    private final DocxImportContext context;

    OnOffLayoutHandler(DocxImportContext ctx) {
        context = ctx;
    }
        
    @Override
    public final void onStart(String uri, Attributes atts) {
        
        String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        ST_OnOff onOff = ST_OnOff.parse(val);
        boolean isOn = onOff.isOn();

        // Both on and off are stored, so the last element read decides the flag.
        context.documentSettings.getCompatSettings().setLayoutFlag(isOn);
    }
}
