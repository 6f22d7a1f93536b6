/*
 * Reads the on/off val of a compatibility element through ST_OnOff and writes the result as the
 * widow-control flag of the document's compat settings.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class WidowControlHandler2 extends CompatHandler {

    private final DocxImportContext context;

    WidowControlHandler2(DocxImportContext context) {
        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        ST_OnOff onOff = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        final boolean val = onOff.isOn();
        // The flag is document-wide, so it applies whichever story or paragraph is open when the
        // element is seen.
        context.documentSettings.getCompatSettings().setWidowControl(val);
    }
}
