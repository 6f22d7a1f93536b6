/*
 * Holds ten int table settings and no bool, long or object slots. Each setter writes a slot and
 * passes its number to the base setInt; getters exist only for slots 0 to 3. setField restores the
 * same defaults initDefaults assigns: 2 for slot 0, -1 for slot 3, 1 for slots 4 and 5, and 0 for
 * the others.
 */
package com.tf.write.model.properties;

public final class TableProperties2 extends AbstractProperties {

    // ============================================================================
    // methods
    // ============================================================================

    /** Resets the given int field to its default value and clears its set flag. */
    @Override
    public final void setField(int field) {
        if (isFieldSet(field)) {
            // Int codes have no kind bits, so v equals field and the switch on the raw code picks
            // the matching slot.
            int v = field & 0x1fffffff;
            switch (field) {
            case 0:
                intValues[v] = 2;
                break;
            case 1:
                intValues[v] = 0;
                break;
            case 2:
                intValues[v] = 0;
                break;
            case 3:
                intValues[v] = -1;
                break;
            case 4:
            case 5:
                intValues[v] = 1;
                break;
            // Slots 6 to 9, written by setBorder, setShading, setIndent and setSpan, land here and
            // go back to 0.
            default:
                intValues[v] = 0;
                break;
            }
            // Only int fields exist in this class, so clearInt is the only flag to clear.
            clearInt(field);
        }
    }

    public final void setBorder(int v) {
        intValues[6] = v;
        super.setInt(6);
    }

    public final void setShading(int v) {
        intValues[7] = v;
        super.setInt(7);
    }

    public final int getWidth() {
        return intValues[0];
    }

    public final void setIndent(int v) {
        intValues[8] = v;
        super.setInt(8);
    }

    public final int getHeight() {
        return intValues[1];
    }

    public final void setSpan(int v) {
        intValues[9] = v;
        super.setInt(9);
    }

    public final void setWidth(int v) {
        intValues[0] = v;
        super.setInt(0);
    }

    public final int getAlignment() {
        return intValues[2];
    }

    public final void setHeight(int v) {
        intValues[1] = v;
        super.setInt(1);
    }

    public final int getSpacing() {
        return intValues[3];
    }

    public final void setAlignment(int v) {
        intValues[2] = v;
        super.setInt(2);
    }

    public final void setPadding(int v) {
        intValues[4] = v;
        super.setInt(4);
    }

    public final void setSpacing(int v) {
        intValues[3] = v;
        super.setInt(3);
    }

    public final void setGap(int v) {
        intValues[5] = v;
        super.setInt(5);
    }

    @Override
    public final int intCount() {
        // Ten slots, 0 to 9, the highest being slot 9 used by setSpan.
        return 10;
    }

    @Override
    public final int boolCount() {
        return 0;
    }

    @Override
    public final int longCount() {
        return 0;
    }

    @Override
    public final int objectCount() {
        return 0;
    }

    @Override
    protected final void initDefaults() {
        // Slot 0, read by getWidth, starts at 2 and slot 3, read by getSpacing, at -1; these are
        // the values setField's switch restores.
        intValues[0] = 2;
        intValues[1] = 0;
        intValues[2] = 0;
        intValues[3] = -1;
        intValues[4] = 1;
        intValues[5] = 1;
        intValues[6] = 0;
        intValues[7] = 0;
        intValues[8] = 0;
        intValues[9] = 0;
   }
}
