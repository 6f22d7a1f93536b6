/*
 * Reads an on/off setting: the w:val attribute is parsed as ST_OnOff, and the result switches the
 * mirror-margins flag in the document settings on or off.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class SettingsFlagHandler2 extends SettingsHandler2
{
    private final DocxImportContext context;

    SettingsFlagHandler2(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        // The element's name is not checked, so each element routed here sets the mirror-margins
        // flag.
        ST_OnOff onoff = ST_OnOff.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        boolean onOff = onoff.isOn();
        context.documentSettings.getSettingFlags().setMirrorMargins(onOff);
    }
}
