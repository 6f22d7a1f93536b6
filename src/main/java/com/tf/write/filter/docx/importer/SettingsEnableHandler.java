/*
 * Parses w:val as an ST_OnOff value. Only an on value reaches documentSettings.setFlag5, so an off
 * value keeps whatever state flag 5 already had.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class SettingsEnableHandler extends SettingsHandler2
{
    private final DocxImportContext context;

    SettingsEnableHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        if (on)
            this.context.documentSettings.setFlag5(on);
    }
}
