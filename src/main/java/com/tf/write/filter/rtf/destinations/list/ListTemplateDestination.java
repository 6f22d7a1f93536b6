package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * A destination that collects up to 9 byte values and hands them to its list level as the
 * positions of the level numbers in the level text.
 */
public final class ListTemplateDestination extends AbstractDestination {
    private ListLevelDestination owner;
    private int[] templateIds;
    private int count;

    public ListTemplateDestination(RTFReader reader, ListLevelDestination owner) {
        super(reader);
        this.owner = owner;
        // Always nine slots; slots that receive no byte stay 0.
        this.templateIds = new int[9];
        this.count = 0;
    }

    @Override
    public final void appendBytes(byte[] bytes) {
        // Bytes past the ninth are dropped, across all chunks.
        for (int i = 0; i < bytes.length && count < templateIds.length; i++) {
            // The byte is widened with its sign, so values above 127 become negative and can never
            // match a text offset.
            templateIds[count++] = bytes[i];
        }
    }

    @Override
    public final void handleText(String text) {

        if (text.endsWith(";")) {
            text = text.substring(0, text.length() - 1);
        }

        appendText(text);
    }

    @Override
    public final void onLastClose() {
        // Only the collected bytes are handed on; the owner reads them as 1-based offsets into its
        // level text.
        owner.positions = templateIds;
    }

}
