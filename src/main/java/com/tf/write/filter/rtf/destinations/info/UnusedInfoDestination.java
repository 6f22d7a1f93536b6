/*
 * Gathers the group's text into the inherited buffer. This class neither exposes it nor writes it
 * anywhere.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public final class UnusedInfoDestination extends AbstractDestination{
    public UnusedInfoDestination(RTFReader reader){
        super(reader);
    }
    
    @Override
    public final void handleText(String data){
        // Appending keeps the text in the buffer even though nothing here reads it.
        appendText(data);
    }

}
