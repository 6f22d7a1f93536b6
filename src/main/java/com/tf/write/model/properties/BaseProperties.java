/*
 * Keeps four integer settings, each with a default, and records which ones a setter has written.
 * setField undoes a recorded write by restoring the slot's default and unmarking it. The count
 * methods declare the layout: four ints and no booleans, longs or objects.
 */
package com.tf.write.model.properties;

public class BaseProperties extends AbstractProperties {
    /**
     * Gives the default for an int slot index: 1 for slot 1 and 0 for any other index, which
     * matches initDefaults here.
     */
    public static int normalizeFlag(int i) {
        switch (i) {
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    protected void initDefaults() {
        this.intValues[0] = 0;
        this.intValues[1] = 1;
        this.intValues[2] = 0;
        this.intValues[3] = 0;
    }

    @Override
    public void setField(int i) {
        if (isFieldSet(i)) {
            this.intValues[i] = normalizeFlag(i);
            clearInt(i);
        }
    }

    public final void setIntSlot0(int i) {
        this.intValues[0] = i;
        markInt(0);
    }

    public final void setIntSlot1(int i) {
        this.intValues[1] = i;
        markInt(1);
    }

    public final int getIntSlot3() {
        return this.intValues[3];
    }

    public final void setIntSlot3(int i) {
        this.intValues[3] = i;
        markInt(3);
    }

    public final void setIntSlot2(int i) {
        this.intValues[2] = i;
        markInt(2);
    }

    @Override
    public final int boolCount() {
        return 0;
    }

    @Override
    public final int intCount() {
        return 4;
    }

    @Override
    public final int longCount() {
        return 0;
    }

    @Override
    public int objectCount() {
        return 0;
    }
}
