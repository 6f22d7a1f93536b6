/*
 * Turns the on/off w:val of a paragraph-property element into the overflow punctuation flag on the
 * paragraph properties being built.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

final class ParaBooleanHandler extends ParagraphPrHandler {
    
    private final DocxImportContext reader;
    
    ParaBooleanHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        // The flag goes to the top of paraPropsStack, which is read with peek() and no empty
        // check. A top entry that is not a ParagraphProperties throws ClassCastException.
        final String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        // Sets overflow punctuation on the ParagraphProperties from paraPropsStack.peek().
        boolean overflowPunct = ST_OnOff.parse(val).isOn();
        ((ParagraphProperties) reader.paraPropsStack.peek()).setOverflowPunct(overflowPunct);
    }
}
