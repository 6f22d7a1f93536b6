package com.tf.spreadsheet.doc.format;

/**
 * Tells what the first section of a compiled format shows. The spec's top byte is the kind:
 * 0x01 number, 0x02 scientific, 0x04 date/time, 0x08 fraction, 0 General or text. The low byte is
 * the type: 1 number (or a date-only date), 2 time only, 4 text (or date and time). Bits 8-15 are
 * all set when the section carries a [$-...] locale tag.
 */
final class CodeFormatter {
    CodeFormatter(LocaleFormatter owner) {
    }

    public int sectionSpec(byte[] bytes) {
        ByteReader r = new ByteReader();
        r.reset(bytes);
        try {
            r.readByte();
            int count = r.readByte();
            r.position = r.readIndex();
            int end = count > 1 ? (bytes[4] & 0xff) << 8 | (bytes[5] & 0xff) : bytes.length;
            int tag = 0;
            while (r.position < end) {
                byte code = r.readByte();
                switch (code) {
                case 0:
                    return tag | 1;
                case 1:
                    return tag | 4;
                case 2:
                    return 0x01000000 | tag | 1;
                case 3:
                    return 0x02000000 | tag | 1;
                case 4:
                    return 0x08000000 | tag | 1;
                case 5:
                    return 0x04000000 | tag | dateType(r, end);
                case 6:
                    r.readByte();
                    r.readDouble();
                    break;
                case 45:
                    tag = 0xff00;
                    skipLiteral(r, code);
                    break;
                default:
                    skipLiteral(r, code);
                }
            }
        } catch (RuntimeException e) {
            // a damaged code gives General
        }
        return 1;
    }

    private static int dateType(ByteReader r, int end) {
        boolean date = false;
        boolean time = false;
        r.skip(2);
        while (r.position < end) {
            byte code = r.readByte();
            if (code >= 39 && code <= 47) {
                skipLiteral(r, code);
            } else if (code >= 14 && code <= 27 || code == 80) {
                time = true;
                if (code <= 16) {
                    r.readByte();
                }
            } else if (code >= 28 && code <= 38 || code >= 70 && code <= 76) {
                date = true;
            }
        }
        return date && time ? 4 : time ? 2 : 1;
    }

    /** Steps over the payload of a literal code, as BaseFormat.writeLiteral reads it. */
    static void skipLiteral(ByteReader r, byte code) {
        switch (code) {
        case 40:
            r.readInt();
            break;
        case 43:
        case 44:
        case 46:
            r.readString();
            break;
        case 45:
            r.skip(2 * r.readByte());
            r.readString();
            break;
        case 47:
            r.readByte();
            break;
        default:
            if (code == 39 || code == 41 || code == 42) {
                r.readChar();
            }
        }
    }
}
