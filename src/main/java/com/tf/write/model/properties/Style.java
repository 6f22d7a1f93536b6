/*
 * Abstract base for styles, holding one int (the priority), up to eleven bool bits and seven
 * String object slots. fromTypeName and createStyle map a type name or number to a concrete
 * subclass, and getStyleType reports that number back. The three static defaults double as the
 * slot counts, and subclasses such as OutlineStyle add int slots after the priority slot and raise
 * intCount. setField resets bool fields and int fields to -1, but leaves object fields untouched.
 */
package com.tf.write.model.properties;

/**
 * Style base class.
 */
public abstract class Style extends AbstractProperties {

    /**
     * Returned by objectCount, covering object slots 0 to 6 used by setName through setXml.
     */
    static protected int defaultStyleKind = 7;

    /**
     * Returned by intCount and also the first int slot free for subclasses: OutlineStyle puts its
     * indices at 1 and 2.
     */
    static protected int defaultPriority = 1;

    /**
     * Returned by boolCount: setAutoRedefine uses bit 10, so eleven bits (0 to 10) are counted.
     */
    static protected int defaultBaseType = 11;

    public static Style fromTypeName(String typeName) {
        // Comparing from the literal side means a null typeName is not dereferenced; it and any
        // unknown name fall through to type 0. Type 4 is reachable only by calling createStyle
        // directly.
        if ("character".equals(typeName)) {
            return createStyle(1);
        } else if ("table".equals(typeName)) {
            return createStyle(2);
        } else if ("list".equals(typeName)) {
            return createStyle(3);
        } else {
            return createStyle(0);
        }
    }

    public static Style createStyle(int type) {
        Style style;

        switch (type) {
        case 0:
            style = new IndexedProperties();
            break;

        case 1:
            style = new RowIndexProperties();
            break;

        case 2:
            style = new CellLayoutProperties();
            break;

        case 3:
            style = new OutlineLevelProperties();
            break;

        case 4:
            style = new OutlineStyle();
            break;

        default:
            // The type appears in binary, so type 5 produces a message ending in "101".
            throw new IllegalArgumentException("unsupported style type : "
                    + Integer.toBinaryString(type));
        }

        return style;
    }

    // ============================================================================
    // methods
    // ============================================================================

    // set default value
    @Override
    protected void initDefaults() {
        // OutlineStyle calls this before filling its own slots, which keeps the priority slot at
        // -1 there too.
        intValues[0] = -1;
    }

    @Override
    public final int countSetFields() {
        // A named style returns the hash code of its name, not a count, so two styles with equal
        // names give equal results. Only an unnamed style uses the base count.
        String name = getName();
        if (null == name) {
            return super.countSetFields();
        } else {
            return name.hashCode();
        }
    }

    /** Resets the given bool or int field and clears its set flag. */
    @Override
    public final void setField(int field) {
        if (isFieldSet(field)) {
            if ((field & 0xe0000000) == 0x20000000) {
                // Dropping bit 29 leaves the bit number; for example, 0x2000000a clears the value
                // 0x400 used by setAutoRedefine.
                boolValues &= ~(1 << (field & 0xdfffffff));
                clearBool(field);
            } else if ((field & 0xe0000000) == 0) {
                // Int codes have no kind bits, so field is the slot itself. Every int slot,
                // including OutlineStyle's two, resets to -1, matching both initDefaults methods.
                // Object codes (0x40000000 kind) match neither branch and keep their value.
                intValues[field] = -1;
                clearInt(field);

            }
        }
    }

    /**
     * This is the number createStyle accepts for the subclass; OutlineStyle returns 4.
     */
    public abstract int getStyleType();

    /** Marks the int field of the style as set, with the value it already holds. */
    public final void setStyleKind(int pid) {
        markInt(pid);
    }

    public final void setVisible(boolean v) {
        if (v) {
            boolValues |= 1L;
        } else {
            boolValues &= ~1L;
        }
        super.setBool(0x20000000);
    }

    public final void setName(String v) {
        // Slot 0 holds the name that getName returns and that countSetFields hashes.
        objectValues[0] = v;
        super.setObject(0x40000000);
    }

    public final void setQuickStyle(boolean v) {
        if (v) {
            boolValues |= 4L;
        } else {
            boolValues &= ~4L;
        }
        super.setBool(0x20000002);
    }

    public final void setBasedOn(String v) {
        objectValues[2] = v;
        super.setObject(0x40000002);
    }

    public final void setHidden(boolean v) {
        if (v) {
            boolValues |= 8L;
        } else {
            boolValues &= ~8L;
        }
        super.setBool(0x20000003);
    }

    public final void setNextStyle(String v) {
        objectValues[3] = v;
        super.setObject(0x40000003);
    }

    public final void setDefaultFlag(boolean v) {
        if (v) {
            boolValues |= 2L;
        } else {
            boolValues &= ~2L;
        }
        super.setBool(0x20000001);
    }

    public final void setLinkedStyle(String v) {
        objectValues[1] = v;
        super.setObject(0x40000001);
    }

    public final void setUnhideFlag(boolean v) {
        if (v) {
            boolValues |= 0x10L;
        } else {
            boolValues &= ~0x10L;
        }
        super.setBool(0x20000004);
    }

    public final void setPriority(int v) {
        intValues[0] = v;
        super.setInt(0);
    }

    public final void setDescription(String v) {
        objectValues[4] = v;
        super.setObject(0x40000004);
    }

    public final void setSemiHidden(boolean v) {
        if (v) {
            boolValues |= 0x20L;
        } else {
            boolValues &= ~0x20L;
        }
        super.setBool(0x20000005);
    }

    public final void setComment(String v) {
        objectValues[5] = v;
        super.setObject(0x40000005);
    }

    public final void setUnhideWhenUsed(boolean v) {
        if (v) {
            boolValues |= 0x40L;
        } else {
            boolValues &= ~0x40L;
        }
        super.setBool(0x20000006);
    }

    public final void setXml(String v) {
        objectValues[6] = v;
        super.setObject(0x40000006);
    }

    public final void setQFormat(boolean v) {
        if (v) {
            boolValues |= 0x80L;
        } else {
            boolValues &= ~0x80L;
        }
        super.setBool(0x20000007);
    }

    public final boolean isVisible() {
        return (boolValues & 1L) > 0L;
    }

    public final String getName() {
        return (String) objectValues[0];
    }

    public final void setAutoRedefine(boolean v) {
        if (v) {
            // Bit 10, value 0x400, pairs with code 0x2000000a. No setter here uses bits 8 and 9.
            boolValues |= 0x400L;
        } else {
            boolValues &= ~0x400L;
        }
        super.setBool(0x2000000a);
    }

    public final String getBasedOn() {
        return (String) objectValues[2];
    }

    public final int getPriority() {
        return intValues[0];
    }

    public final String getNextStyle() {
        return (String) objectValues[3];
    }

    public final boolean isAutoRedefine() {
        return (boolValues & 0x400L) > 0L;
    }

    @Override
    public final int boolCount() {
        return defaultBaseType;
    }

    @Override
    public int intCount() {
        // Not final, so a subclass with more int slots can report more; OutlineStyle returns 3.
        return defaultPriority;
    }

    @Override
    public final int longCount() {
        return 0;
    }

    @Override
    public int objectCount() {
        // Not final, unlike boolCount and longCount, so a subclass may extend the object slots.
        return defaultStyleKind;
    }
}
