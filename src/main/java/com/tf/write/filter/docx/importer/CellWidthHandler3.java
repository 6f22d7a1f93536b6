/*
 * Reads w:val of the tmpl element as a hex number and stores it, as a hex id, as the style link of
 * the list definition held in listProps of the shared import context.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.LongHexNumberParser;
import com.tf.write.filter.xmlmodel.wordml.ListDefinition;

import org.xml.sax.Attributes;

final class CellWidthHandler3 extends AbstractNumHandler {
    
    /**
     * The shared import context. onStart writes into its listProps, so that field has to be set
     * before a tmpl element is handled.
     */
    private final DocxImportContext reader;
    
    CellWidthHandler3(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        long value = LongHexNumberParser.parse(val);
        // The long is narrowed to int, and Java keeps only the low 32 bits, so 4294967297 becomes
        // 1.
        reader.listProps.setStyleLink(ListDefinition.toHexId((int) value));
    }
}
