/*
 * Stores w:val as the name of the current style under style, or as the form field title under
 * ffData, cutting the title to 65 characters. Under abstractNum, the third accepted parent,
 * nothing is stored.
 */
package com.tf.write.filter.docx.importer;

import com.tf.base.TFLog;

import com.tf.common.openxml.ElementPathHandler;

import org.xml.sax.Attributes;

final class NameValueHandler extends ElementPathHandler
{
    private final DocxImportContext context;

    NameValueHandler(DocxImportContext context)
    {
        super(new String[] { "style", "abstractNum", "ffData" });
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        String parentName = getParentName(context.stateStack);
        String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if (parentName.equals("style")) {
            context.currentStyle.setName(value);
        } else if (parentName.equals("ffData")) {
            context.formFieldProps.title = value;
            // Example: a 70-character name is logged as 70>65(max) and kept as its first 65
            // characters.
            if (context.formFieldProps.title.length() > 65) {
                TFLog.verbose(TFLog.Category.FILTER, "Docx Importer, exceed FormField Name max length." + context.formFieldProps.title.length() + ">65(max)");
                context.formFieldProps.title = context.formFieldProps.title.substring(0, 65);
            }
        }
    }
}
