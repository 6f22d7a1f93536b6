/*
 * Stores the raw val of an element under an abstract numbering definition as the numbering style
 * name of listProps; nothing is parsed or checked, so a missing val is passed on as null.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class StyleNameHandler2 extends AbstractNumHandler {

    private final DocxImportContext context;

    StyleNameHandler2(DocxImportContext context) {
        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        context.listProps.setNumStyle(value);
    }
}
