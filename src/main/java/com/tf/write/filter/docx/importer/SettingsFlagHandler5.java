/*
 * Parses w:val as ST_OnOff and always passes the result to setEnabled on the object returned by
 * documentSettings.getRefSlot19(), so both on and off are stored.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class SettingsFlagHandler5 extends CompatHandler
{
    private final DocxImportContext context;

    SettingsFlagHandler5(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        this.context.documentSettings.getRefSlot19().setEnabled(on);
    }
}
