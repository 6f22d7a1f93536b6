/*
 * Reads the numeric val of an element under checkBox and stores it as the size of the check box
 * properties held by the form field being parsed.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.UnsignedDecimalNumberParser;
import com.tf.write.model.properties.CheckBoxProperties;

import org.xml.sax.Attributes;

final class CheckBoxSizeHandler extends ElementPathHandler {

    private final DocxImportContext context;

    CheckBoxSizeHandler(DocxImportContext context) {
        super(new String[]{"checkBox"});

        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        // The cast requires formFieldProps.type to already be a CheckBoxProperties; otherwise it
        // throws ClassCastException before anything is stored.
        CheckBoxProperties checkBox = (CheckBoxProperties) context.formFieldProps.type;
        // The number returned by UnsignedDecimalNumberParser is assigned as it is, with no unit
        // conversion in this handler.
        checkBox.size = UnsignedDecimalNumberParser.parse(
                attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
    }
}
