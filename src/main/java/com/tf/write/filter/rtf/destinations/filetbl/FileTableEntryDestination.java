package com.tf.write.filter.rtf.destinations.filetbl;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * This class process FileEntryControl value and text control information.
 * 
 */
public final class FileTableEntryDestination extends AbstractDestination {
    public FileTableEntryDestination(RTFReader reader) {
        super(reader);
    }
    
    @Override
    public final boolean handleControl(ControlToken ctrlWord) {
        // Returning true marks the word as consumed; any other word returns false and is left to
        // the caller.
        boolean result = false;
        switch (ctrlWord.getControlId()) {
        // recognised control words; nothing is stored for them
        case 472:
        case 474:
        case 537:
        case 539:
        case 540:
            result = true;
            break;
        }
        return result;
    }
    
    @Override
    public final boolean handleControlValue(ControlToken ctrlWord, int p) {
        // Same rule for valued words: the value p is read by nobody here, only the word is
        // accepted.
        boolean result = false;
        switch (ctrlWord.getControlId()) {
        // recognised control words; their values are not stored
        case 456:
        case 488:
        case 491:
            result = true;
            break;
        }
        return result;
    }
    
    /**
     * Entry text is not kept; it only produces a trace when debugging is on.
     */
    @Override
    public final void handleText(String s) {
        // not yet
        if (DebugLog.DEBUG)
            DebugLog.checkMessageTrace(false, "not yet", true);
    }
}
