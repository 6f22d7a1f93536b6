/*
 * Creates a new NumberingLevels for each element and registers it with the document's numbering
 * properties. It sets the start index from the numId attribute, and reader.numbering keeps
 * pointing at it after onStart returns.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.NumberingLevels;

import org.xml.sax.Attributes;

final class NumberingStartHandler extends NumberingHandlerBase {
    
    private final DocxImportContext reader;
    
    NumberingStartHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        reader.numbering = new NumberingLevels();
        
        reader.documentModel.getNumberingProperties().addNumbering(reader.numbering);

        final String nmpid = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numId");
        // parseInt throws on a missing or non-numeric numId, after the new numbering has already
        // been added.
        reader.numbering.setStartIndex(Integer.parseInt(nmpid));
    }
}
