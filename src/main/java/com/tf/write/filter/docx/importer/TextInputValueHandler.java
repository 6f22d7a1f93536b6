/*
 * Parses w:val as an integer and stores it as calculationIndex of the current form field's
 * TextProperties.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.TextProperties;

final class TextInputValueHandler extends ElementPathHandler
{
    private final DocxImportContext context;

    TextInputValueHandler(DocxImportContext context)
    {
        super(new String[] { "textInput" });
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        TextProperties textProp = (TextProperties)context.formFieldProps.type;
        String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // A missing or non-numeric val throws NumberFormatException; the cast above requires
        // formFieldProps.type to be TextProperties.
        textProp.calculationIndex = Integer.parseInt(value);
    }
}
