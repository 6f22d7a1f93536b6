/*
 * Tracks a field's status in several slots. A lock state string sits in object slot 0 and defaults
 * to "lock-off", while the field part, field data and form field properties sit in slots 1, 2 and
 * 4. Two bit flags follow, where bit value 1 reads as error and bit value 2 as visible. Object
 * keys set bit 30 above the index and bool keys set bit 29, and setField picks the kind from the
 * key before resetting that slot.
 */
package com.tf.write.model.properties;

import java.util.HashMap;

public final class StatusProperties extends AbstractProperties {
    private HashMap attributes;

    @Override
    protected final void initDefaults() {
        this.objectValues[0] = "lock-off";
    }

    public final String getFieldData() {
        return (String) this.objectValues[2];
    }

    @Override
    public final void setField(int i) {
        if (isFieldSet(i)) {
            // The top three bits must be exactly 001, so only bool keys such as 536870913 take
            // this branch.
            if ((-536870912 & i) == 536870912) {
                // Java uses only the low five bits of an int shift count, so key 536870913 shifts
                // by 1 and clears bit value 2, the visible flag.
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

    public final void setFormField(FormFieldProperties formFieldProperties) {
        this.objectValues[4] = formFieldProperties;
        markObject(1073741828);
    }

    public final void setFieldPart(String part) {
        this.objectValues[1] = part;
        markObject(1073741825);
    }

    public final void setVisible(boolean value) {
        // Sets or clears bit value 2; -3 has every bit set except that one.
        this.boolValues = value ? this.boolValues | 2 : this.boolValues & -3;
        markBool(536870913);
    }

    public final Object getAttribute(int i) {
        if (this.attributes != null) {
            return this.attributes.get(Integer.valueOf(1));
        }
        return null;
    }

    public final void setLockState(String lockState) {
        this.objectValues[0] = lockState;
        markObject(1073741824);
    }

    public final void setFieldData(String data) {
        this.objectValues[2] = data;
        markObject(1073741826);
    }

    public final String getFieldPart() {
        return (String) this.objectValues[1];
    }

    public final boolean isVisible() {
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
        // With both flags set and field part "x", this gives " error visible type[x]". A null
        // field part appends "null".
        sb.append(isVisible() ? " visible" : " invisible").append(" type[").append(getFieldPart()).append("]");
        return sb.toString();
    }
}
