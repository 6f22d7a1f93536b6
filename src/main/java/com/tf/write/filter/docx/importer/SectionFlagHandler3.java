package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class SectionFlagHandler3 extends RunPrHandler
{
    private final DocxImportContext context;

    SectionFlagHandler3(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        // The parsed on/off value is written to currentStyle, not to any stack entry.
        boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        this.context.currentStyle.setQFormat(on);
    }
}
