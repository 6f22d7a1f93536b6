package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class FontSizeFlagHandler extends RunPrHandler {

    private final DocxImportContext context;

    FontSizeFlagHandler(DocxImportContext context) {
        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        ST_OnOff onOff = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        final boolean val = onOff.isOn();
        context.defaultProps.setSmallCaps(val);
        // Sets small caps on the shared default properties from the parsed val.
    }
}
