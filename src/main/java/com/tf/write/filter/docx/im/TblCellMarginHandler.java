package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.filter.docx.types.ShortHexNumberParser;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;

public final class TblCellMarginHandler extends TablePrHandler {

    private final DocxImportContext _context;

    public TblCellMarginHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(final String elementName, final Attributes attrs) {
        final String parentName = getParentName(_context.stateStack);

        String tableWidth;

        tableWidth = "val";

        // The parsed value goes through setFooterDistance. It goes to the table properties on
        // tableStack under tblPr and the row properties on tblPrExStack under tblPrEx. Any other
        // parent discards it.
        if (attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tableWidth) == null) {
            return;
        }
        int val = ShortHexNumberParser.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tableWidth));

        if (parentName.equals("tblPr")) {
            SectionProperties section;

            section = (SectionProperties) _context.tableStack.peek();
            section.setFooterDistance(val);
        } else if (parentName.equals("tblPrEx")) {
            SectionProperties section;

            section = (SectionProperties) _context.tblPrExStack.peek();
            section.setFooterDistance(val);
        }
    }

}
