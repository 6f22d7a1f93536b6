package com.tf.write.filter.rtf.destinations.list;

import com.tf.common.framework.context.ContextKey;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * A destination whose creation sets a key in the reader's context.
 */
public final class ListTableSkipDestination extends AbstractDestination {
    public ListTableSkipDestination(RTFReader reader) {
        super(reader);
        // The key is set as soon as the group opens, whatever the group holds.
        reader.getContext().addKey(ContextKey.KEY_3_1_2011);
    }

}
