/*
 * Parses the val attribute as on/off and passes it to setWindowControl on the paragraph properties
 * at the top of paraPropsStack. A paragraph must already be on that stack, because peek on an
 * empty Stack throws EmptyStackException.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

final class TableFlagHandlerA extends ParagraphPrHandler {

    private final DocxImportContext context;

    TableFlagHandlerA(final DocxImportContext context) {
        super();
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        ((ParagraphProperties) this.context.paraPropsStack.peek()).setWindowControl(on);
    }
}
