package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties3;

/**
 * Handles the application properties of the document settings.
 */
/*package*/ final class AppPropertiesHandler extends SettingsHandler2 {
    
    private final DocxImportContext context;
    
    AppPropertiesHandler(DocxImportContext context) {
        this.context = context;
    }

    @Override
    public final void onStart(String localName, Attributes attributes) {

        ParagraphProperties3 compatSettings = context.settings;
        // name of the application that created the document
        String appName_string = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "appName");
        // Absent attributes are stored as they are, so appName and lang may become null.
        compatSettings.setStringSlot0(appName_string);

        String check_style = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "checkStyle");
        compatSettings.setFlag17(ST_OnOff.parse(check_style).isOn());
            
        // version number of the portion of the application that was used
        String dll_version = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dllVersion");
        if (dll_version != null) {
            // dllVersion and vendorID are parsed as decimal and written only when present. A
            // non-numeric value throws NumberFormatException out of this handler.
            compatSettings.setDllVersion(Integer.parseInt(dll_version));
        }
        
        // installation language of the application that created the document
        String lang = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lang");
        compatSettings.setStringSlot1(lang);

        // flag that specifies if text should be flagged as incorrect while being typed in the application
        String nl_check = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "nlCheck");
        compatSettings.setFlag18(ST_OnOff.parse(nl_check).isOn());

        // vendor that manufactured the application that created the document
        String vendor_id = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vendorID");
        if (vendor_id != null) {
            compatSettings.setVendorId(Integer.parseInt(vendor_id));
        }
        
    }

}
