package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

final class ParagraphFlagHandler5 extends ParagraphPrHandler
{
    private final DocxImportContext context;

    ParagraphFlagHandler5(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        // The paragraph properties being built must be on top of paraPropsStack. Peek throws on an
        // empty stack.
        ParagraphProperties paragraphProps = (ParagraphProperties) this.context.paraPropsStack.peek();
        paragraphProps.setPageBreakBefore(on);
    }
}
