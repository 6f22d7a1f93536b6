/*
 * Copies the w:val of a table overlap element, as its parsed int code, into the table properties
 * being built.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.filter.docx.types.ST_TblOverlap;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;

public final class TblOverlapHandler extends TablePropsHandler {

    private final DocxImportContext _context;

    public TblOverlapHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(String elementName, final Attributes attrs) {
        // The element name parameter is reused to hold the attribute name.
        elementName = "val";
        // The overlap code is stored through setPageHeight, always on the table properties on top
        // of tableStack.
        final int val = ST_TblOverlap.parseTblOverlap(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName)).getCode();

        // Unlike the tblPr and tblPrEx handlers, no parent check is made. SectionProperties must
        // already be on tableStack, and peek leaves them there for their end handler to pop.
        final SectionProperties section = (SectionProperties) _context.tableStack.peek();

        section.setPageHeight(val);
    }

}
