package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.SixBorders;

import org.xml.sax.Attributes;

public final class TblPrStartHandler extends TablePrHandler {

    private final DocxImportContext _context;

    public TblPrStartHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(final String elementName, final Attributes attrs) {
        // Under tblPr, the table properties on tableStack get a fresh SixBorders. Under tblPrEx,
        // the row properties on tblPrExStack do. Other parents are ignored.
        final String parentName = getParentName(_context.stateStack);

        if (parentName.equals("tblPr")) {
            SectionProperties section;

            section = (SectionProperties) _context.tableStack.peek();
            section.setPageSize(new SixBorders());
        } else if (parentName.equals("tblPrEx")) {
            SectionProperties section;

            section = (SectionProperties) _context.tblPrExStack.peek();
            section.setPageSize(new SixBorders());
        }
    }

}
