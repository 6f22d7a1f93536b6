/*
 * Reads the on/off val of a compatibility element and stores it as the flag field of the document
 * settings' compat settings. An off value is written as well, so an explicit off replaces an
 * earlier on.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

/**
  <complexType name="CT_OnOff">
    <attribute name="val" type="ST_OnOff" use="optional" default="true"/>
  </complexType>
 */

final class FlagFieldHandler extends CompatHandler {
    
    private final DocxImportContext context;
    
    FlagFieldHandler(DocxImportContext context) {
        this.context = context;
    }

    @Override
    public void onStart(String uri, Attributes attributes) {
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean bool = ST_OnOff.parse(val).isOn();
        context.documentSettings.getCompatSettings().setFlagField(bool);
    }

}
