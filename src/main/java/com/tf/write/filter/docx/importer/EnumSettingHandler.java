package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.TwipsMeasureParser;

import org.xml.sax.Attributes;

/**
 * This class handle the setting of which its value is parsed as a measure.
 */
final class EnumSettingHandler
    extends SettingsHandler2 {
    
    private final DocxImportContext context;
    
    EnumSettingHandler(DocxImportContext ctx) {
        context = ctx;
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) {
        
        // val is parsed as a twips measure and stored every time, including zero.
        int val = TwipsMeasureParser.parse(
                  atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        context.documentSettings.setEnumSetting(val);
    }
}
