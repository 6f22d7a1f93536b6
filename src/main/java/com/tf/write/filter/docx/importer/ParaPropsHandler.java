/*
 * Under a pPr parent, onStart builds a Word.Formatting revision from the element's attributes and
 * makes it the annotation of the ParagraphProperties on top of paraPropsStack. Any annotation
 * already there becomes its parent, forming a chain. onEnd pops annotationStack under the same
 * parent.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

final class ParaPropsHandler extends CompatHandler {
    
    private final DocxImportContext reader;
    
    ParaPropsHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onEnd(final String name) {
        
        // Uses the same parent check as onStart, so annotationStack.pop() runs only for elements
        // onStart handled.
        final String parentName = getParentName(reader.stateStack);
        
        if (parentName.equals("pPr")) {
            
            reader.annotationStack.pop();
        }        
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String parentName = getParentName(reader.stateStack);
        
        if (parentName.equals("pPr")) {
            
            // create revision properties
            final RevisionProperties revProps = new RevisionProperties();
            revProps.setType("Word.Formatting");
            reader.readRevisionInfo(revProps, atts);
            
            // The top must be ParagraphProperties, normally the object StyleParagraphHandler
            // pushed for the enclosing element.
            final ParagraphProperties paraProps = (ParagraphProperties) reader.paraPropsStack.peek();
            
            final RevisionProperties parent = paraProps.getAnnot();
            if (parent != null) {
                
                revProps.setParentRevision(parent);
            }
            
            // The new revision replaces the annotation, with the old one still reachable through
            // setParentRevision.
            paraProps.setAnnot(revProps);
        } 
    }
}
