package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

final class NumberingPropsHandler extends ParagraphPrHandler {
    
    private final DocxImportContext reader;
    
    NumberingPropsHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        // Each element gets a new list properties object; listInstanceProps must point at it so
        // NumberingIdHandler writes into the one attached below.
        reader.listInstanceProps = new ListInstanceProperties();
        
        ((ParagraphProperties) reader.paraPropsStack.peek()).setListPr(reader.listInstanceProps);
    }
}
