/*
 * Reads the integer val of an element under a level override and stores it as the start override
 * of context.levelOverride.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class NumIdHandler3 extends LvlOverrideBaseHandler {

    private final DocxImportContext context;

    NumIdHandler3(DocxImportContext context) {
        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // Integer.parseInt throws NumberFormatException when val is absent or not a decimal
        // integer, such as "abc".
        context.levelOverride.setStartOverride(Integer.parseInt(value));
    }
}
