package com.tf.drawing.filter;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;

import java.io.Writer;

/**
 * 바이트배열을 읽어들이는 클래스.
 * <p>
 * 값은 little-endian 으로 읽고 쓴다. 배열의 각 원소는 한 바이트를 담는다.
 * </p>
 */
public final class ByteUtil {
    /**
     * 쉐입타입 코드를 drawing model 의 쉐입타입으로 바꾼다.
     *
     * @param spt the spt
     * @return - the shape type, or -1 if not mapped
     */
    public static int mapShapeType(final int spt) {
        // -1 marks codes with no mapping; only codes 2 to 7 are mapped.
        int shapeType = -1;

        switch (spt) {
        case 2 : {
            shapeType = 7;
            break;
        }
        case 3 : {
            shapeType = 2;
            break;
        }
        case 4 : {
            shapeType = 10;
            break;
        }
        case 5 : {
            shapeType = 1;
            break;
        }

          case 6 : {
            shapeType = 4;
            break;
        }
          case 7 : {
            shapeType = 6;
            break;
        }
        
        default : {
        }
        }

        return shapeType;

    }

    /**
     * Each argument must be a byte in 0-255, or it spills into the next byte's bits. Example:
     * toInt(0x78, 0x56, 0x34, 0x12) is 0x12345678.
     */
    public static final int toInt(int b0, int b1, int b2, int b3) {
        // to perform little-endien
        return (b3 << 24) + (b2 << 16) + (b1 << 8) + (b0 << 0);
    }
    
    public static final int readShortAt(MAtom atom, int position) {
        return toShort(atom.data[position], atom.data[position + 1]);
    }

    /**
     * data[0] + (data[1] << 8) + (data[2] << 16) + ...
     * @param data the data
     * @return the int
     */
    public static final int combineBytes(final int[] data) {
        int rt = 0;
        for (int i = 0; i < data.length; i++) {
            // i 번째 값을 i*8 비트 쉬프트해서 더한다.
            rt += data[i] << (i * 8);
        }
        return rt;
    }

    public static final int readShortAt(int[] buf, int position) {
        return toShort(buf[position], buf[position + 1]);
    }

    /**
     * The cast to short sign-extends: toShort(0xFF, 0xFF) is -1, and toShort(0x34, 0x12) is
     * 0x1234.
     */
    public static final short toShort(int b0, int b1) {
        return (short) ((b1 << 8) + (b0 << 0));
    }

    /**
     * Writes each byte as one char, low byte first. Write errors are logged, not thrown.
     */
    public static final void writeShort(Writer writer, int value) {
        try {
            int b0 = value & 0xff;
            int b1 = (value >> 8) & 0xff;
            writer.write(b0);
            writer.write(b1);
        } catch (Exception e) {
            TFLog.warning(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }

    public static final int readIntAt(MAtom atom, int position) {
        return toInt(atom.data[position], atom.data[position + 1],
                     atom.data[position + 2], atom.data[position + 3]);
    }

    public static final int readIntAt(int[] buf, int position) {
        return toInt(buf[position], buf[position + 1], buf[position + 2],
                     buf[position + 3]);
    }

    /**
     * Same layout as writeShort over four bytes. Errors are logged, not thrown.
     */
    public static final void writeInt(Writer writer, int value) {
        try {
            int b0 = value & 0xff;
            int b1 = (value >> 8) & 0xff;
            int b2 = (value >> 16) & 0xff;
            int b3 = (value >> 24) & 0xff;
            writer.write(b0);
            writer.write(b1);
            writer.write(b2);
            writer.write(b3);
        } catch (Exception e) {
            TFLog.warning(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }

    /**
     * @param buf The buffer which has a long value
     * @param position The position of the first byte of the long value
     * @return - long 값을 return 한다.
     */
    public static final long readLong(final int[] buf, final int position) {
        // Widened to long before shifting, so b3 << 24 cannot turn negative. Bytes FF FF FF FF
        // give 4294967295, where readIntAt gives -1.
        long b0 = buf[position];
        long b1 = buf[position + 1];
        long b2 = buf[position + 2];
        long b3 = buf[position + 3];

        // 4 바이트를 long 으로 계산하므로 부호가 붙지 않는다.
        long i64 = (b0 << 0) + (b1 << 8) + (b2 << 16) + (b3 << 24);

        return i64;
    }
}
