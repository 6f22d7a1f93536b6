/*
 * Accepts date control values and ignores text. No method in this class reads the collected date.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.RTFReader;

public final class NotYetDestination extends AbstractDateDestination{
    public NotYetDestination(RTFReader reader){
        super(reader);
        // This trace runs only when DebugLog.DEBUG is on.
        if (DebugLog.DEBUG) DebugLog.checkMessageTrace(false, "not yet...", true);
    }
    
    @Override
    public final void handleText(String text){
    }

}
