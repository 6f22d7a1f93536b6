package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class SectionFlagThreeHandler extends RunPrHandler
{
    private final DocxImportContext context;

    SectionFlagThreeHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        // The parsed on/off value goes to currentStyle. No stack entry is read or changed.
    }
}
