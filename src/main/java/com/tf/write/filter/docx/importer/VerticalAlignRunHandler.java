/*
 * Keeps the import context it was given and, on each element start, overwrites the vertical
 * alignment of the default run properties, so a later element replaces any earlier value.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_VerticalAlignRun;

import org.xml.sax.Attributes;

final class VerticalAlignRunHandler extends RunPrHandler {

    private final DocxImportContext context;

    VerticalAlignRunHandler(final DocxImportContext context) {
        super();
        this.context = context;
    }

    /**
     * Parses val into a vertical-alignment code and stores it in the default run properties.
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        int code = ST_VerticalAlignRun.parseVerticalAlignRun(val).getCode();
        // The code is stored here without any range check.
        context.defaultProps.setVertAlign(code);
    }
}
