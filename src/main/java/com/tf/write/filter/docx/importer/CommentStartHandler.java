/*
 * Starts a comment. For each start element that carries an id, it creates a fresh annotation story
 * and registers it in commentStories under the parsed id. When a paragraph is open, it also
 * appends a reference run (run type 13 pointing at the story) to the top paragraph and records the
 * start offset. The end offset is not set here; the story-level handler sets it later from the
 * comment story's length.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.util.algo.ArrayStack;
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
 * Handler that creates the annotation story where a comment starts.
 */
final class CommentStartHandler
    extends BodyElementsHandler {
        
    private final DocxImportContext context;
    
    CommentStartHandler(DocxImportContext ctx) {
        context = ctx;
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) { 
        String commentId = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
        
        // Without an id attribute the element is ignored and no story is created.
        if (commentId != null) {
            int id = Integer.parseInt(commentId);
            TextDocument doc = context.document;
            int commentStoryId = doc.createStory(WordElementTag.content);
            IndexedStory commentStory = (IndexedStory)doc.getStory(commentStoryId);
            context.commentStories.put(id, commentStory);
            Story topStory;
            ModelNode node;
            ArrayStack stack = context.paragraphStack;
            
            // When no paragraph is open, the story is still registered, but no run is appended and
            // its start stays unset.
            if(stack.isEmpty()){
                // no node to attach the reference to yet; remember the id
                context.pendingCommentIds.push(Integer.valueOf(id));
            }
            else {
                node = (ModelNode)stack.peek();
                topStory = node.story;
    
                PositionedRange positionRange = topStory.createRange(node);
                
                CharacterProperties cProps = context.defaultProps;
                cProps.reset();
                cProps.setRunType(13);
                cProps.setStoryId(commentStoryId);
                
                positionRange.index = context.documentModel.addCharacterPropertiesCopy(cProps);
                context.appendTextRun(node, positionRange, BorderConstants.REFERENCE_RUN);
                // The start offset is taken after the run is appended, the same way the reference
                // handler does it.
                commentStory.start = topStory.getLength();
            }
        }
    }
}
