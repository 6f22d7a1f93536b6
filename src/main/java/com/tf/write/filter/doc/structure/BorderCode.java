/*
 * Decodes one border description from a reader: width, type, color index, spacing and shadow bits.
 * readColor decodes a different layout instead: a 4-byte RGB color followed by width and type.
 * read and readWord apply the same bit layout to the two reader types. copy and clone give a
 * separate BorderCode that shares the color instance. isSet tells whether any visible property
 * differs from the zero default.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.model.struct.BinaryReader;
import com.tf.write.model.struct.StructReader;
import com.tf.write.model.struct.WordColor;

public final class BorderCode {
    public short dptLineWidth; // width of border
    public short brcType; // border code
    public short ico; // color value
    public byte dptSpace;
    public byte shadow;
    private byte fFrame;
    private byte fFrameSet;
    public WordColor color;
    private boolean fSet = false;

    public BorderCode() {
        super();
    }

    /**
     * Reads 4 bytes. In the first 16-bit word, the low byte is the width and the high byte is the
     * type. In the second word, bits 0-7 are ico, bits 8-12 are dptSpace, bit 13 is shadow, and
     * bits 14 and 15 are the two frame flags. Example: the words 0x0104 and 0x2306 give width 4,
     * type 1, ico 6, dptSpace 3 and shadow 1.
     */
    public final void read(StructReader reader, int pos) {
        short brc = (short)reader.readUnsignedShort(pos);
        this.dptLineWidth = (short)(brc & 255);
        this.brcType = (short)((brc & 65280) >> 8);
        brc = (short)reader.readUnsignedShort(pos + 2);
        this.ico = (short)(brc & 255);
        this.dptSpace = ((byte)((brc & 7936) >> 8));
        this.shadow = ((byte)((brc & 8192) >> 13));
        this.fFrame = ((byte)((brc & 16384) >> 14));
        this.fFrameSet = ((byte)((brc & 32768) >> 15));
    }

    /**
     * Uses the same layout as read, taken from a BinaryReader instead.
     */
    public final void readWord(BinaryReader r, int pos)
    {
        short brc = (short)r.readUnsignedShort(pos);
        this.dptLineWidth = (short)(brc & 255);
        this.brcType   = (short)((brc & 65280) >> 8);
        brc = (short)r.readUnsignedShort(pos + 2);
        this.ico     = (short)(brc & 255);
        this.dptSpace = ((byte)((brc   & 7936) >> 8));
        this.shadow  = ((byte)((brc    & 8192) >> 13));
        this.fFrame  = ((byte)((brc      & 16384) >> 14));
        this.fFrameSet  = ((byte)((brc & 32768) >> 15));
    }

    /**
     * Copies every field, but color keeps the same WordColor reference rather than a new object.
     */
    public final BorderCode copy() {
        BorderCode bc = new BorderCode();
        bc.dptLineWidth = this.dptLineWidth;
        bc.brcType = this.brcType;
        bc.ico = this.ico;
        bc.dptSpace = this.dptSpace;
        bc.shadow = this.shadow;
        bc.fFrame = this.fFrame;
        bc.fFrameSet = this.fFrameSet;
        bc.color = this.color;
        bc.fSet = this.fSet;
        return bc;
    }

    @Override
    public final Object clone() {
        BorderCode bc = copy();
        return bc;
    }

    public final void log(String title) {
        FilterTrace.writeLine(1, title);
        // bdrwidth is the width times 2.5, truncated, so a width of 3 logs as 7.
        FilterTrace.writeLine(2, "val : " + ((int)this.brcType) + "\tsz : " + ((int)this.dptLineWidth) + "\tbdrwidth : " + ((int)(this.dptLineWidth * 2.5)) + "\tspace : " + ((int)this.dptSpace) + "\tcolor : " + (((int)this.ico)) + "\tshadow : " + (((int)this.shadow)));
    }

    /**
     * Reads 6 bytes: a 4-byte color, then width and type as single bytes. It leaves ico, dptSpace
     * and shadow untouched.
     */
    public final void readColor(StructReader r, int pos)
    {
        // a zero fourth byte marks an explicit RGB value
        if (r.readUnsignedByte(pos + 3) == 0)
        {
            int r2 = r.readUnsignedByte(pos + 0);
            int g  = r.readUnsignedByte(pos + 1);
            int b  = r.readUnsignedByte(pos + 2);
            // Packs the three bytes as 0xRRGGBB, so the bytes FF 80 00 00 give 0xFF8000.
            this.color = new WordColor((r2 << 16) | (g << 8) | b);
            pos += 4;
        }
        else
        {
            this.color = WordColor.AUTO;
            pos += 4;
        }

        this.dptLineWidth = (short)r.readUnsignedByte(pos++);
        this.brcType = (short)r.readUnsignedByte(pos++);
        return;
    }

    /**
     * The frame flags and fSet do not count here. A color that is null or AUTO counts as unset.
     */
    public final boolean isSet()
    {
        if (   this.dptLineWidth != 0
            || this.brcType != 0
            || this.dptSpace != 0 || this.shadow != 0 || this.ico != 0
            || ((this.color!= null) && !this.color.equals(WordColor.AUTO)))
        {
            return true;
        }

        return false;
    }

    @Override
    public final String toString()
    {
        StringBuffer buf = new StringBuffer("");
        buf.append("dptLineWidth : ");
        buf.append(this.dptLineWidth);
        buf.append(" brcType : ");
        buf.append(this.brcType);
        buf.append(" ico : ");
        buf.append(this.ico);
        buf.append(" dptSpace : ");
        buf.append(this.dptSpace);
        return buf.toString();
    }
}
