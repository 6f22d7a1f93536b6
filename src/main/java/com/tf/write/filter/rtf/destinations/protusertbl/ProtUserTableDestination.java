/*
 * Destination that only passes the reader to AbstractDestination and adds no handling of its own,
 * so all its behavior is inherited.
 */
package com.tf.write.filter.rtf.destinations.protusertbl;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public final class ProtUserTableDestination extends AbstractDestination {

    public ProtUserTableDestination(RTFReader reader) {
        super(reader);        
    }

}
