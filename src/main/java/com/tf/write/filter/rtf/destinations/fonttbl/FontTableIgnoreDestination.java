package com.tf.write.filter.rtf.destinations.fonttbl;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public final class FontTableIgnoreDestination extends AbstractDestination {
    /**
     * Constructor
     * 
     * @param reader A RTFReader
     */
    public FontTableIgnoreDestination(RTFReader reader) {
        super(reader);
    }
    
    /**
     * Will always return <code>true</code>.
     * 
     * @return Will always return <code>true</code>.
     */
    @Override
    public final boolean isIgnored() {
        // Always true, so the group that pushed this destination is treated as ignored.
        return true;
    }
}
