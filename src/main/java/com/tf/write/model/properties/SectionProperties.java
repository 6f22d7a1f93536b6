/*
 * Holds section settings in 8 int, 2 bool and 8 object slots, using the same field code layout as
 * the other property classes: kind in the top three bits and slot in the low 29.
 * getDefaultSectionValue and createSectionDefault reproduce what initDefaults assigns, and
 * setField uses them to restore a field. PropertiesResolver also calls them as the final fallback
 * when neither the section nor any table style it consults has the field set. In revision mode,
 * PropertiesResolver also calls them when the revision data lacks a field that the section itself
 * has set.
 */
package com.tf.write.model.properties;

public final class SectionProperties extends AbstractProperties {

    /** Get the Default int value. */
    public static int getDefaultSectionValue(int index) {
        // Indices 4, 5 and 7 have no case and give 0, the same value initDefaults stores in those
        // slots.
        int value = 0;

        switch (index) {

        case 0:
        case 1:
            value = -1;
            break;

        case 2:
        case 3:
            value = 1;
            break;

        case 6:
            // Index 6, written by setFooterDistance, defaults to 480.
            value = 480;
            break;
        }

        return value;
    }

    /** Create the SectionProperties's object field by default. */
    public static Object createSectionDefault(int index) {
        // Object slots 0, 1, 2 and 4 have no case and come back null. The cases take the full
        // object code, such as 0x40000003, rather than the bare slot number.
        Object result = null;

        switch (index) {
        case 0x40000003:
            result = new com.tf.write.model.struct.SixBorders();
            break;

        case 0x40000005:
        case 0x40000006:
        case 0x40000007:
            // Each call builds a fresh TableWidth, so slots reset through setField no longer share
            // an instance.
            result = new com.tf.write.model.struct.TableWidth();
            break;
        }

        return result;
    }

    @Override
    protected final void initDefaults() {
        intValues[0] = -1;
        intValues[1] = -1;
        intValues[2] = 1;
        intValues[3] = 1;
        intValues[4] = 0;
        intValues[5] = 0;
        intValues[6] = 480;
        intValues[7] = 0;

        // Slot 3, read by getPageSize, starts with its own SixBorders.
        objectValues[3] = new com.tf.write.model.struct.SixBorders();
        com.tf.write.model.struct.TableWidth tableWidth = new com.tf.write.model.struct.TableWidth();
        // A single TableWidth fills slots 5, 6 and 7 after init. A change made through the object
        // returned by getFooterMargins therefore shows in the other two slots until a setter or
        // setField replaces one of them.
        objectValues[5] = tableWidth;
        objectValues[6] = tableWidth;
        objectValues[7] = tableWidth;
    }

    // ============================================================================
    // methods
    // ============================================================================

    /** Resets the given field to its default value and clears its set flag. */
    @Override
    public final void setField(int field) {
        if (isFieldSet(field)) {
            // Unlike ParagraphProperties2, any code whose top bits are neither the bool tag nor
            // zero is handled as an object field.
            if ((field & 0xe0000000) == 0x20000000) {
                // For example, 0x20000001 shifts 1 by 1 and clears the value 2, which is the bit
                // setDifferentOdd sets.
                boolValues &= ~(1 << (field & 0xdfffffff));
            } else if ((field & 0xe0000000) == 0) {
                intValues[field & 0x1fffffff] = getDefaultSectionValue(field);
            } else {
                // The full code is passed on, which is the form createSectionDefault's cases
                // match.
                objectValues[field & 0x1fffffff] = createSectionDefault(field);
            }
            // One clearFlag call covers all three kinds, after the value has been restored.
            clearFlag(field);
        }
    }

    public final void setFrame(RevisionProperties v) {
        objectValues[4] = v;
        super.setObject(0x40000004);
    }

    public final void setPageSize(com.tf.write.model.struct.SixBorders v) {
        objectValues[3] = v;
        super.setObject(0x40000003);
    }

