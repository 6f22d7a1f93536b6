package com.tf.write.model;

import com.tf.write.model.properties.RevisionProperties;

///
/// Represents a piece of content within the model
///
public final class IndexedStory extends Story {

    /// Index of the story whose positions are used
    public int index;

    /// <p>Represents the start position of this
    ///    when first created.
    /// </p>
    public transient int start;

    /// <p>Represents the end position of this
    ///    object when first created.
    /// </p>
    public transient int end;

    /// Properties for this fragment
    public RevisionProperties properties;

    /// Actual start position -- available when in the model
    private transient Position startPosition;

    /// Actual end position -- available when in the model
    private transient Position endPosition;


    IndexedStory(ElementKind kind, TextDocument document, int status) {
        super(kind, document, status);
    }

    /// Creates the appropriate Position object for the given offset.
    private synchronized Position positionAt(int offset) throws BadLocationException {
        // Positions belong to the story numbered by index, not to this story.
        return document.getStory(index).content.createPosition(offset);
    }

    /// Gets the starting position for the fragment
    public final int getStart() {
        // Uses the resolved Position when present. Otherwise it uses the offset recorded at
        // creation.
        return startPosition == null ? this.start : startPosition.getOffset();
    }

    /// Gets the ending position for the fragment
    public final int getEnd() {
        return endPosition == null ? this.end : endPosition.getOffset();
    }

    ///
    /// <p>
    /// Creates Position objects for the start and end points of the record.
    /// After this has been called, the startPosition and endPosition
    /// variables will be updated; on failure both are cleared.
    /// </p>
    ///
    public final void resolvePositions() {
        try {
            // Existing positions are kept. A BadLocationException clears both, so getStart and
            // getEnd return start and end again.
            if (startPosition == null) {
                startPosition = positionAt(start);
            }
            if (endPosition == null) {
                endPosition = positionAt(end);
            }
        } catch (BadLocationException ble) {
            startPosition = null;
            endPosition = null;
        }
    }
}
