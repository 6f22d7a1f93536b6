package com.tf.write.filter.rtf.destinations.picture;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * Destination for a group whose content is ignored.
 * 
 */
public final class PictureEmptyDestination extends AbstractDestination {

    /**
     * Overrides nothing, so the group is left to AbstractDestination.
     */
    public PictureEmptyDestination(RTFReader reader) {
        super(reader);
    }

}
