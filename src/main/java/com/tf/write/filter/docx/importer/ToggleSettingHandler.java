/*
 * Sets the toggle setting of the document settings only when the element's val parses as on. An
 * off value writes nothing, so it neither clears a setting made earlier nor records an explicit
 * off.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
  <complexType name="CT_OnOff">
    <attribute name="val" type="ST_OnOff" default="true"/>
  </complexType>
 */

final class ToggleSettingHandler extends SettingsHandler2 {
    
    private final DocxImportContext context;

    ToggleSettingHandler(DocxImportContext context) {
        this.context = context;
    }

    @Override
    public void onStart(String uri, Attributes attributes) {
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean bool = ST_OnOff.parse(val).isOn();
        if (bool) {
            context.documentSettings.setToggleSetting(bool);
        }
    }

}
