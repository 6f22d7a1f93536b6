/*
 * Holds font data in two object slots: slot 0 is a RunFonts reference and slot 1 is a list of
 * FontInfo2 items built on the first addItem. Object keys carry bit 30 on top of the slot index,
 * so slot 1 is 1073741825. Writers mark that key, and setField nulls a marked slot and unmarks it.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.FontInfo2;
import com.tf.write.model.struct.RunFonts;
import java.util.ArrayList;

public final class ContentProperties extends AbstractProperties {
    @Override
    protected final void initDefaults() {
    }

    public final FontInfo2[] getItems() {
        ArrayList itemList = getItemList();
        if (itemList != null) {
            // Copies the list into a typed array; with no list yet the method returns null rather
            // than an empty array.
            return (FontInfo2[]) itemList.toArray(new FontInfo2[0]);
        }
        return null;
    }

    @Override
    public final void setField(int i) {
        if (isFieldSet(i)) {
            // Masking off bit 30 turns the key into the slot index, e.g. 1073741825 becomes 1.
            this.objectValues[-1073741825 & i] = null;
            clearObject(i);
        }
    }

    public final void addItem(FontInfo2 fontInfo2) {
        ArrayList itemList = getItemList();
        if (itemList == null) {
            Object[] objects = this.objectValues;
            ArrayList arrayList = new ArrayList();
            objects[1] = arrayList;
            markObject(1073741825);
            itemList = arrayList;
        }
        itemList.add(fontInfo2);
    }

    public final void setRefSlot0(RunFonts runFonts) {
        this.objectValues[0] = runFonts;
        markObject(1073741824);
    }

    public final RunFonts getRefSlot0() {
        return (RunFonts) this.objectValues[0];
    }

    public final ArrayList getItemList() {
        return (ArrayList) this.objectValues[1];
    }

    @Override
    public final int boolCount() {
        return 0;
    }

    @Override
    public final int intCount() {
        return 0;
    }

    @Override
    public final int longCount() {
        return 0;
    }

    @Override
    public final int objectCount() {
        return 2;
    }
}
