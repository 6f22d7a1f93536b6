/*
 * Turns a table cell element's on/off w:val into the noWrap flag of the cell properties currently
 * being built.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;

/**
 * Sets noWrap on the TableCellProperties from cellPropsStack.peek(); another type there throws
 * ClassCastException.
 */
final class TableCellFlagHandler extends TableCellPrHandler {
    
    private final DocxImportContext reader;
    
    TableCellFlagHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        // The cell properties must already be on cellPropsStack when this element starts, because
        // peek() is used with no empty check.
        boolean noWrap = ST_OnOff.parse(val).isOn();
        
        ((TableCellProperties) reader.cellPropsStack.peek()).setNoWrap(noWrap);
    }
}
