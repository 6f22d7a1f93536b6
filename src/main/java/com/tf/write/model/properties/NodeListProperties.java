/*
 * Keeps the same ListInfo list in object slot 0 as ItemListProperties, but builds on
 * BaseProperties, so its int slots default to 0, 1, 0, 0 instead of 3, 1, 0, 2. Resetting key
 * 1073741824 installs a new empty list, other keys go to the inherited int reset, and each addItem
 * re-marks the slot.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.ListInfo;
import java.util.ArrayList;

public final class NodeListProperties extends BaseProperties {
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
        markObject(1073741824);
        arrayList.add(listInfo);
    }

    @Override
    public final int objectCount() {
        return 1;
    }
}
