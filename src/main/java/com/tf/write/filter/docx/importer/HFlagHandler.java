/*
 * Reads the val attribute of the compatibility element it handles and parses it as an ST_OnOff
 * boolean. It also fetches the ParagraphProperties3 that settings handlers such as BFlagHandler
 * write to.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties3;

/**
 * This is a class for compatibility options. Handler of h flag
 */
/*package*/ final class HFlagHandler extends CompatHandler {
    
    private final DocxImportContext context;
    
    HFlagHandler(DocxImportContext context) {
        this.context = context;
    }

    @Override
    public final void onStart(String localName, Attributes attributes) {

        String on = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean borderless_tables = ST_OnOff.parse(on).isOn();

        ParagraphProperties3 compatSettings = context.settings;


    }
 }
