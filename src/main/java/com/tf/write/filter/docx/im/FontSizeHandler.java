/*
 * Reads the val attribute in the WordprocessingML namespace as an unsigned decimal number and
 * stores it with setSize on the shared defaultProps, the object that run handlers duplicate when
 * they build runs.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.filter.docx.types.UnsignedDecimalNumberParser;

import org.xml.sax.Attributes;

public final class FontSizeHandler extends RunPrHandler {

    private final DocxImportContext _context;

    public FontSizeHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(String elementName, final Attributes attrs) {
        // The parameter is reused to hold the attribute's local name, so the incoming element name
        // is never read.
        elementName = "val";
        final int val = UnsignedDecimalNumberParser.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName));

        _context.defaultProps.setSize(val);
    }

}
