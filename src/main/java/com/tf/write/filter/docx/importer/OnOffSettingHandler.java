package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

/**
 * handler for On/Off setting of the paragraph.
 */
final class OnOffSettingHandler
        extends ParagraphPrHandler {
    
    private final DocxImportContext context;
    
    OnOffSettingHandler(DocxImportContext ctx) {
        context = ctx;
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) {  

        String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        ST_OnOff onOff = ST_OnOff.parse(val);
        boolean isOn = onOff.isOn();
        
        // The top of paraPropsStack must be the ParagraphProperties being built. Both on and off
        // are written to contextual spacing.
        ParagraphProperties pProps = (ParagraphProperties)context.paraPropsStack.peek();
        pProps.setContextualSpacing(isOn);
    }
}
