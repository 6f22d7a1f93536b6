/*
 * Each element gives the ParagraphProperties on top of paraPropsStack a new Borders object,
 * replacing any border set on it earlier.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.struct.Borders;

import org.xml.sax.Attributes;

final class ParaTabsHandler extends ParagraphPrHandler {
    
    private final DocxImportContext reader;
    
    ParaTabsHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final Borders membersBorder = new Borders();
        
        ((ParagraphProperties) reader.paraPropsStack.peek()).setBorder(membersBorder);
    }
}
