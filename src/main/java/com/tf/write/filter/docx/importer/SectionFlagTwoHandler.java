package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class SectionFlagTwoHandler extends RunPrHandler
{
    private final DocxImportContext context;

    SectionFlagTwoHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        this.context.currentStyle.setUnhideWhenUsed(on);
        // The parsed on/off value is written to currentStyle, not to any stack entry.
    }
}
