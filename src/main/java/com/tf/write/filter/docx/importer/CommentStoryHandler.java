package com.tf.write.filter.docx.importer;

import com.tf.write.model.IndexedStory;
import com.tf.write.model.Story;

import org.xml.sax.Attributes;

/**
 * <w:comments><w:comment>  -- root
 */
final class CommentStoryHandler
    extends BodyElementsHandler {
    
    private final DocxImportContext context;
    
    CommentStoryHandler(DocxImportContext ctx) {
        context = ctx;
    }
    
    
    /**
     * Sets the end of the annotation to the length of the current comment story.
     */
    @Override
    public final void onStart(String uri, Attributes atts) { 
        int id = Integer.parseInt(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id"));
        // The top of storyStack is the story pushed by CommentsHandler for the enclosing comments
        // element.
        Story commentStory = (Story)context.storyStack.peek();
        // Uses the story registered for this id by a start or reference handler, if any.
        IndexedStory annotationStory = (IndexedStory)context.commentStories.get(id);
        context.flushText();
        if (annotationStory != null) {
            annotationStory.end = commentStory.getLength();
        }
    }
}
