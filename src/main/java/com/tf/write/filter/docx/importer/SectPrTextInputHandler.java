/*
 * Handles an element that can appear under sectPr or under textInput. The parent name read from
 * the context's state stack decides where the parsed val goes, and any other parent is ignored.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_FFTextType;
import com.tf.write.filter.docx.types.ST_SectionMark;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.TextProperties;

import org.xml.sax.Attributes;

final class SectPrTextInputHandler extends ElementPathHandler {

    private final DocxImportContext context;

    SectPrTextInputHandler(final DocxImportContext context) {
        super(new String[]{"sectPr", "textInput"});
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        String parentName = getParentName(this.context.stateStack);
        // Under sectPr the val is parsed as a section mark and its value goes to setTabStop of the
        // section properties on top of sectPropsStack. A missing val leaves them unchanged.
        if (parentName.equals("sectPr")) {
            String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
            if (value != null) {
                ((ParagraphProperties2) this.context.sectPropsStack.peek()).setTabStop(ST_SectionMark.parse(value).getValue());
            }
        } else if (parentName.equals("textInput")) {
            // Under textInput the parsed text type becomes typeIndex of the current form field's
            // TextProperties.
            String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
            ((TextProperties) this.context.formFieldProps.type).typeIndex = ST_FFTextType.parse(value).getValue();
        }

    }
}
