/*
 * Builds paragraph nodes while paragraph elements are parsed, deciding where each node hangs from
 * the name of the enclosing element on stateStack. onStart pushes the new node on paragraphStack,
 * then empties pendingBookmarkIds and pendingCommentIds into leading runs of that paragraph.
 * Between the two calls StyleParagraphHandler.onEnd writes the pooled paragraph-property index
 * into the node on paragraphStack. onEnd pops the same node, appends the paragraph-mark run,
 * applies table borders and refreshes it when it has that index, pops paraPropsStack and finally
 * attaches the node to its container.
 */
package com.tf.write.filter.docx.importer;

import com.tf.drawing.IShape;
import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.BorderConstants;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.properties.CharacterProperties;

import org.xml.sax.Attributes;

/**
 * Keeps no state of its own; every stack and id it uses lives in the DocxImportContext given at
 * construction.
 */
final class BodyStoryHandler extends StoryElementHandler {
    
    private final DocxImportContext reader;
    
    BodyStoryHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final DocxImportContext context = reader;
        
        final String parentName = getParentName(context.stateStack);
        
        ModelNode parent;
        
        if (parentName.equals("body")) {
            
            Story story = (Story) context.storyStack.peek();
            
            // For body paragraphs the container passed to createElement is the child of story.root
            // at paragraphIndex.
            parent = story.root.getChild(context.paragraphIndex);
            // From here parent is the new p node, not its container; onEnd attaches it through
            // parent.parent, so nothing is appended to the container yet.
            parent = story.createElement(WordElementTag.p, parent);
            
            context.paragraphStack.push(parent);
            
        } else if (parentName.equals("hdr") || 
                parentName.equals("ftr") ||
                parentName.equals("footnote") ||
                parentName.equals("endnote") ||
                parentName.equals("comment")) {
            
            Story story = (Story) context.storyStack.peek();
            // Header, footer, note and comment paragraphs use the story on top of storyStack and
            // its last element as the container.
            parent = story.getLastElement();
            
            parent = story.createElement(WordElementTag.p, parent);
            context.paragraphStack.push(parent);
            
        } else if (parentName.equals("tc")) {
            
            // Table cells take the node from cellNodeStack.peek() and use that node's story.
            parent = (ModelNode) context.cellNodeStack.peek();
            // The story comes from the cell node, not from storyStack.
            Story story = parent.story;
            
            parent = story.createElement(WordElementTag.p, parent);
            context.paragraphStack.push(parent);
            
        }  else if (parentName.equals("txbxContent")) {

            // Text box content gets a paragraph only when vmlShapeStack is non-empty and its peek()
            // is a VmlShape.
            if (!context.vmlShapeStack.isEmpty() && context.vmlShapeStack.peek() instanceof IShape) {

                Story story = (Story) context.storyStack.peek();
                parent = story.getLastElement();

                parent = story.createElement(WordElementTag.p, parent);
                context.paragraphStack.push(parent);

            } else {

                // With parent left null no node is pushed, and the pending bookmark and comment
                // ids stay queued for a later paragraph.
                parent = null;
            }
        } else {
            
            // Any other enclosing element also leaves parent null, with the same effect on the
            // pending ids.
            parent = null;
        }
        
