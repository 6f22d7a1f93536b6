/*
 * Parses the on/off val attribute and stores it with setCs on the shared defaultProps; off values
 * are written too, so this element can clear the flag as well as set it.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
 * Sets an On/Off flag on the current character properties.
 */
final class TrackChangesHandler
	extends RunPrHandler {

    private final DocxImportContext context;
	
	TrackChangesHandler(DocxImportContext ctx) {
		context = ctx;
	}
	
	@Override
	public final void onStart(String uri, Attributes atts) {
        String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        ST_OnOff onOff = ST_OnOff.parse(val);
        boolean isOn = onOff.isOn();
        
        context.defaultProps.setCs(isOn); 
    }	
}
