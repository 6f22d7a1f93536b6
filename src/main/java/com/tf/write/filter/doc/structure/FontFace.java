/*
 * Holds one font-table entry as public fields set by callers: short sizes and flags, a 10-byte
 * panose, a 24-byte signature and a char name buffer. The name buffer can hold a main name and an
 * alternate name, each ended by a NUL, which getName and getAltName split apart. The getUsb and
 * getCsb methods cut the signature into six 4-byte groups in reversed byte order.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;

public final class FontFace {
    public short cbFfnM1;
    public short prq;
    public short fTrueType;
    public short ff;
    public short wWeight;
    public short chs;
    public short ixchSzAlt;
    public short reserved1;
    public short reserved2;

    public byte[] panose = new byte[10];
    public byte[] fontSignature = new byte[24];
    public char[] fontName; //szFfn

    public FontFace() {
    }

    /**
     * Copies four bytes counting down from lastIndex, so 7 gives signature bytes 7, 6, 5, 4;
     * callers pass 3 to 23 in steps of 4 to cover all 24 bytes.
     */
    private byte[] readReversedBytes(int lastIndex) {
        byte[] bytes = new byte[4];

        for (int i = 0; i < 4; ++i) {
            bytes[i] = this.fontSignature[(lastIndex - i)];
        }
        return bytes;
    }

    public final String getName() {
        String result;
        if (fontName == null) {
            result = "";
        } else {
            StringBuffer buffer = new StringBuffer();
            // Stops at the first NUL or at the buffer end and drops control characters 1..31, so a
            // tab inside the name is removed.
            for (int i = 0; (i < fontName.length) && (fontName[i] != 0); i++) {
                if ((fontName[i] > 0) && (fontName[i] < ' ')) {
                    if (FilterTrace.enabled) {
                        FilterTrace.checkMessage(false, "font name에 특수 문자가 있음");
                    }
                } else {
                    buffer.append(fontName[i]);
                }
            }
            // A name with no kept characters becomes a single space, while a null buffer returns
            // an empty string instead.
            if (buffer.length() == 0) {
                buffer.append(' ');
            }
            result = buffer.toString();
        }
        return result;
    }

    public final String getAltName() {
        String result;
        if (fontName != null) {
            StringBuffer buffer = new StringBuffer();
            boolean afterFirstNul = false;
            // Collects only the text between the first and second NUL: "Arial", NUL, "Alt", NUL
            // yields "Alt"; without a second NUL it runs to the buffer end, and without any NUL
            // the result is empty.
            for (int i = 0; i < fontName.length; i++) {
                if (fontName[i] == 0) {
                    if (afterFirstNul) {
                        break;
                    }
                    afterFirstNul = true;
                } else if (afterFirstNul) {
                    buffer.append(fontName[i]);
                }
            }

            result = buffer.toString();
        } else {
            result = "";
        }
        return result;
    }

    public final byte[] getUsb0() {
        return readReversedBytes(3);
    }

    public final byte[] getUsb1() {
        return readReversedBytes(7);
    }

    public final byte[] getUsb2() {
        return readReversedBytes(11);
    }

    public final byte[] getUsb3() {
        return readReversedBytes(15);
    }

    public final byte[] getCsb0() {
        return readReversedBytes(19);
    }

    public final byte[] getCsb1() {
        return readReversedBytes(23);
    }

    public final boolean hasExtendedFields () {
        return (cbFfnM1 > 39);
    }
}
