/*
 * Parses the on/off val attribute of its element and stores the result with setDocumentOnOff on
 * the object returned by getRefSlot19 of the document settings, replacing any earlier value.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class DocumentOnOffHandler extends SettingsHandler2 {

    private final DocxImportContext context;

    DocumentOnOffHandler(final DocxImportContext context) {
        super();
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        context.documentSettings.getRefSlot19().setDocumentOnOff(on);
    }
}
