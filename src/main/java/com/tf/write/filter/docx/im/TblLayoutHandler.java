/*
 * Parses the type attribute as ST_TblLayoutType and stores its code with setGutterWidth. It goes
 * to the table properties on tableStack under tblPr or the properties on tblPrExStack under
 * tblPrEx; any other parent discards the parsed value.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.filter.docx.types.ST_TblLayoutType;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;

public final class TblLayoutHandler extends TablePrHandler {

    private final DocxImportContext _context;

    public TblLayoutHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(final String elementName, final Attributes attrs) {
        final String parentName = getParentName(_context.stateStack);

        // tableWidth only ever holds the attribute name, here type.
        String tableWidth;

        tableWidth = "type";
        int type = ST_TblLayoutType.parseTblLayoutType(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tableWidth)).getCode();

        if (parentName.equals("tblPr")) {
            SectionProperties section;

            section = (SectionProperties) _context.tableStack.peek();
            section.setGutterWidth(type);
        } else if (parentName.equals("tblPrEx")) {
            SectionProperties section;

            section = (SectionProperties) _context.tblPrExStack.peek();
            section.setGutterWidth(type);
        }
    }

}
