package com.tf.write.filter.rtf.destinations.object;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * Collects the text of a group nested in an object group.
 */
public final class ObjectTextDestination extends AbstractDestination {

    /**
     * Text is appended unchanged, one chunk per call, with nothing parsed out of it.
     */
    public ObjectTextDestination(RTFReader reader) {
        super(reader);
    }

    @Override
    public final void handleText(String text) {
        appendText(text);
    }
}
