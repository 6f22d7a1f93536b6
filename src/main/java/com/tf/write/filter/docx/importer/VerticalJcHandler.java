/*
 * Resolves one vertical alignment value per element. The parent name read from stateStack picks
 * the property stack that receives it, and only the top entry of that stack changes.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_VerticalJc;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;

/**
 * Sends the parsed val to the cell on cellPropsStack under tcPr, or to the section properties on
 * sectPropsStack under sectPr.
 */
final class VerticalJcHandler extends ElementPathHandler {

    private final DocxImportContext context;

    VerticalJcHandler(final DocxImportContext context) {
        super(new String[]{"tcPr", "sectPr"});
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        String elementName = getParentName(context.stateStack);
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // The val is parsed before the parent is checked, so it is parsed even under any other
        // parent, where the code is then discarded.
        int alignment = ST_VerticalJc.parseVerticalJc(val).getCode();
        // The same parsed code serves both cases. For sectPr it goes to setSpread, not to a
        // vertical alignment setter.
        if (elementName.equals("tcPr")) {
            ((TableCellProperties) context.cellPropsStack.peek()).setVerticalAlign(alignment);
        } else if (elementName.equals("sectPr")) {
            ((ParagraphProperties2) context.sectPropsStack.peek()).setSpread(alignment);
        }
    }
}
