/*
 * Fills in the value of the current form field from the val attribute of checkBox, ddList or
 * textInput elements. It chooses what to set by the runtime class of formFieldProps.type, which
 * was set earlier. A check box gets its default checked state and a drop-down list gets its
 * selected index; any other type, text input included, is left unchanged.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.DecimalNumberParser;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.CheckBoxProperties;
import com.tf.write.model.properties.DropDownProperties;
import com.tf.write.model.properties.FieldTypeProperties;
import com.tf.write.model.properties.TextProperties;

import org.xml.sax.Attributes;

/**
 * setting handler for the value of formfield. 
 */
final class FormFieldValueHandler
    extends ElementPathHandler {
	
    private final DocxImportContext context;
    
    FormFieldValueHandler(DocxImportContext ctx) {
        super(new String[] {"checkBox", "ddList", "textInput"});
        context = ctx;
    }

    @Override
    public final void onStart(String uri, Attributes atts) {
        
        FieldTypeProperties formProps = context.formFieldProps.type;

        if (formProps instanceof CheckBoxProperties) {
            // The default checked state comes from val of the checkBox's default element.
            String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
            ST_OnOff onOff = ST_OnOff.parse(val);
            boolean isOn = onOff.isOn();
            ((CheckBoxProperties)context.formFieldProps.type).defaultChecked = isOn;
            
        }
        else if (formProps instanceof DropDownProperties) {
            // A decimal val such as 2 becomes selectedIndex 2.
            int val = DecimalNumberParser.parse(atts.getValue(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
            ((DropDownProperties)context.formFieldProps.type).selectedIndex = val;
        }
    }
}
