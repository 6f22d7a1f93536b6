/*
 * Holds paragraph formatting in the typed slot arrays inherited from AbstractProperties: 35 ints,
 * 5 bools packed as bits of boolValues, and 3 objects. Each setter writes its slot and then passes
 * the field code to the base setInt, setBool or setObject. Getters read the slot directly, so a
 * field never set returns the value initDefaults put there. A field code carries its kind in the
 * top three bits (0 for int, 0x20000000 for bool, 0x40000000 for object) and its slot in the low
 * 29 bits. setField decodes that code to restore a default taken from getDefaultValue.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.ParagraphFormat;

public final class ParagraphProperties2 extends AbstractProperties {

    /**
     * Value an int slot returns to when setField resets it; the index is the bare slot number.
     * Indices without a case, such as 10, 13, 24 to 26 or 28 to 30, yield 0. The listed cases match what
     * initDefaults assigns, so keep the two in step when adding a slot.
     */
    public static int getDefaultValue(int index) {
        // Starting at 0 means any index without a case falls through to 0 instead of failing,
        // including negative indices and indices past 34.
        int value = 0;

        switch (index) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 27:
            // Slots 0 to 9 and 27 use -1 as their default rather than 0.
            value = -1;
            break;

        // Slots 11, 12, 14 and 15 to 21 defer to ParagraphFormat.DefaultValues, so changing a
        // value there changes both fresh instances and resets done by setField.
        case 11:
            value = ParagraphFormat.DefaultValues.outline();
            break;

        case 12:
            value = ParagraphFormat.DefaultValues.alignment();
            break;

        case 14:
            value = ParagraphFormat.DefaultValues.hyphenation();
            break;

        case 15:
            value = ParagraphFormat.DefaultValues.shading;
            break;

        case 16:
            value = ParagraphFormat.DefaultValues.borderWidth;
            break;

        case 17:
            value = ParagraphFormat.DefaultValues.spacing;
            break;

        case 18:
            value = ParagraphFormat.DefaultValues.numbering;
            break;

        case 19:
            value = ParagraphFormat.DefaultValues.frameWidth;
            break;

        case 20:
            value = ParagraphFormat.DefaultValues.columns;
            break;

        case 21:
            value = ParagraphFormat.DefaultValues.verticalAlign;
            break;

        case 22:
        case 23:
            // Slots 22 and 23, written by setHanging and setKinsoku, start at 1.
            value = 1;
            break;

        case 31:
            value = 2;
            break;

        case 33:
            // Slot 33, read by getWidth, defaults to 360, and slot 34, written by setBaseSize,
            // defaults to 200.
            value = 360;
            break;

        case 34:
            value = 200;
            break;
        }

        return value;
    }
    // ============================================================================
    // methods
    // ============================================================================

    /** Resets the given field to its default value and clears its set flag. */
    @Override
    public final void setField(int field) {
        // Only a field whose set flag is raised is touched; calling this on an unset field leaves
        // its slot holding whatever value it already has.
        if (isFieldSet(field)) {
            // Masking off the three kind bits gives the slot number, so 0x40000002 yields slot 2.
            int index = field & 0x1fffffff;
            if ((field & 0x20000000) > 0) {
                // Masking with 0xdfffffff drops bit 29 and leaves the bit number. For example,
                // 0x20000003 shifts 1 by 3 and clears the value 8, which is the bit setPageBreak
                // sets.
                boolValues &= ~(1 << (field & 0xdfffffff));
                clearBool(field);
            } else {
                if ((field & 0xe0000000) == 0) {
                    // Int codes have no kind bits, so field equals the slot number and can go to
                    // getDefaultValue unchanged.
                    intValues[index] = getDefaultValue(field);
                    clearInt(field);
                } else {
                    if ((field & 0xe0000000) == 0x40000000) {
                        // Object slots have no stored default and go back to null; after resetting
                        // 0x40000000, getTabs returns null.
                        objectValues[index] = null;
                        clearObject(field);
                    }
                }
            }
        }
    }

    public final void setFrame(RevisionProperties v) {
        // Slot 2 is the object slot whose bit hasAnnot tests.
        objectValues[2] = v;
        super.setObject(0x40000002);
    }

    public final void setBorder(com.tf.write.model.struct.TableColumns v) {
        objectValues[1] = v;
        super.setObject(0x40000001);
    }

    public final void setTabs(com.tf.write.model.struct.FrameInfo v) {
        objectValues[0] = v;
        super.setObject(0x40000000);
    }

    public final void setFlag(boolean v) {
        if (v) {
            // Each bool setter owns one bit: bit n pairs with field code 0x20000000 + n. setFlag
            // uses bit 0, setWidowFlag 1, setKeepLines 2, setPageBreak 3 and setSuppress 4, which
            // gives the five that boolCount reports.
            boolValues |= 1L;
        } else {
            boolValues &= ~1L;
        }
        super.setBool(0x20000000);
    }

    public final void setWidth(int v) {
        intValues[33] = v;
        super.setInt(33);
    }

    public final void setBaseSize(int v) {
        intValues[34] = v;
        super.setInt(34);
    }

    @Override
    public final boolean hasAnnot() {
        // The mask 4 is bit 2, the same number as the object slot setFrame fills with code
        // 0x40000002.
        return (objectSet & 4L) > 0L;
    }

    public final void setWidowFlag(boolean v) {
        if (v) {
            boolValues |= 2L;
        } else {
            boolValues &= ~2L;
        }
        super.setBool(0x20000001);
    }

    public final void setLeftIndent(int v) {
        // For int fields the slot number doubles as the field code, so the same number is written
        // to the array and passed to setInt.
        intValues[0] = v;
        super.setInt(0);
    }

    public final void setKeepLines(boolean v) {
        if (v) {
            boolValues |= 4L;
        } else {
            boolValues &= ~4L;
        }
        super.setBool(0x20000002);
    }

    public final void setRightIndent(int v) {
        intValues[1] = v;
        super.setInt(1);
    }

    public final void setPageBreak(boolean v) {
        if (v) {
            boolValues |= 8L;
        } else {
            boolValues &= ~8L;
        }
        super.setBool(0x20000003);
    }

    public final int getLeftIndent() {
        return intValues[0];
    }

    public final void setSuppress(boolean v) {
        if (v) {
            boolValues |= 0x10L;
        } else {
            boolValues &= ~0x10L;
        }
        super.setBool(0x20000004);
    }

    public final void setFirstIndent(int v) {
        intValues[2] = v;
        super.setInt(2);
    }

    public final int getRightIndent() {
        return intValues[1];
    }

    public final void setSpaceBefore(int v) {
        intValues[3] = v;
        super.setInt(3);
    }

    public final void setSpaceAfter(int v) {
        intValues[4] = v;
        super.setInt(4);
    }

    public final int getFirstIndent() {
        return intValues[2];
    }

    public final void setLineSpacing(int v) {
        intValues[5] = v;
        super.setInt(5);
    }

    public final int getSpaceBefore() {
        return intValues[3];
    }

    public final void setKeepNext(int v) {
        intValues[6] = v;
        super.setInt(6);
    }

    public final int getSpaceAfter() {
        return intValues[4];
    }

    public final void setPageBreakBefore(int v) {
        intValues[7] = v;
        super.setInt(7);
    }

    public final int getLineSpacing() {
        return intValues[5];
    }

    public final void setTabStop(int v) {
        // Slot 10 has no case in getDefaultValue and starts at 0 in initDefaults.
        intValues[10] = v;
        super.setInt(10);
    }

    public final int getKeepNext() {
        return intValues[6];
    }

    public final void setOutline(int v) {
        intValues[11] = v;
        super.setInt(11);
    }

    public final int getPageBreakBefore() {
        return intValues[7];
    }

    public final void setAlignment(int v) {
        intValues[12] = v;
        super.setInt(12);
    }

    public final int getTabStop() {
        return intValues[10];
    }

    public final void setWidowControl(int v) {
        intValues[13] = v;
        super.setInt(13);
    }

    public final int getOutline() {
        return intValues[11];
    }

    public final void setHyphenation(int v) {
        intValues[14] = v;
        super.setInt(14);
    }

    public final void setShading(int v) {
        intValues[15] = v;
        super.setInt(15);
    }

    public final void setBorderWidth(int v) {
        intValues[16] = v;
        super.setInt(16);
    }

    public final int getAlignment() {
        return intValues[12];
    }

    public final void setSpacing(int v) {
        intValues[17] = v;
        super.setInt(17);
    }

    public final int getShading() {
        return intValues[15];
    }

    public final void setNumbering(int v) {
        intValues[18] = v;
        super.setInt(18);
    }

    public final int getBorderWidth() {
        return intValues[16];
    }

    public final void setFrameWidth(int v) {
        intValues[19] = v;
        super.setInt(19);
    }

    public final int getSpacing() {
        return intValues[17];
    }

    public final void setColumns(int v) {
        intValues[20] = v;
        super.setInt(20);
    }

    public final int getNumbering() {
        return intValues[18];
    }

    public final void setVerticalAlign(int v) {
        intValues[21] = v;
        super.setInt(21);
    }

    public final int getFrameWidth() {
        return intValues[19];
    }

    public final void setGutter(int v) {
        intValues[8] = v;
        super.setInt(8);
    }

    public final int getColumns() {
        return intValues[20];
    }

    public final void setTabWidth(int v) {
        intValues[9] = v;
        super.setInt(9);
    }

    public final int getVerticalAlign() {
        return intValues[21];
    }

    public final void setHanging(int v) {
        intValues[22] = v;
        super.setInt(22);
    }

    public final void setKinsoku(int v) {
        intValues[23] = v;
        super.setInt(23);
    }

    public final void setTextDirection(int v) {
        intValues[24] = v;
        super.setInt(24);
    }

    public final void setPageNumber(int v) {
        intValues[25] = v;
        super.setInt(25);
    }

    public final void setOrientation(int v) {
        intValues[26] = v;
        super.setInt(26);
    }

    public final void setHeightRule(int v) {
        // Slot 27 is the only int slot above 9 whose default is -1, in both getDefaultValue and
        // initDefaults.
        intValues[27] = v;
        super.setInt(27);
    }

    public final void setTracking(int v) {
        intValues[28] = v;
        super.setInt(28);
    }

    public final void setGap(int v) {
        intValues[29] = v;
        super.setInt(29);
    }

    public final void setSpread(int v) {
        intValues[30] = v;
        super.setInt(30);
    }

    public final void setWeight(int v) {
        // Slot 31 defaults to 2 in both getDefaultValue and initDefaults.
        intValues[31] = v;
        super.setInt(31);
    }

    /** The section's text flow (w:textFlow), an index into LayoutNames.TEXT_FLOWS. */
    public final int getWeight() {
        return intValues[31];
    }

    public final void setLevel(int v) {
        intValues[32] = v;
        super.setInt(32);
    }

    public final int getOrientation() {
        return intValues[26];
    }

    public final int getHeightRule() {
        return intValues[27];
    }

    public final int getLevel() {
        return intValues[32];
    }

    public final int getWidth() {
        return intValues[33];
    }

    public final com.tf.write.model.struct.FrameInfo getTabs() {
        return (com.tf.write.model.struct.FrameInfo) objectValues[0];
    }

    public final com.tf.write.model.struct.TableColumns getBorder() {
        return (com.tf.write.model.struct.TableColumns) objectValues[1];
    }

    public final RevisionProperties getFrame() {
        return (RevisionProperties) objectValues[2];
    }

    public final boolean hasKeepLines() {
        // This tests the bit value 4 written by setKeepLines; hasPageBreak below tests the value 8
        // written by setPageBreak.
        return (boolValues & 4L) > 0L;
    }

    public final boolean hasPageBreak() {
        return (boolValues & 8L) > 0L;
    }

    @Override
    public final int intCount() {
        // 35 is one more than the highest int slot any setter here uses, which is 34.
        return 35;
    }

    @Override
    public final int boolCount() {
        // 5 matches bool bits 0 to 4, the bits used by the five bool setters.
        return 5;
    }

    @Override
    public final int longCount() {
        return 0;
    }

    @Override
    public final int objectCount() {
        // 3 matches object slots 0 to 2, filled by setTabs, setBorder and setFrame.
        return 3;
    }

    @Override
    protected final void initDefaults() {
        // The values for slots 0 to 27 and 30 to 34 match what getDefaultValue returns, so a field
        // reset by setField holds the same value as a fresh instance.
        intValues[0] = -1;
        intValues[1] = -1;
        intValues[2] = -1;
        intValues[3] = -1;
        intValues[4] = -1;
        intValues[5] = -1;
        intValues[6] = -1;
        intValues[7] = -1;
        intValues[8] = -1;
        intValues[9] = -1;
        intValues[10] = 0;
        intValues[11] = ParagraphFormat.DefaultValues.outline();
        intValues[12] = ParagraphFormat.DefaultValues.alignment();
        intValues[13] = 0;
        intValues[14] = ParagraphFormat.DefaultValues.hyphenation();
        intValues[15] = ParagraphFormat.DefaultValues.shading;
        intValues[16] = ParagraphFormat.DefaultValues.borderWidth;
        intValues[17] = ParagraphFormat.DefaultValues.spacing;
        intValues[18] = ParagraphFormat.DefaultValues.numbering;
        intValues[19] = ParagraphFormat.DefaultValues.frameWidth;
        intValues[20] = ParagraphFormat.DefaultValues.columns;
        intValues[21] = ParagraphFormat.DefaultValues.verticalAlign;
        intValues[22] = 1;
        intValues[23] = 1;
        intValues[24] = 0;
        intValues[25] = 0;
        intValues[26] = 0;
        intValues[27] = -1;
        intValues[30] = 0;
        intValues[31] = 2;
        intValues[32] = 0;
        intValues[33] = 360;
        intValues[34] = 200;
    }
}
