/*
 * Under a numPr parent, onStart builds a Word.Formatting revision from the element's attributes
 * and makes it the current revision of the paragraph's list properties. Any revision already there
 * becomes its parent, forming a chain. onEnd pops annotationStack under the same parent.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

final class NumberingChangeHandler extends CompatHandler {
    
    private final DocxImportContext reader;
    
    NumberingChangeHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onEnd(final String name) {
        
        // Uses the same parent check as onStart, so annotationStack.pop() runs only for elements
        // onStart handled.
        String parentName = getParentName(reader.stateStack);
        
        if (parentName.equals("numPr")) {
            
            reader.annotationStack.pop();
        }
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        String parentName = getParentName(reader.stateStack);
        
        if (parentName.equals("numPr")) {
            
            // create revision properties
            final RevisionProperties revProps = new RevisionProperties();
            revProps.setType("Word.Formatting");
            reader.readRevisionInfo(revProps, atts);
            
            // The top of paraPropsStack must be ParagraphProperties, and getListPr must return
            // non-null; NumberingPropsHandler.onStart is what attaches list properties there.
            final ParagraphProperties paraProps = (ParagraphProperties) reader.paraPropsStack.peek();
            final ListInstanceProperties listProps = paraProps.getListPr();
            
            final RevisionProperties parent = listProps.getRevisionRef();
            if (parent != null) {
                
                // Chaining keeps an earlier revision reachable from the new one instead of
                // overwriting it.
                revProps.setParentRevision(parent);
            }
            
            listProps.setRevisionRef(revProps);
        } 
    }
}
