/*
 * Passes the raw val attribute to TextScaleParser and stores the parsed result with setSpacingFlag
 * on the context's default run properties. val is not checked for null before parsing.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.TextScaleParser;

import org.xml.sax.Attributes;

final class FontHandler2 extends RunPrHandler {

    private final DocxImportContext context;

    FontHandler2(final DocxImportContext context) {
        super();
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        context.defaultProps.setSpacingFlag(TextScaleParser.parse(val));
    }
}
