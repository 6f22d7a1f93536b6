/*
 * Turns an element's on/off val attribute into the suppress-auto-hyphens flag of the paragraph
 * properties being built. The flag reaches the paragraph only through the shared paraPropsStack,
 * which must hold an entry when onStart runs.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

final class ParaBoldHandler extends ParagraphPrHandler {

    private final DocxImportContext context;

    ParaBoldHandler(DocxImportContext context) {
        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        // Sets suppress-auto-hyphens on the top of paraPropsStack, which must be a
        // ParagraphProperties.
        ST_OnOff onOff = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        final boolean val = onOff.isOn();
        // peek leaves the entry in place, so the handler that pushed it still owns the pop.
        ParagraphProperties para = (ParagraphProperties) context.paraPropsStack.peek();
        para.setSuppressAutoHyphens(val);
    }
}
