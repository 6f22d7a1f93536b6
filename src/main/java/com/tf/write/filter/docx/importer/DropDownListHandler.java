/*
 * Appends the element's w:val to the item list of the current form field; the cast requires
 * formFieldProps.type to be DropDownProperties.
 */
package com.tf.write.filter.docx.importer;

import java.util.ArrayList;

import com.tf.write.model.properties.DropDownProperties;

import com.tf.common.openxml.ElementPathHandler;

import org.xml.sax.Attributes;

final class DropDownListHandler extends ElementPathHandler
{
    private final DocxImportContext context;

    DropDownListHandler(DocxImportContext context)
    {
        super(new String[] { "ddList" });
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        DropDownProperties dropDownProp = (DropDownProperties)context.formFieldProps.type;
        // The list is created on the first item, so items keep document order; a missing val
        // appends null.
        if (dropDownProp.items == null) {
            dropDownProp.items = new ArrayList<>();
        }
        String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        dropDownProp.items.add(val);
    }
}
