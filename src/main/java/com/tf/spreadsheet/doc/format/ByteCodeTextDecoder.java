/*
 * Turns a byte-coded format back into text. decode resets the shared output buffer and locale
 * fields, points byteReader at the codes, reads two header bytes, then loops over one-byte marks.
 * Marks 0 and 1 append originalString, marks 2 to 6 end decoding with originalString unchanged,
 * and any other mark goes to decodeOp. decodeOp consumes that code's operands and hands codes it
 * does not handle to decodeSpecial. An unknown code throws FormatException, which decode catches
 * and turns into a null result.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.format.parser.BytecodeBuffer;

final class ByteCodeTextDecoder extends BaseFormat {
    final LocaleFormatter reader;

    public ByteCodeTextDecoder(LocaleFormatter formatter) {
        super(formatter);
        this.reader = formatter;
    }

    @Override
    protected final void decodeSpecial(byte code) {
        int ch;
        // Codes 42 and 41 each consume one char operand and add nothing to the output.
        if (code == 42) {
            ch = this.byteReader.readChar();
        } else if (code == 41) {
            ch = this.byteReader.readChar();
        } else if (code == 40) {
            ch = this.byteReader.readInt();
            this.output.append('\uffff');
            this.output.append('c');
            this.output.append((char)(ch >> 16 & '\uffff'));
            this.output.append((char)(ch & '\uffff'));
        } else {
            // Any code not handled here or in decodeOp ends the decode, and decode catches the
            // exception and returns null.
            throw new FormatException();
        }

    }

    public final char[] decode(byte[] codes, String originalString) {
        char[] result;

        try {
            this.pattern = "";
            this.locale = LocaleFormatter.defaultLocale;
            this.localeDateSymbols = LocaleFormatter.localeDateSymbols;
            this.usDateSymbols = LocaleFormatter.usDateSymbols;
            this.output = new StringBuffer();
            this.byteReader.reset(codes);
            byte restore = this.byteReader.readByte();
            byte id = this.byteReader.readByte();
            // The second header byte selects the emit argument: 1 gives 0 and 4 gives 3. 3 gives 2
            // and 2 gives 1 when BytecodeBuffer.isWide accepts the first header byte, else 0.
            // Other values emit nothing.
            if (id == 1) {
                this.emit(id, 0);
            } else if (id == 4) {
                this.emit(id, 3);
            } else if (id == 3) {
                if (BytecodeBuffer.isWide(restore)) {
                    this.emit(id, 2);
                } else {
                    this.emit(id, 0);
                }
            } else if (id == 2) {
                if (BytecodeBuffer.isWide(restore)) {
                    this.emit(id, 1);
                } else {
                    this.emit(id, 0);
                }
            }

            // Set once originalString has been placed in the output; if it stays 0, the decoded
            // buffer is dropped and originalString comes back as is.
            int compare = 0;

            while (this.byteReader.position < this.length) {
                byte mark = this.byteReader.readByte();
                switch (mark) {
                    case 0:
                        this.output.append(originalString);
                        compare = 1;
                        break;
                    case 1:
                        this.output.append(originalString);
                        compare = 1;
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        return originalString.toCharArray();
                    case 6:
                        return originalString.toCharArray();
                    default:
                        this.decodeOp(mark);
                }
            }

            result = new char[this.output.length()];
            if (compare == 0) {
                return originalString.toCharArray();
            }

            // getChars is skipped for an empty buffer, which leaves a zero-length array.
            if (result.length != 0) {
                this.output.getChars(0, result.length, result, 0);
            }

            return result;
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    @Override
    protected final void decodeOp(byte code) {
        if (code == 39) {
            this.output.append(this.byteReader.readChar());
        } else if (code == 43) {
            this.output.append(this.byteReader.readString());
        } else if (code == 44) {
            this.byteReader.readString();
        } else if (code == 45) {
            // Code 45 skips a count byte, that many chars, then a string; a count of zero or below
            // skips only the string.
            int length = this.byteReader.readByte();
            if (length == 0) {
                this.byteReader.readString();
            } else {
                for(int count = 0; count < length; ++count) {
                    this.byteReader.readChar();
                }

                this.byteReader.readString();
            }
        } else if (code == 46) {
            this.byteReader.readString();
        } else if (code == 47) {
            this.byteReader.readByte();
        } else {
            this.decodeSpecial(code);
        }

    }
}
