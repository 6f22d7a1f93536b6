/*
 * Table of cell formats that starts with one default entry at index 0 and reuses equal entries or
 * empty slots before growing.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.ArrayItem;
import com.tf.spreadsheet.doc.util.ObjectList;

import java.util.Arrays;

public final class CellFormatTable extends ObjectList implements ColorPalette {
    private static final CellFormat[] defaultFormats = new CellFormat[]{CellFormat.createDefault()};

    public CellFormatTable() {
        // Passes a copy of the shared default array, with size 1, so the default sits at index 0.
        super(Arrays.copyOf(defaultFormats, defaultFormats.length), 1);
    }

    /** Returns the index of an equal entry other than skipIndex, or stores src in the first free slot or at the end. */
    public final int findOrAddIndex(ArrayItem src, int skipIndex) {
        int freeIndex = -1;
        int foundIndex;
        int count;
        for(foundIndex = 0; foundIndex < this.size; ++foundIndex) {
            if (this.items[foundIndex] == null) {
                if (freeIndex == -1) {
                    freeIndex = foundIndex;
                }
            } else if (src.equals(this.items[foundIndex]) && foundIndex != skipIndex) {
                return foundIndex;
            }
        }

        if (freeIndex == -1) {
            count = this.append(src);
        } else {
            this.storeAt(freeIndex, src);
            count = freeIndex;
        }

        return count;
    }

    /** Same as findOrAddIndex. */
    public final int addFormat(ArrayItem item, int skipIndex) {
        return findOrAddIndex(item, skipIndex);
    }
}
