/*
 * Describes a shading as two color indices and a pattern, optionally with explicit RGB colors.
 * read decodes it from a packed 16-bit word, and readColors decodes it from a 10-byte color
 * record. Both readers set loaded, which copy carries over along with the RGB colors. dump traces
 * the values when tracing is enabled.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.model.struct.StructReader;
import com.tf.write.model.struct.WordColor;

public final class ShadingDescriptor {
    public int foreIco;
    public int backIco;
    public int pattern;
    public WordColor foreRgb = null;
    public WordColor backRgb = null;
    public boolean loaded = false;

    /**
     * foreRgb and backRgb are shared with the source, not duplicated.
     */
    public final ShadingDescriptor copy() {
        ShadingDescriptor shading = new ShadingDescriptor();
        shading.foreIco  = this.foreIco;
        shading.backIco  = this.backIco;
        shading.pattern  = this.pattern;
        shading.foreRgb  = this.foreRgb;
        shading.backRgb  = this.backRgb;
        shading.loaded = this.loaded;
        return shading;
    }

    /**
     * Bits 0-4 give foreIco, bits 5-9 give backIco and bits 10-15 give pattern. For example,
     * 0x0421 gives 1, 1 and 1.
     */
    final void read(StructReader reader, int pos) {
        short value = ((short)reader.readUnsignedShort(pos));
        this.foreIco = value & 0x1f;
        this.backIco = (value & 992) >> 5;
        this.pattern = (value & 64512) >> 10;
        this.loaded = true;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }

    public final void dump() {
        if(FilterTrace.enabled) {
            FilterTrace.writeLine(1, "--SHD : ");
            FilterTrace.writeLine(2, "icoFore : " + this.foreIco);
            FilterTrace.writeLine(2, "icoBack : " + this.backIco);
            FilterTrace.writeLine(2, "ipat : " + this.pattern);
            if(this.foreRgb != null) {
                FilterTrace.writeLine(2, "icoForeRGB : " + this.foreRgb.getHex());
            }

            if(this.backRgb != null) {
                FilterTrace.writeLine(2, "icoBackRGB : " + this.backRgb.getHex());
            }
        }
    }

    /**
     * Reads two 4-byte colors, then a 16-bit pattern at pos+8. A color whose fourth byte is
     * nonzero leaves the matching RGB field as it was, and the ico fields are not touched.
     */
    final void readColors(StructReader reader, int pos) {
        int offset;
        // a zero fourth byte marks an explicit RGB value
        if(reader.readUnsignedByte(pos + 3) == 0) {
            int red = reader.readUnsignedByte(pos);
            int green = reader.readUnsignedByte(pos + 1);
            int blue = reader.readUnsignedByte(pos + 2);
            offset = pos + 4;
            this.foreRgb = new WordColor(red << 16 | (green << 8) | blue);
        }
        else {
            offset = pos + 4;
        }

        if(reader.readUnsignedByte(offset + 3) == 0) {
            int red = reader.readUnsignedByte(offset);
            int green = reader.readUnsignedByte(offset + 1);
            int blue = reader.readUnsignedByte(offset + 2);
            offset += 4;
            this.backRgb = new WordColor(red << 16 | (green << 8) | blue);
        }
        else {
            offset += 4;
        }

        this.pattern = reader.readUnsignedShort(offset);
        this.loaded = true;
    }
}
