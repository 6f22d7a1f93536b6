/*
 * Turns a width element into a TableWidth and stores it through setFooterMargins. Under tblPr it
 * goes to the table properties on tableStack, and under tblPrEx to the row exception properties on
 * tblPrExStack. Under any other parent the width is built and then dropped. Unlike
 * TblWidthHandler, the raw w value is never doubled.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.filter.docx.types.ST_TblWidth;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.TableWidth;

import org.xml.sax.Attributes;

public final class TblWidthExHandler extends TablePrHandler {

    private final DocxImportContext _context;

    public TblWidthExHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(final String elementName, final Attributes attrs) {
        final String parentName = getParentName(_context.stateStack);

        String tableWidth;
        int finalWidth = 0;
        String value;

        tableWidth = "type";
        // The type is parsed before w and kept in the TableWidth even when the width is zeroed.
        int type = ST_TblWidth.parseTblWidth(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tableWidth)).getCode();

        tableWidth = "w";
        value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tableWidth);

        // Only type codes 1 and 2 keep the parsed w. For example, w="120" with type 1 gives 120,
        // but with type 3 it gives 0. A missing w also gives 0, and non-numeric text throws
        // NumberFormatException.
        if (value != null) {
            // The attribute is read again here and gives the same text as value.
            finalWidth = Integer.parseInt(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tableWidth));

            switch (type) {
                case 1:
                case 2:
                    break;

                default: { // other width types give 0
                    finalWidth = 0;
                }
            }
        }

        // The width is built even when w is missing, so the stored entry still carries the type
        // code.
        final TableWidth width = new TableWidth(finalWidth, type);

        if (parentName.equals("tblPr")) {
            SectionProperties section;

            section = (SectionProperties) _context.tableStack.peek();
            section.setFooterMargins(width);
        } else if (parentName.equals("tblPrEx")) {
            SectionProperties section;

            section = (SectionProperties) _context.tblPrExStack.peek();
            section.setFooterMargins(width);
        }
    }

}
