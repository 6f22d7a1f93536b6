/*
 * Links a comment reference element to its annotation story, and creates that story when no
 * earlier start or reference handler has registered one under the same id. When it creates a
 * story, it also appends a reference run to the paragraph on top of paragraphStack and stores the
 * new story in commentStories, so later handlers for the same id reuse it.
 */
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
        // A missing or non-numeric id makes Integer.parseInt throw NumberFormatException.
        int id = Integer.parseInt(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id"));
        IndexedStory commentStory = (IndexedStory)context.commentStories.get(id);
        if (commentStory == null) {
            TextDocument doc = context.document;
            int commentStoryId = doc.createStory(WordElementTag.content);
            commentStory = (IndexedStory)doc.getStory(commentStoryId);
            // Requires a non-empty paragraphStack; the reference run is attached to its top node.
            ModelNode paragraph = (ModelNode)this.context.paragraphStack.peek();
            Story story = paragraph.story;
            PositionedRange range = story.createRange(paragraph);

            CharacterProperties cProps = context.defaultProps;
            // defaultProps is shared context state, so reset discards whatever earlier handlers
            // left in it before run type 13 and the new story id are set.
            cProps.reset();
            cProps.setRunType(13);
            cProps.setStoryId(commentStoryId);
            
            range.index = context.documentModel.addCharacterPropertiesCopy(cProps);
            context.appendTextRun(paragraph, range, BorderConstants.REFERENCE_RUN);
            // Both bounds are read after appendTextRun, so any length the appended run adds to the
            // host story is counted, and the range starts out empty.
            commentStory.start = story.getLength(); 
            commentStory.end = story.getLength();
            context.commentStories.put(id, commentStory);
        }
    }

}
