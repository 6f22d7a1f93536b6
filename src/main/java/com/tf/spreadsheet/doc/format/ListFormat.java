/*
 * Format entry holding a list of FormatItem values; copies are deep, and equality is inherited
 * from Format2, so only the type is compared.
 */
package com.tf.spreadsheet.doc.format;

import java.util.ArrayList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ListFormat extends Format2 {
    private List items;

    public ListFormat(byte type, List items) {
        super(type);
        this.items = items;
    }

    private ListFormat duplicate() {
        List copiedList = null;
        // A null list stays null in the copy; otherwise each element is cast to FormatItem and
        // copied into a new ArrayList.
        if (this.items != null) {
            copiedList = new ArrayList<>(this.items.size());

            for(int count = 0; count < this.items.size(); ++count) {
                copiedList.add(((FormatItem)this.items.get(count)).copy());
            }
        }

        return new ListFormat(this.type, copiedList);
    }

    @Override
    public final Format2 copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        return this.duplicate();
    }
}