        if (parent != null) {
            
            // The story is taken from the new node, so every branch above feeds the same
            // run-insertion code.
            Story story = parent.story;
            
            ArrayStack pendingBookmarkIds = context.pendingBookmarkIds;
            
            // insert pending bookmark runs
            while (!pendingBookmarkIds.isEmpty()) {
                
                // Each popped id selects a bookmark from the document's bookmark manager; the loop
                // runs until the stack is empty.
                int editId = (Integer) pendingBookmarkIds.pop();
                
                Bookmark bookmark = context.document.bookmarkManager.getBookmark(editId);
                
                final CharacterProperties charProps = reader.defaultProps;
                // defaultProps is shared scratch state, so reset clears whatever an earlier run
                // left in it before the bookmark fields are set.
                charProps.reset();
                charProps.setRunType(14);
                charProps.setBookmark(bookmark);
                
                PositionedRange pos = story.createRange(parent);
                // pos.index holds the pool index returned for these properties, which is what the
                // appended run refers to.
                pos.index = context.documentModel.addCharacterPropertiesCopy(charProps);
                context.appendTextRun(parent, pos, BorderConstants.KIND_RUN);
                
                // storyIndex takes the story id and start the current position.
                bookmark.storyIndex = story.id;
                // Read after the bookmark run has been appended.
                bookmark.startOffset = story.getLength();
            }
            
            // insert pending sub-document runs
            ArrayStack pendingCommentIds = context.pendingCommentIds;
            
            // Reuses the same shared defaultProps, reset on every iteration below.
            final CharacterProperties charProps = reader.defaultProps;
            
            while (!pendingCommentIds.isEmpty()) {
                
                // The popped value is the key used to look up the comment story in commentStories.
                final int paraIndex = (Integer) pendingCommentIds.pop();
                
                IndexedStory relatedStory = (IndexedStory) context.commentStories.get(paraIndex);
                // Recorded before the reference run is appended, unlike the bookmark startOffset
                // above.
                relatedStory.start = story.getLength();
                
                charProps.reset();
                
                PositionedRange pos = story.createRange(parent);
                charProps.setRunType(13);
                
                charProps.setStoryId(relatedStory.id);
                
                pos.index = context.documentModel.addCharacterPropertiesCopy(charProps);
                context.appendTextRun(parent, pos, BorderConstants.KIND_RUN);
            }
        }
    }
    
    
    @Override
    public final void onEnd(final String name) {
        
        final DocxImportContext context = reader;
        
        // Pops the node onStart pushed, so each onEnd needs a matching onStart that created a
        // paragraph.
        ModelNode parent = (ModelNode) context.paragraphStack.pop();
        
        int propIndex;
        PropertyPool pool = context.documentModel;
        
        if (parent.index != -1) {
            
            // The paragraph properties hold the id of the paragraph's run properties; -1 below
            // means no pooled paragraph properties.
            propIndex = pool.getParagraphProperties(parent.index).getRPrId();
            
        } else {
            
            propIndex = -1;
        }
        
        
        // The section break paragraph gets a run-type-7 variant of its run properties, or
        // sectionPropertyId when it has none.
        if (parent.equals(context.sectionBreakParagraph)) {
            
            // Example: for the section break paragraph with getRPrId() 9, entry 9 is duplicated,
            // marked run type 7 and pooled, and propIndex becomes the new index. With -1,
            // sectionPropertyId is used.
            if (propIndex != -1) {
                
                // setRunType(7) is applied to the duplicate, which is pooled as a new entry.
                CharacterProperties markProps = pool.getCharacterProperties(propIndex).duplicate2();
                markProps.setRunType(7);
                propIndex = pool.addCharacterPropertiesCopy(markProps);
                
            } else {
                
                propIndex = context.sectionPropertyId;                
            }
            
        } else if (propIndex == -1) {
            
            // Other paragraphs without run properties fall back to paragraphPropertyId.
            propIndex = context.paragraphPropertyId;
        }
        
        Story story = parent.story;
        
        PositionedRange pos = story.createRange(parent);
        pos.index = propIndex;
        // The paragraph-mark run is appended here, after every run that child handlers added
        // during the paragraph.
        context.appendTextRun(parent, pos, BorderConstants.KIND_PARAGRAPH);
        
        if (parent.index != -1) {
            
            // Borders and refresh run only for paragraphs that received pooled properties.
            DocxImportContext.applyTableBorders(parent, context.document, pool);
            
            DocxImportContext.refreshElement(parent, context.document, pool);
        }
        
        // Counterpart of the duplicate StyleParagraphHandler passes to paraPropsStack.push for a p
        // parent; the guard covers paragraphs without one.
        if (!context.paraPropsStack.isEmpty()) {

            context.paraPropsStack.pop();
        }
        
        // The node is attached to its container only after its mark run, borders and refresh are
        // done.
        parent.parent.appendChild(parent);
        
        // Registers only paragraphs of the current story that are outside any table.
        if ((context.document.mainStoryId == story.id) &&
                context.tableContainerStack.isEmpty()) {
            
            // Paragraphs inside a table, or in another story, are not registered.
            context.importContext.registerElement(parent);
        }
    }
}
