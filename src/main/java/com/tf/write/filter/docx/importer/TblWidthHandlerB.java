/*
 * Turns the w and type attributes of one row-property element into a TableWidth for the row on top
 * of rowPropsStack. That stack must be non-empty when the element starts, and a repeated element
 * replaces the earlier value.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_TblWidth;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.struct.TableWidth;

import org.xml.sax.Attributes;

final class TblWidthHandlerB extends TrPrHandler {

    private final DocxImportContext context;

    TblWidthHandlerB(final DocxImportContext context) {
        super();
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
        // A missing w gives width 0. A non-numeric w makes Integer.parseInt throw
        // NumberFormatException, so nothing is stored.
        int width = 0;
        if (value != null) {
            width = Integer.parseInt(value);
        }

        value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
        // type is passed to parseTblWidth even when it is absent, and the resulting code is stored
        // unchanged.
        int type = ST_TblWidth.parseTblWidth(value).getCode();
        // The width and type code go to the top border of the row properties on rowPropsStack.
        TableWidth tableWidth = new TableWidth(width, type);
        ((CellBorderProperties) this.context.rowPropsStack.peek()).setTopBorder(tableWidth);
    }
}
