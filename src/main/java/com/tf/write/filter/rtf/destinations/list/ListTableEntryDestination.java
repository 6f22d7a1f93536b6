/*
 * Reads the list table: token 637 opens a ListDefinitionDestination for each list, and token 647
 * opens a ListTableSkipDestination. Creating this destination also points the document's
 * numberingSource at its listTable.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * A Destination that interprets the list of lists.
 */
public final class ListTableEntryDestination extends AbstractDestination {

    public ListTableEntryDestination(RTFReader reader) {
        super(reader);
        // Without a document the numbering source is left unchanged.
        if (reader.hasDocument()) {
            reader.getDocument().numberingSource = reader.getDocument().listTable;
        }
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean ok = true;

        switch (token.getId()) {
            case 637: {
                ListDefinitionDestination listDef = new ListDefinitionDestination(reader);
                reader.pushDestination(listDef);
                break;
            }

            case 647: {
                ListTableSkipDestination list = new ListTableSkipDestination(reader);
                reader.pushDestination(list);
                break;
            }

            default:
                ok = false;

        }

        return ok;
    }

}
