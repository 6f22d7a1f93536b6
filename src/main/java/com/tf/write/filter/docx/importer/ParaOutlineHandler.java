/*
 * Parses the w:val of an outline-level element and stores it on the paragraph properties at the
 * top of paraPropsStack, but only when it falls in the range 0 to 9.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

final class ParaOutlineHandler extends ParagraphPrHandler {
    
    private final DocxImportContext reader;
    
    ParaOutlineHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        final DocxImportContext context = reader;
        // For val "4", intVal is 4, which passes the range check and becomes the outline level.
        int intVal = context.importContext.parseIntOrDefault(val, 0);
        // Only levels 0 to 9 are stored; 10 or -1 returns and leaves the level unchanged.
        if (intVal < 0 || intVal >= 10) {
            
            // Returning here skips the stack peek, so an out-of-range val does no harm even when
            // paraPropsStack is empty.
            return;
        }
        
        ((ParagraphProperties) reader.paraPropsStack.peek()).setOutlineLevel(intVal);
    }
}
