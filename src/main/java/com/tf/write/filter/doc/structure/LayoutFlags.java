/*
 * Extracts three bit fields from one 16-bit word and supports copying them.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

public final class LayoutFlags {
    public short ilfo;
    public short ilvl;
    public short fNoRestart;

    /**
     * ilfo is bits 6-8, ilvl is bits 9-13 and fNoRestart is bit 14. For example, the word 0x0240
     * gives ilfo 1, ilvl 1 and fNoRestart 0.
     */
    public final void read(StructReader reader, int offset)
    {
        int value     = reader.readUnsignedShort(offset + 0);

        this.ilfo     = (short)((value & 448) >> 6);     // 0x01C0
        this.ilvl     = (short)((value & 15872) >> 9);   // 0x3e00
        this.fNoRestart = (short)((value & 16384) >> 14); // 0x4000
        return;
    }

    public final LayoutFlags copy()
    {
        LayoutFlags lf = new LayoutFlags();
        lf.ilfo       = this.ilfo;
        lf.ilvl       = this.ilvl;
        lf.fNoRestart = this.fNoRestart;
        return lf;
    }

    @Override
    public final Object clone()
    {
        LayoutFlags lf = copy();
        return lf;
    }
}
