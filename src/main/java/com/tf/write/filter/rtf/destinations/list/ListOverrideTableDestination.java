package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * A Destination that represents a list override table.
 * <p>
 * Each list override is read by a <code>ListOverrideDestination</code>.
 */
public final class ListOverrideTableDestination extends AbstractDestination {

    public ListOverrideTableDestination(RTFReader reader) {
        super(reader);
    }

    /**
     * Handles the provided control word.
     * 
     * Possible control words are:
     * <ul>
     * <li>642 - handled by creating a {@link ListOverrideDestination}
     * <li>anything else - returns <code>false</code>
     * </ul>
     */
    @Override
    public final boolean handleControl(ControlToken token) {
        boolean ok = true;
        switch (token.getId()) {
            // Holds no state itself. Each override destination registers itself with the reader
            // when it closes.
            case 642: {
                reader.pushDestination(new ListOverrideDestination(reader));
                break;
            }

            default:
                ok = false;
        }
        return ok;
    }

}
