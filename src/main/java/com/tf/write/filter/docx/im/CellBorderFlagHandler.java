/*
 * Sets one boolean on the row properties being built. It needs CellBorderProperties on top of
 * rowPropsStack beforehand, because the peeked entry is cast without a check and the parent
 * element is not looked at.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.CellBorderProperties;

import org.xml.sax.Attributes;

public final class CellBorderFlagHandler extends TrPrHandler {

    private final DocxImportContext _context;

    public CellBorderFlagHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(String elementName, final Attributes attrs) {
        // The element name parameter is reused to hold the attribute name.
        elementName = "val";
        // w:val is read as on/off and stored with setLocked on the properties on top of rowPropsStack.
        boolean flag = ST_OnOff.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName)).isOn();

        CellBorderProperties bdProps;

        // peek leaves the properties on the stack for later row handlers.
        bdProps = (CellBorderProperties) _context.rowPropsStack.peek();

        bdProps.setLocked(flag);
    }

}
