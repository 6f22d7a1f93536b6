package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class NumberingIdHandler extends NumPrHandler {
    
    private final DocxImportContext reader;
    
    NumberingIdHandler(final DocxImportContext reader) {
    
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String numId = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        // Writes into listInstanceProps, which NumberingPropsHandler replaces with a new
        // ListInstanceProperties; parseInt throws on a missing or non-numeric val.
        reader.listInstanceProps.setIlvlIndex(Integer.parseInt(numId));
    }
}
