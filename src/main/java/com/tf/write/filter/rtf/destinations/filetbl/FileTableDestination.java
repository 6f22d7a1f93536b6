/*
 * Handles the file table group: it recognises one control word, which pushes a new
 * FileTableEntryDestination onto the reader, and reports every other control as unhandled by
 * returning false.
 */
package com.tf.write.filter.rtf.destinations.filetbl;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public final class FileTableDestination extends AbstractDestination {
    public FileTableDestination(RTFReader reader) {
        super(reader);
    }
    
    @Override
    public final boolean handleControl(ControlToken ctrlWord) {
        boolean result = false;
        switch (ctrlWord.getControlId()) {
        // a file entry opens its own destination
        case 458:
            reader.pushDestination(new FileTableEntryDestination(reader));
            result = true;
            break;
        }
        return result;
    }
}
