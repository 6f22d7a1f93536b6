package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

final class KeepNextHandler extends ParagraphPrHandler
{
    private final DocxImportContext context;

    KeepNextHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        ST_OnOff onoff = ST_OnOff.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        boolean isKeepNext = onoff.isOn();
        // The top of paraPropsStack must be a ParagraphProperties when this element starts, or the
        // cast throws ClassCastException.
        ParagraphProperties paraProp = (ParagraphProperties)context.paraPropsStack.peek();
        paraProp.setKeepNext(isKeepNext);
    }
}
