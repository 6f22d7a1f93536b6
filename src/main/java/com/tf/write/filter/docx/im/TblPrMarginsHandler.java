package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.Margins;

import org.xml.sax.Attributes;

public final class TblPrMarginsHandler extends TablePrHandler {

    private final DocxImportContext _context;

    public TblPrMarginsHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(final String elementName, final Attributes attrs) {
        // Under tblPr, the table properties on tableStack get fresh Margins. Under tblPrEx, the
        // row properties on tblPrExStack do. Other parents are ignored.
        final String parentName = getParentName(_context.stateStack);

        if (parentName.equals("tblPr")) {
            SectionProperties section;

            section = (SectionProperties) _context.tableStack.peek();
            section.setColumns(new Margins());
        } else if (parentName.equals("tblPrEx")) {
            SectionProperties section;

            section = (SectionProperties) _context.tblPrExStack.peek();
            section.setColumns(new Margins());
        }
    }

}
