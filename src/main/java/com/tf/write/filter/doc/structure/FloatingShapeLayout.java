/*
 * Decodes a 26-byte layout record for a floating shape: five ints for the shape id and its
 * bounding rectangle, a 16-bit flag word, then an int at byte 22. readFrom must run first. The
 * four mapping getters then translate the decoded fields, and any value outside a getter's table
 * falls back to a default, with a trace when debugging is on. Width and height are computed from
 * the rectangle edges.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.DebugLog;
import com.tf.write.model.struct.StructReader;

public final class FloatingShapeLayout {
    public int shapeId;
    public int left;
    public int top;
    public int inHeader;
    public int locked;
    private int right;
    private int bottom;
    private int horizontalPosition;
    private int verticalPosition;
    private int wrapType;
    private int wrapSide;
    private int anchorInTable;
    private int noOverlap;
    private int zOrder;

    public FloatingShapeLayout() {
    }

    /**
     * horizontalPosition comes from two bits, so after readFrom it is 0..3 and is returned
     * unchanged; any other value yields 2.
     */
    public final int getHorizontalAlignment() {
        int result;

        switch (horizontalPosition) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            case 4:
                result = 4;
                break;
            default:
                if (DebugLog.DEBUG) {
                    DebugLog.checkMessageTrace(false, "Invalid Value: bx", true);
                }

                result = 2;
        }

        return result;
    }

    public final void readFrom(StructReader reader, int offset) {
        shapeId = (int) reader.readInt(offset);

        offset += 4;
        left = (int) reader.readInt(offset);

        offset += 4;
        top = (int) reader.readInt(offset);

        offset += 4;
        right = (int) reader.readInt(offset);

        offset += 4;
        bottom = (int) reader.readInt(offset);

        offset += 4;
        // Every field is masked before it is shifted, so even a sign-extended short still gives
        // locked as 0 or 1.
        int i = reader.readShort(offset);
        // Flag bits: 0 is inHeader, 1-2 horizontal (0..3), 3-4 vertical (0..3), 5-8 wrapType, 9-12
        // wrapSide, then one bit each for 13, 14 and 15. For example, 0x0023 gives inHeader 1,
        // horizontal 1, vertical 0 and wrapType 1.
        inHeader = (i & 0x1);
        horizontalPosition = ((i & 0x6) >> 1);
        verticalPosition = ((i & 0x18) >> 3);
        wrapType = ((i & 0x1E0) >> 5);
        wrapSide = ((i & 0x1E00) >> 9);
        anchorInTable = ((i & 0x2000) >> 13);
        noOverlap = ((i & 0x4000) >> 14);
        locked = ((i & 0x8000) >> 15);

        // The flag word is 2 bytes wide, so zOrder starts at byte 22 of the record.
        offset += 2;
        zOrder = (int) reader.readInt(offset);
    }

    /**
     * Same scheme as the horizontal getter: two bits give 0..3, which pass through, and anything
     * else yields 2.
     */
    public final int getVerticalAlignment() {
        int result;

        switch (verticalPosition) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            default:
                if (DebugLog.DEBUG) {
                    DebugLog.checkMessageTrace(false, "Invalid Value: by", true);
                }

                result = 2;
        }

        return result;
    }

    public final int getWrapStyle() { // 아래는 wrapType별 달라요.
        int result;

        // Maps wrapType 1..5 to 6, 1, 3, 2 and 5; 0 and 6..15, which the four bits also allow,
        // fall to 4 with a trace. For example, wrapType 4 returns 2.
        switch (wrapType) {
            case 1:
                result = 6;
                break;
            case 2:
                result = 1;
                break;
            case 3:
                result = 3;
                break;
            case 4:
                result = 2;
                break;
            case 5:
                result = 5;
                break;

            default:
                if (DebugLog.DEBUG) {
                    DebugLog.checkMessageTrace(false, "FSPA:  wr  Invalid Value", true);
                }

                result = 4;
        }

        return result;
    }

    /**
     * wrapSide has four bits, so 0..3 pass through and 4..15 return 0, the same result as input 0.
     */
    public final int getWrapSide() {
        int result;

        switch (wrapSide) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            default:
                if (DebugLog.DEBUG) {
                    DebugLog.checkMessageTrace(false, "Invalid Value", true);
                }

                result = 0;
        }

        return result;
    }

    /**
     * Edge order is not checked: left 100 and right 350 give 250, while a right edge below the
     * left one gives a negative width.
     */
    public final int getWidth() {
        return right - left;
    }

    public final int getHeight() {
        return bottom - top;
    }
}
