/*
 * Adds a list of ListInfo entries in object slot 0 to the four int settings inherited from
 * OptionProperties. The list starts empty rather than null. Resetting key 1073741824 swaps in a
 * fresh empty list instead of nulling it, and every other key falls through to the inherited int
 * reset.
 */
package com.tf.write.model.properties;

import com.tf.write.constant.FootnoteTypeNames;
import com.tf.write.model.struct.ListInfo;
import java.util.ArrayList;

public final class ItemListProperties extends OptionProperties implements FootnoteTypeNames {
    @Override
    protected final void initDefaults() {
        super.initDefaults();
        this.objectValues[0] = new ArrayList();
    }

    @Override
    public final void setField(int i) {
        if (isFieldSet(i)) {
            if (i == 1073741824) {
                this.objectValues[0] = new ArrayList();
                clearObject(i);
                return;
            }
            super.setField(i);
        }
    }

    public final void addItem(ListInfo listInfo) {
        ArrayList arrayList = (ArrayList) this.objectValues[0];
        if (arrayList == null) {
            Object[] objects = this.objectValues;
            arrayList = new ArrayList();
            objects[0] = arrayList;
        }
        // Marks the slot on each add, so it counts as set again even after a reset emptied it.
        markObject(1073741824);
        arrayList.add(listInfo);
    }

    @Override
    public final int objectCount() {
        return 1;
    }
}
