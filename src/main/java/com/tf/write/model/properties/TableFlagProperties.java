/*
 * Keeps table flags as bits of the inherited long boolValues and has no int, long or object slots.
 * Each setFlagN sets or clears bit N, then marks field id 0x20000000 + N, so the low bits of the
 * id name the same bit. setField undoes one marked flag by clearing both the bit and the mark. The
 * setters touch disjoint bits, so they can be called in any order, and a repeated call with the
 * same value changes nothing.
 */
package com.tf.write.model.properties;

public final class TableFlagProperties extends AbstractProperties {

    /**
     * Count of bool slots this class reports to the base class.
     */
    @Override
    public final int boolCount() {
        return 52;
    }

    @Override
    protected final void initDefaults() {
    }

    /**
     * There is no int, long or object storage; only boolValues is used.
     */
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
        return 0;
    }

    @Override
    public final void setField(int field) {
        // A flag that was never marked is left untouched.
        if (isFieldSet(field)) {
            // Masking with 0xdfffffff strips the 0x20000000 tag and leaves the bit index, e.g.
            // 0x2000000A gives 10 and clears bit 0x400; 1L keeps the shift in 64 bits so flags
            // above 31 clear as well.
            boolValues &= ~(1L << (0xdfffffff & field));
            clearBool(field);
        }
    }
    
    public void setFlag0(boolean value){
        // Pattern for every setter: OR the mask in for true and AND with its complement for false,
        // so other bits keep their values; an int mask such as 1 widens to long, and its
        // complement ~1 sign-extends to all ones above bit 31, leaving the upper flags intact.
        boolValues =
                value ? boolValues |  1 :
                        boolValues & ~1;
        markBool(0x20000000);
    }
    /**
     * setFlag1 through setFlag30 use int masks equal to 1 << N, which stay positive up to
     * 0x40000000 and so widen without touching bits 32 and up.
     */
    public void setFlag1(boolean value) {
        boolValues = value ? boolValues |  0x2 : boolValues & ~0x2; markBool(0x20000001); }
    public void setFlag2(boolean value) {
        boolValues = value ? boolValues |  0x4 : boolValues & ~0x4; markBool(0x20000002); }
    public void setFlag3(boolean value) {
        boolValues = value ? boolValues |  0x8 : boolValues & ~0x8; markBool(0x20000003); }
    public void setFlag4(boolean value) {
        boolValues = value ? boolValues |  0x10 : boolValues & ~0x10; markBool(0x20000004); }
    public void setFlag5(boolean value) {
        boolValues = value ? boolValues |  0x20 : boolValues & ~0x20; markBool(0x20000005); }
    public void setFlag6(boolean value) {
        boolValues = value ? boolValues |  0x40 : boolValues & ~0x40; markBool(0x20000006); }
    public void setFlag7(boolean value) {
        boolValues = value ? boolValues |  0x80 : boolValues & ~0x80; markBool(0x20000007); }
    public void setFlag8(boolean value) {
        boolValues = value ? boolValues |  0x100 : boolValues & ~0x100; markBool(0x20000008); }
    public void setFlag9(boolean value) {
        boolValues = value ? boolValues |  0x200 : boolValues & ~0x200; markBool(0x20000009); }
    /**
     * Hex ids run on past 9: flag 10 uses id 0x2000000A and mask 0x400.
     */
    public void setFlag10(boolean value) {
        boolValues = value ? boolValues |  0x400 : boolValues & ~0x400; markBool(0x2000000A); }
    public void setFlag11(boolean value) {
        boolValues = value ? boolValues |  0x800 : boolValues & ~0x800; markBool(0x2000000B); }
    public void setFlag12(boolean value) {
        boolValues = value ? boolValues |  0x1000 : boolValues & ~0x1000; markBool(0x2000000C); }
    public void setFlag13(boolean value) {
        boolValues = value ? boolValues |  0x2000 : boolValues & ~0x2000; markBool(0x2000000D); }
    public void setFlag14(boolean value) {
        boolValues = value ? boolValues |  0x4000 : boolValues & ~0x4000; markBool(0x2000000E); }
    public void setFlag15(boolean value) {
        boolValues = value ? boolValues |  0x8000 : boolValues & ~0x8000; markBool(0x2000000F); }
    /**
     * Flag 16 uses mask 0x10000 and id 0x20000010; the same shift-by-N rule holds for every setter
     * here.
     */
    public void setFlag16(boolean value) {
        boolValues = value ? boolValues |  0x10000 : boolValues & ~0x10000; markBool(0x20000010); }
    public void setFlag17(boolean value) {
        boolValues = value ? boolValues |  0x20000 : boolValues & ~0x20000; markBool(0x20000011); }
    public void setFlag18(boolean value) {
        boolValues = value ? boolValues |  0x40000 : boolValues & ~0x40000; markBool(0x20000012); }
    public void setFlag19(boolean value) {
        boolValues = value ? boolValues |  0x80000 : boolValues & ~0x80000; markBool(0x20000013); }
    public void setFlag20(boolean value) {
        boolValues = value ? boolValues |  0x100000 : boolValues & ~0x100000; markBool(0x20000014); }
    public void setFlag21(boolean value) {
        boolValues = value ? boolValues |  0x200000 : boolValues & ~0x200000; markBool(0x20000015); }
    public void setFlag22(boolean value) {
        boolValues = value ? boolValues |  0x400000 : boolValues & ~0x400000; markBool(0x20000016); }
    public void setFlag23(boolean value) {
        boolValues = value ? boolValues |  0x800000 : boolValues & ~0x800000; markBool(0x20000017); }
    /**
     * Flag 24, with mask 0x1000000 and id 0x20000018, still uses an int literal; the L suffix is
     * only needed from flag 31 on.
     */
    public void setFlag24(boolean value) {
        boolValues = value ? boolValues |  0x1000000 : boolValues & ~0x1000000; markBool(0x20000018); }
    public void setFlag25(boolean value) {
        boolValues = value ? boolValues |  0x2000000 : boolValues & ~0x2000000; markBool(0x20000019); }
    public void setFlag26(boolean value) {
        boolValues = value ? boolValues |  0x4000000 : boolValues & ~0x4000000; markBool(0x2000001A); }
    public void setFlag27(boolean value) {
        boolValues = value ? boolValues |  0x8000000 : boolValues & ~0x8000000; markBool(0x2000001B); }
    public void setFlag28(boolean value) {
        boolValues = value ? boolValues |  0x10000000 : boolValues & ~0x10000000; markBool(0x2000001C); }
    /**
     * Flag 29's mask 0x20000000 equals the bool tag value, but here it is a bit in boolValues, not
     * a field id.
     */
    public void setFlag29(boolean value) {
        boolValues = value ? boolValues |  0x20000000 : boolValues & ~0x20000000; markBool(0x2000001D); }
    public void setFlag30(boolean value) {
        boolValues = value ? boolValues |  0x40000000 : boolValues & ~0x40000000; markBool(0x2000001E); }
    /**
     * From flag 31 on, the masks need the L suffix: an int 0x80000000 is negative and would
     * sign-extend, so setting the flag would also turn on bits 32 to 63.
     */
    public void setFlag31(boolean value) {
        boolValues = value ? boolValues |  0x80000000L : boolValues & ~0x80000000L; markBool(0x2000001F); }
    /**
     * Flag 32 is the first bit past the low 32-bit word; its id is 0x20000020.
     */
    public void setFlag32(boolean value) {
        boolValues = value ? boolValues |  0x100000000L : boolValues & ~0x100000000L; markBool(0x20000020); }
    public void setFlag33(boolean value) {
        boolValues = value ? boolValues |  0x200000000L : boolValues & ~0x200000000L; markBool(0x20000021); }
    public void setFlag34(boolean value) {
        boolValues = value ? boolValues |  0x400000000L : boolValues & ~0x400000000L; markBool(0x20000022); }
    public void setFlag35(boolean value) {
        boolValues = value ? boolValues |  0x800000000L : boolValues & ~0x800000000L; markBool(0x20000023); }
    public void setFlag36(boolean value) {
        boolValues = value ? boolValues |  0x1000000000L : boolValues & ~0x1000000000L; markBool(0x20000024); }
    public void setFlag37(boolean value) {
        boolValues = value ? boolValues |  0x2000000000L : boolValues & ~0x2000000000L; markBool(0x20000025); }
    public void setFlag38(boolean value) {
        boolValues = value ? boolValues |  0x4000000000L : boolValues & ~0x4000000000L; markBool(0x20000026); }
    /**
     * The masks keep doubling: flag 39 is 0x8000000000L, equal to 1L << 39, with id 0x20000027.
     */
    public void setFlag39(boolean value) {
        boolValues = value ? boolValues |  0x8000000000L : boolValues & ~0x8000000000L; markBool(0x20000027); }
    public void setFlag40(boolean value) {
        boolValues = value ? boolValues |  0x10000000000L : boolValues & ~0x10000000000L; markBool(0x20000028); }
    public void setFlag41(boolean value) {
        boolValues = value ? boolValues |  0x20000000000L : boolValues & ~0x20000000000L; markBool(0x20000029); }
    public void setFlag42(boolean value) {
        boolValues = value ? boolValues |  0x40000000000L : boolValues & ~0x40000000000L; markBool(0x2000002A); }
    public void setFlag43(boolean value) {
        boolValues = value ? boolValues |  0x80000000000L : boolValues & ~0x80000000000L; markBool(0x2000002B); }
    public void setFlag44(boolean value) {
        boolValues = value ? boolValues |  0x100000000000L : boolValues & ~0x100000000000L; markBool(0x2000002C); }
    public void setFlag45(boolean value) {
        boolValues = value ? boolValues |  0x200000000000L : boolValues & ~0x200000000000L; markBool(0x2000002D); }
    public void setFlag46(boolean value) {
        boolValues = value ? boolValues |  0x400000000000L : boolValues & ~0x400000000000L; markBool(0x2000002E); }
    public void setFlag47(boolean value) {
        boolValues = value ? boolValues |  0x800000000000L : boolValues & ~0x800000000000L; markBool(0x2000002F); }
    /**
     * Flag 48 maps to mask 0x1000000000000L, equal to 1L << 48, and id 0x20000030.
     */
    public void setFlag48(boolean value) {
        boolValues = value ? boolValues |  0x1000000000000L : boolValues & ~0x1000000000000L; markBool(0x20000030); }
    public void setFlag49(boolean value) {
        boolValues = value ? boolValues |  0x2000000000000L : boolValues & ~0x2000000000000L; markBool(0x20000031); }
    public void setFlag50(boolean value) {
        boolValues = value ? boolValues |  0x4000000000000L : boolValues & ~0x4000000000000L; markBool(0x20000032); }
    /**
     * setFlag53 sets bit 53 (0x20000000000000L, equal to 1L << 53) and marks id 0x20000035, whose
     * low bits are 0x35 = 53.
     */
    public void setFlag53(boolean value) {
        boolValues = value ? boolValues |  0x20000000000000L : boolValues & ~0x20000000000000L; markBool(0x20000035); }
}
