package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;

/**
 * Handles the paragraph properties between "pPr" tag. AM flag indicates the document compatibility 
 * about applying paragraph borders, shading and applying right indent for justified lines and spacing between 
 * two paragraphs that contain "framePr".
 *
 */
final class PropertiesAmFlagHandler extends ParagraphPrHandler {
    
    private final DocxImportContext context;
    
    PropertiesAmFlagHandler( DocxImportContext context) {
        this.context = context;
    }

    @Override
    public final void onStart(String localName, Attributes attributes) {

        String on = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // The top of paraPropsStack must be a ParagraphProperties, or the cast throws
        // ClassCastException. The value is written whether it is on or off.
        boolean adjustRightInd = ST_OnOff.parse(on).isOn();
        ((ParagraphProperties)context.paraPropsStack.peek()).setAdjustRightInd(adjustRightInd);

    }

}
