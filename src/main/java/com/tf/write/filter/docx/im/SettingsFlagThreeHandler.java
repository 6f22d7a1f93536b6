/*
 * Parses the val attribute as ST_OnOff and records whether it is on with setFlagThree on the
 * document's compat settings, overwriting any earlier value of that flag.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class SettingsFlagThreeHandler extends CompatHandler {

    private final DocxImportContext _context;

    SettingsFlagThreeHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(String elementName, final Attributes attrs) {
        // The parameter only carries the attribute name; the element name passed in is never read.
        elementName = "val";
        boolean valOnOff = ST_OnOff.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName)).isOn();

        _context.documentSettings.getCompatSettings().setFlagThree(valOnOff);
    }

}
