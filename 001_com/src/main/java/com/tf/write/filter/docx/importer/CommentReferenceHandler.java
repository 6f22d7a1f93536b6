package com.tf.write.filter.docx.importer;

import com.tf.write.constant.BorderConstants;
import com.tf.write.model.TextDocument;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;

import org.xml.sax.Attributes;

/**
 * Handler for a comment reference.
 */
final class CommentReferenceHandler
    extends RunHandler2 {

    private final DocxImportContext context;
    
    CommentReferenceHandler(DocxImportContext context) {
        this.context = context;
    }
    
    /**
     * Creates the annotation story if none exists yet for the comment id.
     */
    @Override
    public final void onStart(String uri, Attributes atts) { 
        int id = Integer.parseInt(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id"));
        // A story created by CommentStartHandler for the same id means no second reference run is
        // added.
        IndexedStory im_Story = (IndexedStory)context.commentStories.get(id);
        if (im_Story == null) {
            TextDocument doc = context.document;
            int imStoryId = doc.createStory(WordElementTag.content);
            im_Story = (IndexedStory)doc.getStory(imStoryId);
            // Requires a non-empty paragraphStack; the reference run is attached to its top node.
            ModelNode mnode = (ModelNode)this.context.paragraphStack.peek();
            Story story = mnode.story;
            PositionedRange pos_range = story.createRange(mnode);

            CharacterProperties cProps = context.defaultProps;
            cProps.reset();
            cProps.setRunType(13);
            cProps.setStoryId(imStoryId);
            
            pos_range.index = context.documentModel.addCharacterPropertiesCopy(cProps);
            context.appendTextRun(mnode, pos_range, BorderConstants.REFERENCE_RUN);
            // Start and end are both the host length after the run, giving an empty range just
            // past the reference.
            im_Story.start = story.getLength(); 
            im_Story.end = story.getLength();
            // Registered so that CommentStoryHandler and CommentsHandler find this story by id.
            context.commentStories.put(id, im_Story);
        }
    }

}
