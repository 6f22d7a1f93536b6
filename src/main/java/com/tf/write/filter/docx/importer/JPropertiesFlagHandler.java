package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;

/*package*/ final class JPropertiesFlagHandler extends ParagraphPrHandler {
    
    private final DocxImportContext context;
    
    JPropertiesFlagHandler(DocxImportContext context) {
        this.context = context;
    }

    @Override
    public final void onStart(String localName, Attributes attributes) {

        String on = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        // The top of paraPropsStack must be a ParagraphProperties, or the cast fails. The value is
        // written whether on or off.
        boolean autoSpaceDE = ST_OnOff.parse(on).isOn();
        ((ParagraphProperties)context.paraPropsStack.peek()).setAutoSpaceDE(autoSpaceDE);

    }

}
