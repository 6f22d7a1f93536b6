package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

/**
 * setting handler for the "Word.Deletion" revision.<br>
 */
final class DeletionHandler
    extends CompatHandler {
    
    private final DocxImportContext context;

    DeletionHandler(DocxImportContext ctx) {
        context = ctx;
    }
        
    @Override
    public final void onStart(String uri, Attributes atts) {
        RevisionProperties annoProp = new RevisionProperties();
        annoProp.setType("Word.Deletion");

        // The parent element decides which owner takes this deletion revision. For any other
        // parent, no owner is set, but the revision info is still read.
        String parent = getParentName(context.stateStack);
        RevisionProperties parentProp = null;

        if (parent.equals("rPr")) {
            CharacterProperties cProp = context.defaultProps;
            // The revision already held by the run properties becomes the parent of the new
            // deletion.
            parentProp = cProp.getAnnotationProp();
            cProp.setAnnotationProp(annoProp);
        }
        else if (parent.equals("trPr")) {
            // For a table row, the owner is held by the properties on top of rowPropsStack.
            CellBorderProperties cProp = (CellBorderProperties)context.rowPropsStack.peek();
            parentProp = ((CellBorderProperties)context.rowPropsStack.peek()).getOwner();
            cProp.setOwner(annoProp);
        }
        else if (parent.equals("numPr")) {
            // For numbering properties, the revision is held by listInstanceProps.
            parentProp = context.listInstanceProps.getRevisionRef();
            context.listInstanceProps.setRevisionRef(annoProp);
        }
        
        // Chaining to the earlier revision keeps it reachable once the deletion replaces it.
        if (parentProp != null) {
            annoProp.setParentRevision(parentProp);
        }
        context.readRevisionInfo(annoProp, atts);
    }
    
    /**
     * when the content ends, pops the props.
     */
    @Override
    public final void onEnd(String uri){
        // Each end pops exactly one entry from annotationStack.
        context.annotationStack.pop();
    }
}
