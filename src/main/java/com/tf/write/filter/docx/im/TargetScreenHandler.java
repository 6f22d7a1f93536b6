/*
 * Reads the w:val of a compatibility-settings element as a target screen size code and stores it
 * on the document settings.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.filter.docx.types.ST_TargetScreenSz;

import org.xml.sax.Attributes;

final class TargetScreenHandler extends CompatHandler {

    private final DocxImportContext _context;

    TargetScreenHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(String elementName, final Attributes attrs) {
        // The element name parameter is reused to hold the attribute name.
        elementName = "val";
        // getCode turns the parsed value into the int code that the switch checks.
        final int resolution = ST_TargetScreenSz.parseTargetScreenSz(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName))
                .getCode();

        // Only codes 0 to 10 are stored. Any other code leaves the document's target screen size
        // unchanged.
        switch (resolution) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:

                // The code is stored as is. It is not turned into a pixel size here.
                _context.documentSettings.setTargetScreenSize(resolution);
                break;

            default:
                // do nothing
        }
    }

}
