package com.tf.write.model.properties;

import java.util.HashMap;

public final class StatusProperties extends AbstractProperties {
    private HashMap attributes;

    @Override
    protected final void initDefaults() {
        // Object slot 0 defaults to the string "lock-off", and setField restores the same string.
        this.objectValues[0] = "lock-off";
    }

    public final String getStringSlot2() {
        return (String) this.objectValues[2];
    }

    @Override
    public final void setField(int i) {
        if (isFieldSet(i)) {
            if ((-536870912 & i) == 536870912) {
                // An int shift uses only the low five bits of its count, so id 536870913 shifts by
                // 1. The inverted int mask widens to long with its upper bits set, so those bits
                // are kept.
                this.boolValues &= (long) (~(1 << (Integer.MAX_VALUE & i)));
                clearBool(i);
                return;
            }
            switch (i) {
                // Slot 0 returns to "lock-off"; slots 1 to 4 return to null.
                case 1073741824:
                    this.objectValues[0] = "lock-off";
                    break;
                case 1073741825:
                case 1073741826:
                case 1073741827:
                case 1073741828:
                    this.objectValues[-1073741825 & i] = null;
                    break;
            }
            clearObject(i);
        }
    }

    public final void setRefSlot4(FormFieldProperties formFieldProperties) {
        this.objectValues[4] = formFieldProperties;
        markObject(1073741828);
    }

    public final void setStringSlot1(String str) {
        this.objectValues[1] = str;
        markObject(1073741825);
    }

    public final void setFlag1(boolean value) {
        this.boolValues = value ? this.boolValues | 2 : this.boolValues & -3;
        markBool(536870913);
    }

    public final Object getAttribute(int i) {
        if (this.attributes != null) {
            return this.attributes.get(Integer.valueOf(1));
        }
        return null;
    }

    public final void setStringSlot0(String str) {
        this.objectValues[0] = str;
        markObject(1073741824);
    }

    public final void setStringSlot2(String str) {
        this.objectValues[2] = str;
        markObject(1073741826);
    }

    public final String getStringSlot1() {
        return (String) this.objectValues[1];
    }

    public final boolean isFlag1() {
        return (this.boolValues & 2) > 0;
    }

    @Override
    public final int boolCount() {
        return 2;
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
        return 5;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if ((this.boolValues & 1) > 0) {
            sb.append(" error");
        }
        // With both flags set and slot 1 holding "x", this gives " error visible type[x]". A null
        // slot 1 appends "null".
        sb.append(isFlag1() ? " visible" : " invisible").append(" type[").append(getStringSlot1()).append("]");
        return sb.toString();
    }
}
