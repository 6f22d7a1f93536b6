package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class BooleanFlagHandler extends LevelHandler
{
    private final DocxImportContext context;

    BooleanFlagHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        // Reads w:val as an on/off value and stores it through setItalic on the current
        // listLevelProps.
        ST_OnOff onoff = ST_OnOff.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        final boolean onOff = onoff.isOn();
        context.listLevelProps.setItalic(onOff);
    }
}
