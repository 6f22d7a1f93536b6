package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class FieldFlagHandler extends SettingsHandler2
{
    private final DocxImportContext context;

    FieldFlagHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        ST_OnOff onoff = ST_OnOff.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        final boolean onOff = onoff.isOn();
        // Only an on value sets forms protection; an off value does not clear it.
        if (onOff) {
            context.documentSettings.setFormsProtection(onOff);
        }
    }
}
