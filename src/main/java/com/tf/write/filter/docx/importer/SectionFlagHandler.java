package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties2;

import org.xml.sax.Attributes;

/**
  <complexType name="CT_OnOff">
    <attribute name="val" type="ST_OnOff" use="optional" default="true"/>
  </complexType>
 */

final class SectionFlagHandler extends SectPrHandler2 {
    
    private final DocxImportContext context;
    
    SectionFlagHandler(DocxImportContext context) {
        this.context = context;
    }

    /**
     * The parsed value, on or off, is stored on the paragraph properties at the top of sectPropsStack.
     * A sectPr entry must already be on that stack, or the cast fails.
     */
    @Override
    public void onStart(String uri, Attributes attributes) {
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean formProtection = ST_OnOff.parse(val).isOn();

        ParagraphProperties2 props = (ParagraphProperties2) context.sectPropsStack.peek();
        props.setFlag(formProtection);
    }

}
