/*
 * Parses w:val as ST_OnOff and always writes the result to setAllowed on the object from
 * documentSettings.getRefSlot19(), so an off value is stored as well as an on one.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class SettingsFlagTwoHandler extends CompatHandler
{
    private final DocxImportContext context;

    SettingsFlagTwoHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        this.context.documentSettings.getRefSlot19().setAllowed(on);
    }
}
