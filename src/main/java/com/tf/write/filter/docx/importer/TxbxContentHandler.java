/*
 * Opens a new text box story when txbxContent starts and closes it when the element ends. onStart
 * creates the story, attaches it to the shape on top of vmlShapeStack through a ShapeHolder, and
 * pushes it onto storyStack. onEnd pops it, so each start needs a matching end.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.drawing.IShape;
import com.tf.write.model.ShapeHolder;
import com.tf.write.model.RevisionedStory;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.util.TextUtils2;

import org.xml.sax.Attributes;

final class TxbxContentHandler extends ElementPathHandler {

    private final DocxImportContext context;

    public TxbxContentHandler(final DocxImportContext context) {
        super(new String[]{"txbxContent"});
        this.context = context;
    }

    @Override
    public final void onEnd(String name) {
        // Pops whatever story is on top, which is the one pushed in onStart as long as inner
        // handlers leave storyStack balanced.
        Story story = (Story) this.context.storyStack.pop();
        // an empty text box still needs its default structure
        if (story.getLength() == 0) {
            TextUtils2.createDefaultStruct(story);
        }

    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        // A shape must already be on vmlShapeStack when the text box starts.
        IShape shape = (IShape) this.context.vmlShapeStack.peek();
        ShapeHolder holder = new ShapeHolder(shape);
        int storyIndex = this.context.document.createStory(WordElementTag.txbxContent);
        RevisionedStory story = (RevisionedStory) this.context.document.getStory(storyIndex);
        // The story's revision field stores the shape ID, and the holder's zIndex stores the story
        // index, so each side can find the other.
        story.revision = shape.getShapeID();
        holder.zIndex = storyIndex;
        shape.setClientTextbox(holder);
        this.context.storyStack.push(story);
    }
}
