/*
 * For an element directly under sectPr, builds a Word.Formatting revision from the element's
 * attributes and sets it as the frame revision of the section properties on top of sectPropsStack.
 * Any frame already stored there becomes the new revision's parent, so repeated elements form a
 * chain with the newest revision at its head. Elements under other parents are ignored in both
 * onStart and onEnd.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

final class SectPrHandler extends CompatHandler {

    private final DocxImportContext context;

    SectPrHandler(DocxImportContext context) {
        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        if(getParentName(context.stateStack).equals("sectPr")) {
            RevisionProperties rProps = new RevisionProperties();
            rProps.setType("Word.Formatting");
            context.readRevisionInfo(rProps, attributes);

            // sectPropsStack must be non-empty here; StoryBodyHandler's onStart pushes the
            // ParagraphProperties2 that this handler reads.
            ParagraphProperties2 props = (ParagraphProperties2)context.sectPropsStack.peek();
            RevisionProperties parent = props.getFrame();
            // Chaining example: a first element stores frame R1; a second element builds R2 with
            // R1 as its parent, and R2 becomes the frame.
            if(parent != null) {
                rProps.setParentRevision(parent);
            }
            props.setFrame(rProps);
        }
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onEnd(java.lang.String)
     */
    @Override
    public final void onEnd(String name) {
        // Under the same parent test, onStart's readRevisionInfo pushed the revision onto the
        // annotation stack; this pops it.
        if(getParentName(context.stateStack).equals("sectPr")) {
            context.annotationStack.pop();
        }
    }
}
