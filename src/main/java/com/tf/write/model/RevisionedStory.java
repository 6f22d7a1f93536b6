package com.tf.write.model;

public final class RevisionedStory extends Story {
    public long revision;
    public int length;
    /** Index of the story that holds the run this story is anchored to. */
    public int ownerStoryIndex = -1;

    public transient Position startPosition;
    public transient int cachedIndex;

    RevisionedStory(ElementKind kind, TextDocument document, int status) {
        super(kind, document, status);
    }

    /// Creates the appropriate Position object for the given offset.
    public final synchronized Position getPositionAt(int index) throws BadLocationException {
        // The Position is created in the content of the story whose number is held in length.
        return document.getStory(this.length).content.createPosition(index);
    }
}
