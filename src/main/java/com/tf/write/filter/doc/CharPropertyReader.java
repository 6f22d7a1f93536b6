/*
 * Decodes a group of property opcodes from a byte buffer into a RunProperties slot chosen by a
 * single-bit operation flag. readChp maps the flag to a slot number, and readSprmGroup replaces
 * that slot with a fresh RunProperties. It then walks the buffer, letting the properties object
 * read each operand and report how many bytes it used.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.structure.RunProperties;
import com.tf.write.model.struct.StructReader;

public final class CharPropertyReader {

    /**
     * Thirteen slots, but readChp only ever fills indexes 1 to 12, so index 0 stays null.
     */
    public RunProperties[] charProps = new RunProperties[13];


    private void readSprmGroup(int level, StructReader reader, int offset, int remaining) {
        charProps[level] = new RunProperties();

        // Each step uses a 2-byte opcode plus the operand length returned by applySprm. Once 2
        // bytes or fewer remain the loop ends, so any trailing remainder of 1 or 2 bytes is left
        // unread.
        while (remaining > 2) {
            // at this point we should be pointing at the beginning of a sprm
            int opcode = reader.readUnsignedShort(offset);
            offset += 2;
            if (FilterTrace.dump) {
                // Bits 10 to 12 of the opcode, used only to label the trace line.
                int type = (opcode & 0x1C00) >> 10;
                if (type == 2)
                    System.out.println("\t****sprm3(CHP): " + Integer.toHexString(opcode));
                else
                    System.out.println("\t****sprm3(etc): " + Integer.toHexString(opcode));
            }
            int operandSize = charProps[level].applySprm(opcode, reader, offset);
            remaining -= (2 + operandSize);
            offset += operandSize;
        }
    }


    public final void readChp(int operation, StructReader reader, int offset, int remaining) {
        // The flag must be one power of two from 1 to 2048, and flag 1 << (n-1) selects slot n;
        // for example 16 selects slot 5. Any other value, including a mix of bits, reads nothing
        // and only traces when tracing is enabled.
        switch (operation) {
            case 1:
                readSprmGroup(1, reader, offset, remaining);
                break;
            case 2:
                readSprmGroup(2, reader, offset, remaining);
                break;
            case 4:
                readSprmGroup(3, reader, offset, remaining);
                break;
            case 8:
                readSprmGroup(4, reader, offset, remaining);
                break;
            case 16:
                readSprmGroup(5, reader, offset, remaining);
                break;
            case 32:
                readSprmGroup(6, reader, offset, remaining);
                break;
            case 64:
                readSprmGroup(7, reader, offset, remaining);
                break;
            case 128:
                readSprmGroup(8, reader, offset, remaining);
                break;
            case 256:
                readSprmGroup(9, reader, offset, remaining);
                break;
            case 512:
                readSprmGroup(10, reader, offset, remaining);
                break;
            case 1024:
                readSprmGroup(11, reader, offset, remaining);
                break;
            case 2048:
                readSprmGroup(12, reader, offset, remaining);
                break;
            default:
                if (FilterTrace.enabled) FilterTrace.checkMessageTrace(false, "Invaid Value", true);
                break;
        }
    }
}
