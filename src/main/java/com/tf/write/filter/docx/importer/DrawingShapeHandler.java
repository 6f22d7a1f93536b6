/*
 * Collects a drawing into a VmlPict that child handlers fill between onStart and onEnd. On close,
 * if the collected root is a DrawingElement, a run of type 2 carrying the shape id is appended to
 * the paragraph on top of paragraphStack. The run also carries the revision on top of
 * annotationStack when one is open.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.drawing.DrawingElement;
import com.tf.write.filter.drawing.VmlPict;
import com.tf.write.filter.xmlmodel.vml.VmlNode;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

final class DrawingShapeHandler extends RunHandler2 {
    
    private final DocxImportContext reader;
    
    DrawingShapeHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        reader.shapeWrapperStack.push(new VmlPict());
    }
    
    
    @Override
    public final void onEnd(final String name) {
        
        // The cast expects the VmlPict passed to shapeWrapperStack.push in onStart.
        VmlPict pict = (VmlPict) reader.shapeWrapperStack.pop();
        
        VmlNode element = pict.root;
        
        // When the root is null or not a DrawingElement no run is added, but the VmlPict has still
        // been popped.
        if ((element != null) && (element instanceof DrawingElement)) {
            
            long id = ((DrawingElement) element).getShape().getShapeID();
            
            // defaultProps is not reset here, so fields already set on it are pooled along with
            // the shape id.
            final CharacterProperties charProps = reader.defaultProps;
            
            charProps.setShape(id);
            charProps.setRunType(2);
            
            if (!reader.annotationStack.isEmpty()) {
                
                RevisionProperties ap = (RevisionProperties) reader.annotationStack.peek();
                charProps.setAnnotationProp(ap);
            }
            
            
            // Needs an open paragraph on paragraphStack; the run goes into that paragraph's story.
            ModelNode parent = (ModelNode) reader.paragraphStack.peek();
            
            Story story = parent.story;
            PositionedRange pos = story.createRange(parent);
            
            pos.index = reader.documentModel.addCharacterPropertiesCopy(charProps);
            
            reader.appendTextRun(parent, pos, BorderConstants.KIND_RUN);            
        }
    }
}
