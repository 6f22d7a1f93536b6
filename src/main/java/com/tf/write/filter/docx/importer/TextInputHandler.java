package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.TextProperties;

import org.xml.sax.Attributes;

/**
 * Reads the val of an element inside textInput into the current form field's text data.
 */

final class TextInputHandler extends ElementPathHandler {
    
    private final DocxImportContext context;

    TextInputHandler(DocxImportContext context) {
        super(new String[]{"textInput"});
        this.context = context;
    }

    /**
     * Requires an open form field in formFieldProps whose fieldData is text properties. Every element
     * under textInput writes its val here, so the last one read wins.
     */
    @Override
    public void onStart(String name, Attributes attributes) {
        TextProperties text = (TextProperties) context.formFieldProps.type;
        text.calculation = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
    }

}
