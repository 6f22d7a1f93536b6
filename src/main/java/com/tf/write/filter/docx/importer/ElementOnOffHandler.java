/*
 * Parses the val attribute as on/off and sets the vanish flag of the context's default run
 * properties to it, so the last such element read wins.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class ElementOnOffHandler extends RunPrHandler {

    private final DocxImportContext context;

    ElementOnOffHandler(final DocxImportContext context) {
        super();
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        context.defaultProps.setVanish(on);
    }
}
