/*
 * Describes a cell's whole format as one object: two sizes, one int that packs most switches as
 * bit fields, five border style and color pairs plus a diagonal style, and the three extra bytes
 * inherited from BorderFormat. Flag setters clear their mask in flags and OR the new bits in, and
 * each matching getter reads the same mask, so values given to the multi-bit setters must already
 * be shifted into place. createDefault builds a starting format, while clone, copy and copyTo
 * duplicate one and differ in how fillSpec and unknownFlag travel. equals and hashCode compare
 * formats by value.
 */
package com.tf.spreadsheet.doc.format;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CellFormat extends BorderFormat implements ColorPalette {
    public short width;
    public short height;
    /**
     * Packed switches: bits 0..4 hold the format index, 5..12 the indent, 14 merged, 15 the bit
     * setLocked and isLocked use, 16 wrap, 17 hidden formula, 18 the bit setUnlockedFlag uses,
     * 19..22 the pattern, 23..29 the extended flags and 30 shrink.
     */
    public int flags;
    public byte leftBorder;
    public byte leftColor;
    public byte rightBorder;
    public byte rightColor;
    public byte topBorder;
    public byte topColor;
    public byte bottomBorder;
    public byte bottomColor;
    public byte diagonalBorder;
    public byte diagonalColor;
    public byte diagonalStyle;
    /**
     * Null by default; equals compares it through its own equals method, while hashCode leaves it
     * out.
     */
    public FormatRecord fillSpec = null;
    /**
     * Kept apart from the 0x8000 bit that the constructor's unknown argument sets; in this class
     * only clone, copyTo, equals and hashCode touch it.
     */
    public boolean unknownFlag;

    /**
     * Takes flags already packed and is used by clone and copy; fillSpec and unknownFlag stay null
     * and false, and the BorderFormat fields after extraC keep their defaults.
     */
    private CellFormat(short width, short height, int flags, byte leftBorder, byte leftColor, byte rightBorder, byte rightColor, byte topBorder, byte topColor, byte bottomBorder, byte bottomColor, byte diagonalBorder, byte diagonalColor, byte diagonalStyle, byte extraA, byte extraB, byte extraC) {
        super(extraA, extraB, extraC);
        this.width = width;
        this.height = height;
        this.flags = flags;
        this.setBorders(leftBorder, leftColor, rightBorder, rightColor, topBorder, topColor, bottomBorder, bottomColor, diagonalBorder, diagonalColor, diagonalStyle);
    }

    /**
     * rotation is a byte, so a negative value widens with its sign and sets bit 7 and every bit
     * above it. The unknown argument sets 0x8000, the bit isLocked reads, and leaves the
     * unknownFlag field false.
     */
    public CellFormat(short width, short height, int formatIndex, int alignment, boolean locked, byte rotation, short indent, boolean hiddenFormula, boolean wrap, byte leftBorder, byte leftColor, byte rightBorder, byte rightColor, byte topBorder, byte topColor, byte bottomBorder, byte bottomColor, byte diagonalBorder, byte diagonalColor, byte diagonalStyle, byte extraA, byte extraB, byte extraC, boolean unknown, boolean mergedFlag, boolean shrinkToFit, int cellExtendedFlags) {
        super(extraA, extraB, extraC);
        this.width = width;
        this.height = height;
        // Shrink is 0x40000000, locked 0x40000, hidden formula 0x20000, wrap 0x10000, unknown
        // 0x8000 and merged 0x4000, with indent from bit 5. formatIndex, alignment, rotation and
        // cellExtendedFlags are ORed in unshifted, so they must already sit in their own bit
        // positions.
        this.flags = (shrinkToFit ? 1073741824 : 0) | formatIndex | alignment | (locked ? 262144 : 0) | (hiddenFormula ? 131072 : 0) | (wrap ? 65536 : 0) | (unknown ? 32768 : 0) | (mergedFlag ? 16384 : 0) | indent << 5 | rotation | cellExtendedFlags;
        this.setBorders(leftBorder, leftColor, rightBorder, rightColor, topBorder, topColor, bottomBorder, bottomColor, diagonalBorder, diagonalColor, diagonalStyle);
    }

    /**
     * The resulting flags are 0x88000: 0x80000 from the alignment argument, which lands inside the
     * pattern mask, plus 0x8000 from unknown. So isLocked() is true, getPatternIndex() is 0x80000,
     * getFormatIndex() and getIndent() are 0, all borders are 0, the extras are 57, 0, 56, and
     * hasBorder() is false.
     */
    public static final CellFormat createDefault() {
        return new CellFormat((short)0, (short)0, 0, 524288, false, (byte)0, (short)0, false, false,
                (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0,
                (byte)57, (byte)0, (byte)56, true, false, false, 0);
    }

    /**
     * Takes an int, so a byte color field holding 255 widens to -1 and is reported valid unless
     * the caller masks it with 0xFF first.
     */
    public static final boolean isValidColorIndex(int colorIndex) {
        // Both 0 and 255 count as no color.
        return colorIndex != 0 && colorIndex != 255;
    }

    /**
     * Stores the eleven border values as given, with no range check; both constructors end by
     * calling it.
     */
    public final void setBorders(byte leftBorder, byte leftColor, byte rightBorder, byte rightColor, byte topBorder, byte topColor, byte bottomBorder, byte bottomColor, byte diagonalBorder, byte diagonalColor, byte diagonalStyle) {
        this.leftBorder = leftBorder;
        this.leftColor = leftColor;
        this.rightBorder = rightBorder;
        this.rightColor = rightColor;
        this.topBorder = topBorder;
        this.topColor = topColor;
        this.bottomBorder = bottomBorder;
        this.bottomColor = bottomColor;
        this.diagonalBorder = diagonalBorder;
        this.diagonalColor = diagonalColor;
        this.diagonalStyle = diagonalStyle;
    }

    /**
     * Bits of patternIndex outside the mask are ORed in as well, so a value of 0x800000 would set
     * the lowest extended-flag bit.
     */
    public final void setPatternIndex(int patternIndex) {
        // -7864321 clears mask 0x780000 (bits 19..22), the same mask getPatternIndex reads, so
        // patternIndex must be pre-shifted. For example, pattern 1 is 0x80000.
        this.flags = this.flags & -7864321 | patternIndex;
    }

    /**
     * Every field except fillSpec is copied; the target keeps its own fillSpec.
     */
    public final void copyTo(CellFormat target) {
        // Every value is read into a local before any write, so copyTo(this) changes nothing. The
        // BorderFormat fields after extraC, such as mode and colorIndex, are not copied, and a
        // null target throws NullPointerException.
        short width = this.width;
        short height = this.height;
        int flags = this.flags;
        byte leftBorder = this.leftBorder;
        byte leftColor = this.leftColor;
        byte rightBorder = this.rightBorder;
        byte rightColor = this.rightColor;
        byte topBorder = this.topBorder;
        byte topColor = this.topColor;
        byte bottomBorder = this.bottomBorder;
        byte bottomColor = this.bottomColor;
        byte diagonalBorder = this.diagonalBorder;
        byte diagonalColor = this.diagonalColor;
        byte diagonalStyle = this.diagonalStyle;
        byte extraA = this.extraA;
        byte extraB = this.extraB;
        byte extraC = this.extraC;
        target.width = width;
        target.height = height;
        target.flags = flags;
        target.leftBorder = leftBorder;
        target.leftColor = leftColor;
        target.rightBorder = rightBorder;
        target.rightColor = rightColor;
        target.topBorder = topBorder;
        target.topColor = topColor;
        target.bottomBorder = bottomBorder;
        target.bottomColor = bottomColor;
        target.diagonalBorder = diagonalBorder;
        target.diagonalColor = diagonalColor;
        target.diagonalStyle = diagonalStyle;
        target.extraA = extraA;
        target.extraB = extraB;
        target.extraC = extraC;
        target.unknownFlag = this.unknownFlag;
    }

    /**
     * Uses bit 0x8000, which isLocked reads and which the full constructor sets from its unknown
     * argument rather than from locked.
     */
    public final void setLocked(boolean locked) {
        if (locked) {
            this.flags |= 32768;
        } else {
            this.flags &= -32769;
        }

    }

    public final byte getFormatIndex() {
        // The format index lives in the low five bits.
        return (byte)(this.flags & 31);
    }

    /**
     * Uses the same 0x20000 bit that the full constructor sets from hiddenFormula.
     */
    public final void setHiddenFormula(boolean hidden) {
        if (hidden) {
            this.flags |= 131072;
        } else {
            this.flags &= -131073;
        }

    }

    public final void setExtendedFlags(int flags) {
        // -1065353217 clears mask 0x3F800000 (bits 23..29), the same mask getExtendedFlags
        // returns, so flags must be pre-shifted into that range.
        this.flags = this.flags & -1065353217 | flags;
    }

    /**
     * Returns the bits in place, not shifted down; right after setFormatIndex the result is
     * exactly 0x800000 or 0x2000000.
     */
    public final int getExtendedFlags() {
        return this.flags & 1065353216;
    }

    public final void setIndent(int indent) {
        // -8161 clears mask 0x1FE0 (bits 5..12). Indent 3 stores 96, and values above 255 overflow
        // into bit 13 and up.
        this.flags = this.flags & -8161 | indent << 5;
    }

    /**
     * Uses bit 0x10000, the one isWrap tests and the constructor sets from wrap.
     */
    public final void setWrap(boolean wrap) {
        this.flags = wrap ? this.flags | 65536 : this.flags & -65537;
    }

    @Override
    public final Object clone() {
        // The packed flags travel as one int, so every flag bit survives; the BorderFormat fields
        // after extraC start at their defaults in the clone.
        CellFormat cell = new CellFormat(this.width, this.height, this.flags, this.leftBorder, this.leftColor, this.rightBorder, this.rightColor, this.topBorder, this.topColor, this.bottomBorder, this.bottomColor, this.diagonalBorder, this.diagonalColor, this.diagonalStyle, this.extraA, this.extraB, this.extraC);
        cell.unknownFlag = this.unknownFlag;
        // The clone shares the fillSpec reference with this object. copy() leaves both fillSpec
        // and unknownFlag at their defaults.
        cell.fillSpec = this.fillSpec;
        return cell;
    }

    /**
     * Returns the pattern bits still shifted, for example 0x80000 for the default format, ready to
     * pass back to setPatternIndex.
     */
    public final int getPatternIndex() {
        return this.flags & 7864320;
    }

    /**
     * Worked example: flags of 0x3000000 have bit 25 set, so they become 0x2000000, and index 5
     * then gives 0x2000005; flags of 0 lack bit 25, so the same index gives 0x800005.
     */
    public final void setFormatIndex(int formatIndex) {
        // Indexes outside 0..15 are ignored. Bit 25 decides whether bit 25 or bit 23 is kept as
        // the only extended bit, and the low five bits are then replaced.
        if (formatIndex >= 0 && formatIndex <= 15) {
            if ((this.flags & 33554432) == 33554432) {
                this.flags = this.flags & -1065353217 | 33554432;
                this.flags &= -32;
                this.flags |= formatIndex;
            } else {
                this.flags = this.flags & -1065353217 | 8388608;
                this.flags &= -32;
                this.flags |= formatIndex;
            }
        }

    }

    /**
     * Writes 0x40000, the bit the full constructor sets from its locked argument; isLocked does
     * not read this bit.
     */
    public final void setUnlockedFlag(boolean unlockedFlag) {
        this.flags = unlockedFlag ? this.flags | 262144 : this.flags & -262145;
    }

    /**
     * Uses bit 0x40000000, the same bit isShrinkToFit tests and the constructor sets from
     * shrinkToFit.
     */
    public final void setShrink(boolean shrink) {
        this.flags = shrink ? this.flags | 1073741824 : this.flags & -1073741825;
    }

    public final boolean isWrap() {
        return (this.flags & 65536) == 65536;
    }

    @Override
    public final boolean equals(Object obj) {
        CellFormat cell = (CellFormat)obj;
        // A border's color is compared only when that border's style is nonzero. The argument must
        // be a CellFormat, or the cast throws.
        return super.equals(obj) && this.width == cell.width && this.height == cell.height && this.flags == cell.flags && this.leftBorder == cell.leftBorder && (this.leftBorder == 0 || this.leftColor == cell.leftColor) && this.rightBorder == cell.rightBorder && (this.rightBorder == 0 || this.rightColor == cell.rightColor) && this.topBorder == cell.topBorder && (this.topBorder == 0 || this.topColor == cell.topColor) && this.bottomBorder == cell.bottomBorder && (this.bottomBorder == 0 || this.bottomColor == cell.bottomColor) && this.diagonalBorder == cell.diagonalBorder && (this.diagonalBorder == 0 || this.diagonalColor == cell.diagonalColor) && this.diagonalStyle == cell.diagonalStyle && this.unknownFlag == cell.unknownFlag && (this.fillSpec == null ? cell.fillSpec == null : this.fillSpec.equals(cell.fillSpec));
    }

    /**
     * Uses bit 0x4000; isMerged reads it, and hasBorder counts a merged format as bordered.
     */
    public final void setMergedFlag(boolean mergedFlag) {
        this.flags = mergedFlag ? this.flags | 16384 : this.flags & -16385;
    }

    public final boolean isMerged() {
        return (this.flags & 16384) == 16384;
    }

    /**
     * Returns 0 to 255. After setIndent(300) it returns 44, because 300 << 5 is 0x2580 and only
     * 0x0580 of that lies inside the mask.
     */
    public final short getIndent() {
        return (short)((this.flags & 8160) >>> 5);
    }

    public final boolean isLocked() {
        return (this.flags & 32768) == 32768;
    }

    @Override
    public final int hashCode() {
        // Mixes width, height, flags, the three extra bytes, each border style, the diagonal style
        // and unknownFlag, multiplying by 31 at each step with int overflow wrapping. A border
        // color enters only when its style is nonzero, so the color of an absent border never
        // changes the hash, the same rule equals follows.
        int result = 31 + this.width;
        result = 31 * result + this.height;
        result = 31 * result + this.flags;
        result = 31 * result + this.extraA;
        result = 31 * result + this.extraB;
        result = 31 * result + this.extraC;
        result = 31 * result + this.leftBorder;
        result = 31 * result + (this.leftBorder == 0 ? 0 : this.leftColor);
        result = 31 * result + this.topBorder;
        result = 31 * result + (this.topBorder == 0 ? 0 : this.topColor);
        result = 31 * result + this.bottomBorder;
        result = 31 * result + (this.bottomBorder == 0 ? 0 : this.bottomColor);
        result = 31 * result + this.rightBorder;
        result = 31 * result + (this.rightBorder == 0 ? 0 : this.rightColor);
        result = 31 * result + this.diagonalBorder;
        result = 31 * result + (this.diagonalBorder == 0 ? 0 : this.diagonalColor);
        result = 31 * result + this.diagonalStyle;
        // Boolean's hashCode is 1231 for true and 1237 for false.
        result = 31 * result + (this.unknownFlag ? Boolean.TRUE : Boolean.FALSE).hashCode();
        return result;
    }

    public final boolean isShrinkToFit() {
        return (this.flags & 1073741824) == 1073741824;
    }

    public final CellFormat copy() {
        return new CellFormat(this.width, this.height, this.flags, this.leftBorder, this.leftColor, this.rightBorder, this.rightColor, this.topBorder, this.topColor, this.bottomBorder, this.bottomColor, this.diagonalBorder, this.diagonalColor, this.diagonalStyle, this.extraA, this.extraB, this.extraC);
    }

    /**
     * The diagonal border and the border colors are not consulted.
     */
    public final boolean hasBorder() {
        // Border styles count only when positive, so negative style bytes are treated as no
        // border.
        return this.rightBorder > 0 || this.topBorder > 0 || this.bottomBorder > 0 || this.leftBorder > 0 || this.isMerged() || this.extraB != 0;
    }

    /**
     * Prints the flags in decimal; the extra bytes, unknownFlag and fillSpec are not shown.
     */
    @Override
    public final String toString() {
        return "[CellFormat] - " + this.width + "," + this.height + "," + this.flags + "," + this.leftBorder + "," + this.leftColor + "," + this.rightBorder + "," + this.rightColor + "," + this.topBorder + "," + this.topColor + "," + this.bottomBorder + "," + this.bottomColor + "," + this.diagonalBorder + "," + this.diagonalColor + "," + this.diagonalStyle;
    }
}
