/*
 * Reads the on/off val of one element and applies it based on its parent. Under style it becomes
 * the current style's hidden flag. Under trPr it becomes the enabled flag of the row properties on
 * top of rowPropsStack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.CellBorderProperties;

import org.xml.sax.Attributes;

final class StyleFlagHandler extends ElementPathHandler
{
    private final DocxImportContext handler;

    StyleFlagHandler(DocxImportContext docxImportHandler)
    {
        // The two path names are the two parents that onStart tests for.
        super((new String[] { "style", "trPr" }));
        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        String parentName = getParentName(handler.stateStack);
        // The value is parsed before the parent test, so it is read even when the parent is
        // ignored.
        boolean flag = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        // The same element sets the style flag or enables the current row, depending on its
        // parent. Any other parent is ignored.
        if (parentName.equals("style"))
        {
            // Off is applied too, so an off value sets hidden false.
            handler.currentStyle.setHidden(flag);
        }
        else if (parentName.equals("trPr"))
        {
            ((CellBorderProperties)handler.rowPropsStack.peek()).setEnabled(flag);
        }
    }
}
