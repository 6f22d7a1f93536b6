package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class LevelStartHandler extends LevelHandler {

    private final DocxImportContext context;

    LevelStartHandler(DocxImportContext context) {
        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        // w:start also names a border edge (tcBorders, tblBorders, pBdr): only w:lvl's is the start value.
        if (!getParentName(context.stateStack).equals("lvl")) {
            return;
        }
        // val must be a decimal integer. A missing or non-numeric value makes parseInt throw,
        // uncaught here.
        final int val = Integer.parseInt(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        context.listLevelProps.setAlignment(val);
    }
}