    public final void setPageMargins(com.tf.write.model.struct.TableWidth v) {
        objectValues[6] = v;
        super.setObject(0x40000006);
    }

    public final void setHeaderFooter(com.tf.write.model.struct.TableGrid v) {
        objectValues[0] = v;
        super.setObject(0x40000000);
    }

    public final void setColumns(com.tf.write.model.struct.Margins v) {
        objectValues[2] = v;
        super.setObject(0x40000002);
    }

    public final void setLineNumbering(com.tf.write.model.struct.Shading v) {
        objectValues[1] = v;
        super.setObject(0x40000001);
    }

    public final void setDifferentFirst(boolean v) {
        if (v) {
            boolValues |= 1L;
        } else {
            boolValues &= ~1L;
        }
        super.setBool(0x20000000);
    }

    public final void setHeaderMargins(com.tf.write.model.struct.TableWidth v) {
        objectValues[5] = v;
        super.setObject(0x40000005);
    }

    public final void setDifferentOdd(boolean v) {
        if (v) {
            boolValues |= 2L;
        } else {
            boolValues &= ~2L;
        }
        super.setBool(0x20000001);
    }

    public final void setSectionStart(int v) {
        intValues[0] = v;
        super.setInt(0);
    }

    @Override
    public final boolean hasAnnot() {
        // The mask 0x10 is bit 4, the same number as the object slot setFrame fills with code
        // 0x40000004.
        return (objectSet & 0x10L) > 0L;
    }

    public final void setBreakType(int v) {
        intValues[2] = v;
        super.setInt(2);
    }

    public final void setFooterMargins(com.tf.write.model.struct.TableWidth v) {
        objectValues[7] = v;
        super.setObject(0x40000007);
    }

    public final int getSectionStart() {
        return intValues[0];
    }

    public final void setPageWidth(int v) {
        intValues[3] = v;
        super.setInt(3);
    }

    public final com.tf.write.model.struct.TableGrid getHeaderFooter() {
        return (com.tf.write.model.struct.TableGrid) objectValues[0];
    }

    public final void setPageHeight(int v) {
        intValues[4] = v;
        super.setInt(4);
    }

    public final void setHeaderDistance(int v) {
        intValues[5] = v;
        super.setInt(5);
    }

    public final com.tf.write.model.struct.Margins getColumns() {
        return (com.tf.write.model.struct.Margins) objectValues[2];
    }

    public final void setFooterDistance(int v) {
        intValues[6] = v;
        super.setInt(6);
    }

    public final com.tf.write.model.struct.SixBorders getPageSize() {
        return (com.tf.write.model.struct.SixBorders) objectValues[3];
    }

    public final void setGutterWidth(int v) {
        intValues[7] = v;
        super.setInt(7);
    }

    public final int getColumnCount() {
        return intValues[1];
    }

    public final void setColumnCount(int v) {
        intValues[1] = v;
        super.setInt(1);
    }

    public final boolean isDifferentFirst() {
        return (boolValues & 1L) > 0L;
    }

    public final boolean isDifferentOdd() {
        return (boolValues & 2L) > 0L;
    }

    public final int getHeaderDistance() {
        return intValues[5];
    }

    public final com.tf.write.model.struct.TableWidth getFooterMargins() {
        return (com.tf.write.model.struct.TableWidth) objectValues[7];
    }

    public final RevisionProperties getFrame() {
        return (RevisionProperties) objectValues[4];
    }

    @Override
    public final int intCount() {
        // 8 int slots, 0 to 7; their defaults are listed in getDefaultSectionValue.
        return 8;
    }

    @Override
    public final int boolCount() {
        return 2;
    }

    @Override
    public final int longCount() {
        return 0;
    }

    @Override
    public final int objectCount() {
        // 8 object slots, 0 to 7, covering every slot used by the object setters and initDefaults.
        return 8;
    }
}
