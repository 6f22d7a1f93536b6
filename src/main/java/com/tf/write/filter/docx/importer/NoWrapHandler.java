/*
 * Reads the on/off val of a compatibility element and writes its inverse as the wrap flag of the
 * document's compat settings.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class NoWrapHandler extends CompatHandler {

    private final DocxImportContext context;

    NoWrapHandler(DocxImportContext context) {
        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        ST_OnOff onOff = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        final boolean val = onOff.isOn();
        // Inverted on purpose: val on gives setWrap(false), and val off gives setWrap(true).
        context.documentSettings.getCompatSettings().setWrap(!val);
    }
}
