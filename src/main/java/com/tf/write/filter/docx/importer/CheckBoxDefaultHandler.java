/*
 * Reads the on/off val of an element under checkBox and stores it as the autoSize flag of the
 * check box properties held by the form field being parsed.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.CheckBoxProperties;

import org.xml.sax.Attributes;

final class CheckBoxDefaultHandler extends ElementPathHandler {

    private final DocxImportContext context;

    CheckBoxDefaultHandler(DocxImportContext context) {
        super(new String[]{"checkBox"});

        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        // formFieldProps.type must already hold a CheckBoxProperties: any other type makes this
        // cast throw ClassCastException, and a null type fails on the next write.
        CheckBoxProperties checkBox = (CheckBoxProperties) context.formFieldProps.type;
        ST_OnOff onOff = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        checkBox.autoSize = onOff.isOn();
    }
}
