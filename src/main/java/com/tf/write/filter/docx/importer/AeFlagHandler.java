/*
 * Reads the on/off val attribute of the run-property element it handles and stores it as the
 * double-strikethrough flag of the context's default properties.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.filter.docx.types.ST_OnOff;

/**
 * Handles the AE flag found between "rPr" tag.
*/
/*package*/ final class AeFlagHandler extends RunPrHandler {
    private final DocxImportContext context;

    AeFlagHandler(final DocxImportContext context) {
        this.context = context;
    }

    @Override
    public final void onStart(final String localName, final Attributes attributes) {
        String on = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        boolean dstrike = ST_OnOff.parse(on).isOn();
        // Unlike the settings flag handlers, this writes the value whether it is on or off, so a
        // later element can clear an earlier on.
        context.defaultProps.setDstrike(dstrike);
    }

}
