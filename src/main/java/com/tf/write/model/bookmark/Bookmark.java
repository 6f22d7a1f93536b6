package com.tf.write.model.bookmark;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.RevisionProperties;

/**
 * A named span of a story. The name is the target of its annotation properties.
 */
public class Bookmark {
    /** The annotation that carries the bookmark's name (its target), id and author. */
    public RevisionProperties properties;
    /** Id of the story the bookmark lies in. */
    public int storyIndex;
    /** Offsets as read, used until the positions are resolved. */
    public int startOffset;
    public int endOffset;
    private Position startPosition;
    private Position endPosition;

    public Bookmark() {
    }

    public final String getName() {
        return properties != null ? properties.getTarget() : null;
    }

    public final int getStart() {
        return startPosition != null ? startPosition.getOffset() : startOffset;
    }

    public final int getEnd() {
        return endPosition != null ? endPosition.getOffset() : endOffset;
    }

    /** Ties the offsets to positions of the story, so that they follow later edits. */
    public final void resolvePositions(TextDocument document) {
        Story story = document.getStory(storyIndex);
        if (story == null || startPosition != null) {
            return;
        }
        try {
            startPosition = story.createPosition(startOffset);
            endPosition = story.createPosition(Math.max(startOffset, endOffset));
        } catch (BadLocationException e) {
            startPosition = null;
            endPosition = null;
        }
    }

    @Override
    public String toString() {
        return getName() + "[" + getStart() + "," + getEnd() + "]";
    }
}
