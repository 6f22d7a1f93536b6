/*
 * Accumulates the group's text and, when the group closes, writes it to the title of the given
 * DocumentProperties, replacing any title set earlier.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.office.DocumentProperties;

public final class InfoStringDestination extends AbstractDestination {
    private DocumentProperties target = null;

    public InfoStringDestination(RTFReader reader, DocumentProperties target) {
        super(reader);
        this.target = target;
    }

    @Override
    public final void handleText(String text) {
        appendText(text);
    }

    @Override
    public final void onLastClose() {
        target.title = text.toString();
    }

}
