/*
 * Accumulates the group's text and, when the group closes, writes it to the text field of the
 * given ListProperties, overwriting any value stored there before.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.ListProperties;

public final class ListLevelNameDestination extends AbstractDestination {

    private ListProperties levelName = null;

    public ListLevelNameDestination(RTFReader reader, ListProperties levelTxt) {
        super(reader);
        this.levelName = levelTxt;

    }

    @Override
    public final void handleText(String text) {
        appendText(text);
    }

    @Override
    public final void onLastClose() {
        this.levelName.text = text.toString();
    }
}
