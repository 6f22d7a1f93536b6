package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_View;

import org.xml.sax.Attributes;

final class ViewHandler extends SettingsHandler2 {

    private final DocxImportContext context;

    ViewHandler(final DocxImportContext context) {
        super();
        this.context = context;
    }

    /**
     * Parses val as a view type and stores its code as the view of the document settings.
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        ST_View view = ST_View.parseView(val);
        context.documentSettings.setView(view.getCode());
    }
}
