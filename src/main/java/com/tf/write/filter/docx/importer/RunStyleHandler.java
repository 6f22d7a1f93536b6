/*
 * Stores a twips val and, when present, a decimal id as the fit-text value and id of the shared
 * default character properties, which later runs duplicate. A missing id leaves any earlier id in
 * place, and a non-numeric id throws NumberFormatException.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.model.properties.CharacterProperties;

import org.xml.sax.Attributes;

/**
 * Reads a twips value and an optional id into the current run properties.
 */

final class RunStyleHandler extends RunPrHandler {
    
    private final DocxImportContext context;
    
    RunStyleHandler(DocxImportContext context) {
        this.context = context;
    }

    @Override
    public void onStart(String uri, Attributes attributes) {
        CharacterProperties props = context.defaultProps;
        
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        int twip = TwipsMeasureParser.parse(val);
        props.setFitTextVal(twip);
        
        val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
        if (val != null) {
            int id = Integer.parseInt(val);
            props.setFitTextId(id);
        }
    }

}
