package com.tf.write.filter.rtf.destinations.nextfile;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * rtf destination for '\*\nextfile' control word.
 * <br>
 * The text of the group is collected as it is.
 */
public final class NextFileDestination extends AbstractDestination {

    /**
     * Text is appended unchanged, one chunk per call, in the order the reader delivers it.
     */
    public NextFileDestination(RTFReader reader) {
        super(reader);
    }

    @Override
    public final void handleText(String info) {
        appendText(info);
    }

}
