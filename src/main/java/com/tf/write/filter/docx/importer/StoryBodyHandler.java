/*
 * Collects section properties for a body, a paragraph's pPr or a sectPrChange. onStart pushes a
 * fresh ParagraphProperties2 onto sectPropsStack, child handlers fill it in, and onEnd pops it and
 * files it according to the parent. For body and pPr, it is combined with any properties already
 * indexed on the target node, added to the document model's pool, and the returned index is stored
 * on that node. For sectPrChange, it becomes the revision data of the revision on top of
 * annotationStack. Each push must be matched by a pop.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.ModelNode;
import com.tf.write.model.ParagraphElement;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

final class StoryBodyHandler extends ElementPathHandler {

    private final DocxImportContext context;

    private final PropertyPool story;

    StoryBodyHandler(DocxImportContext context) {
        super(new String[]{"body", "pPr", "sectPrChange", "docPartBody"});

        this.context = context;

        story = context.documentModel;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        context.sectPropsStack.push(new ParagraphProperties2());
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onEnd(java.lang.String)
     */
    @Override
    public final void onEnd(String name) {
        final String parentName = getParentName(context.stateStack);
        ParagraphProperties2 props =  (ParagraphProperties2) context.sectPropsStack.pop();
        if(parentName.equals("body")) {
            Story story = (Story)context.storyStack.peek();
            // An index of -1 means the body has no properties yet; otherwise the stored set is
            // passed to copyFieldsOverwriting on the new set before the combined set is added to
            // the pool.
            int origIdx = story.getBody().index;
            if(origIdx != -1) {
                ParagraphProperties2 parentProps = this.story.getParagraphProperties2(origIdx);
                props.copyFieldsOverwriting(parentProps);
            }
            int result = this.story.addParagraphProperties2(props);
            
            story.getBody().index = result;
            
        } else if(parentName.equals("pPr")) {
            // a paragraph in a story.
            context.sectionBreakParagraph = (ParagraphElement)context.paragraphStack.peek();
            Story story = (Story)context.storyStack.peek();
            // paragraphIndex picks the root child to update and is advanced after the store, so
            // successive pPr sections go to successive children: with index 2, child 2 gets the
            // new pool index and the counter becomes 3.
            int idx = context.paragraphIndex;
            int origIdx = story.getRoot().getChild(idx).index;
            if(origIdx != -1) {
                ParagraphProperties2 parentProps = this.story.getParagraphProperties2(origIdx);
                props.copyFieldsOverwriting(parentProps);
            }
            int result = this.story.addParagraphProperties2(props);

            ModelNode paragraph = story.getRoot().getChild(idx);
            paragraph.index = result;
            context.paragraphIndex++;
        } else if (parentName.equals("sectPrChange")) {
            // The top of annotationStack must be a RevisionProperties here, or the cast throws.
            RevisionProperties rProps = (RevisionProperties)context.annotationStack.peek();
            rProps.setRevisionData(props);
        }
    }
}
