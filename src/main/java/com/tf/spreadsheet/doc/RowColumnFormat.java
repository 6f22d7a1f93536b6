/*
 * Width, offset and a flags word for one row or column entry. The low four bits of flags hold an
 * outline level, with separate bits for collapsed and hidden. Being hidden changes only what
 * getWidth reports; the stored width stays until setWidth changes it.
 */
package com.tf.spreadsheet.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class RowColumnFormat implements Positioned {

    static public final short FLAG_HIDDEN = 0x0020;

    static public final short MASK_LEVEL = 0x000f;
    static public final short FLAG_COLLAPSED = 0x0010;

    protected short width;
    protected short offset;
    protected short flags;

    public RowColumnFormat(RowColumnFormat anItem) {
        width = anItem.width;
        offset = anItem.offset;
        flags = anItem.flags;
    }

    public RowColumnFormat(short initWidth, short nextOffset) {
        width = initWidth;
        offset = nextOffset;
        flags = 0;
    }

    // A hidden entry reports zero width; the stored width is kept.
    public final short getWidth() {
        return (flags & FLAG_HIDDEN) == FLAG_HIDDEN ? 0 : width;
    }

    public final void setLevel(byte theLevel) {
        // Clears the low four bits and ORs in theLevel, so callers must pass 0 to 15. A larger
        // value such as 17 (0x11) gives level 1 and also sets FLAG_COLLAPSED. A negative byte
        // sign-extends and sets every high bit.
        flags = (short) ((flags & ~MASK_LEVEL) | (short) theLevel);
    }

    public final void setWidth(short theWidth) {
        width = theWidth;
    }

    public final void setHidden(boolean flag) {
        if (flag) {
            flags |= FLAG_HIDDEN;
        } else {
            flags &= ~FLAG_HIDDEN;
        }
    }

    public final short getStoredWidth() {
        return width;
    }

    public final void setCollapsed(boolean flag) {
        if (flag) {
            flags |= FLAG_COLLAPSED;
        } else {
            flags &= ~FLAG_COLLAPSED;
        }
    }

    public final void setOffset(short xPos) {
        offset = xPos;
    }

    public final boolean isEffectivelyHidden() {
        // Unlike isHidden, this is also true for a visible entry whose stored width is 0.
        return (flags & FLAG_HIDDEN) == FLAG_HIDDEN || width == 0;
    }

    @Override
    public Object clone() {
        return new RowColumnFormat(this);
    }

    public final short getFlags() {
        return flags;
    }

    @Override
    public final boolean isHidden() {
        return (flags & FLAG_HIDDEN) == FLAG_HIDDEN;
    }

    public final boolean isCollapsed() {
        return (flags & FLAG_COLLAPSED) == FLAG_COLLAPSED;
    }

    public final byte getLevel() {
        // Always in the range 0 to 15, taken from the low four bits.
        return (byte) (flags & MASK_LEVEL);
    }

    @Override
    public final short getOffset() {
        return offset;
    }
}
