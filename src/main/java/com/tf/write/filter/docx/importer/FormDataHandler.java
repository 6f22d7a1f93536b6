/*
 * On each ffData start, a new DropDownProperties replaces the form field's type in the shared
 * context; FormFieldValueHandler later reads that type to decide which value it fills in.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.DropDownProperties;

import org.xml.sax.Attributes;

/**
 * setting handler for &lt;w:ffData&gt; element.
 */
final class FormDataHandler
    extends ElementPathHandler {
    
    private final DocxImportContext context;

    FormDataHandler(DocxImportContext ctx) {
        super(new String[] {"ffData"});
        context = ctx;
    }
        
    @Override
    public final void onStart(String uri, Attributes atts) {

        DropDownProperties formProps = new DropDownProperties();
        context.formFieldProps.type = formProps;
    }
}
