/*
 * Reads the type and w attributes into one TableWidth and stores it under whichever of the three
 * parents named in the constructor encloses the element.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_TblWidth;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.TableWidth;

import org.xml.sax.Attributes;

public final class TblWidthHandler extends ElementPathHandler {

    private final DocxImportContext _context;

    public TblWidthHandler(final DocxImportContext context) {
        super(new String[]{"tblPr", "tblPrEx", "trPr"});
        this._context = context;
    }

    @Override
    public void onStart(final String elementName, final Attributes attrs) {
        final String parentName = getParentName(_context.stateStack);

        String tableWidth;
        // Stays 0 when w is absent.
        int finalWidth = 0;

        tableWidth = "type";
        int type = ST_TblWidth.parseTblWidth(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tableWidth)).getCode();

        tableWidth = "w";
        final String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tableWidth);

        if (value != null) {
            // The number is doubled, then halved back only for a nonzero width with type code 2.
            // w=5000 with type 2 gives 10000 and then 5000, while w=2880 with another type gives
            // 5760; a non-numeric w makes parseInt throw NumberFormatException.
            finalWidth = Integer.parseInt(value) * 2;
            if (finalWidth != 0 && type == 2) {
                finalWidth = finalWidth / 2;
            }
        }

        // TableWidth pairs the stored number with the parsed type code.
        final TableWidth width = new TableWidth(finalWidth, type);

        // The same width goes to the table, the row exception or, under trPr, setLeftBorder on the
        // properties on top of rowPropsStack.
        if (parentName.equals("tblPr")) {
            SectionProperties section;

            section = (SectionProperties) _context.tableStack.peek();
            section.setHeaderMargins(width);
        } else if (parentName.equals("tblPrEx")) {
            SectionProperties section;

            section = (SectionProperties) _context.tblPrExStack.peek();
            section.setHeaderMargins(width);
        } else if (parentName.equals("trPr")) {
            CellBorderProperties bdProps;

            bdProps = (CellBorderProperties) _context.rowPropsStack.peek();

            bdProps.setLeftBorder(width);
        }
    }

}
