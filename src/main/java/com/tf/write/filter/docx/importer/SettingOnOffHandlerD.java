/*
 * Parses the on/off val attribute of its element and writes it with setSettingOnOffD to the object
 * returned by getRefSlot19 of the document settings, replacing any value set before.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class SettingOnOffHandlerD extends SettingsHandler2 {

    private final DocxImportContext context;

    SettingOnOffHandlerD(final DocxImportContext context) {
        super();
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        context.documentSettings.getRefSlot19().setSettingOnOffD(on);
    }
}
