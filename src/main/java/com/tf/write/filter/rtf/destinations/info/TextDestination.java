/*
 * Gathers all text in the group. The caller reads it back through getText, since nothing is
 * written on close.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public final class TextDestination extends AbstractDestination{

    public TextDestination(RTFReader reader){
        super(reader);
    }

    /**
     * The result covers every chunk appended so far.
     */
    public final String getText(){
        return text.toString();
    }

    @Override
    public final void handleText(String p){
        appendText(p);
    }

}
