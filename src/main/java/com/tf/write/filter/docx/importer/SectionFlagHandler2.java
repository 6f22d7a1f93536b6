/*
 * Parses the on/off val attribute and writes it as the noProof field of defaultProps, the run
 * properties that run handlers later pool.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class SectionFlagHandler2 extends RunPrHandler {
    
    private final DocxImportContext reader;
    
    SectionFlagHandler2(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        final boolean noProof = ST_OnOff.parse(val).isOn(); 
        
        reader.defaultProps.setNoProof(noProof);
    }
}
