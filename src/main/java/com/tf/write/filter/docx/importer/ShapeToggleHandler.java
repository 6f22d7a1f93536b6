/*
 * Parses the on/off val attribute and writes it as the outline field of the shared defaultProps
 * run properties.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class ShapeToggleHandler extends RunPrHandler {
    
    private final DocxImportContext reader;
    
    ShapeToggleHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    @Override
    public final void onStart(final String name, final Attributes atts) {

        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

        boolean outline = ST_OnOff.parse(val).isOn();
        reader.defaultProps.setOutline(outline);
    }
}
