/*
 * Parses the val attribute as ST_OnOff and stores whether it is on with setSuppressOverlap,
 * replacing any value set earlier on the same properties.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

public final class SuppressOverlapHandler extends ParagraphPrHandler {

    private final DocxImportContext _context;

    public SuppressOverlapHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(String elementName, final Attributes attrs) {
        // The parameter only holds the attribute name; the element name passed in is never read.
        elementName = "val";
        boolean valOnOff = ST_OnOff.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName)).isOn();

        // Expects the paragraph properties being built on top of paraPropsStack.
        ParagraphProperties paraProps = (ParagraphProperties) _context.paraPropsStack.peek();
        paraProps.setSuppressOverlap(valOnOff);
    }

}
