/*
 * Holds the paragraph, run and table property objects of one style; all start null until a caller
 * sets them. The static walkers apply a list of property entries to one such object. Each entry is
 * a 16-bit id followed by an operand. A walker hands ids of its own group to the target's parser,
 * which returns the operand size, and then moves on by 2 plus that size.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.struct.StructReader;

public final class SprmProcessor {
    public ParagraphProperties paragraphProps;
    public RunProperties characterProps;
    public TableProperties2 tableProps;
    private DateTime dateTime = null;

    public SprmProcessor() {
        super();
        this.paragraphProps = null;
        this.characterProps = null;
        this.tableProps = null;
    }

    // bits 10-12 of each sprm hold the property group it belongs to
    public static void processTableSprms(StructReader reader, int offset, int length, WordDoc doc,
        TableProperties2 tableProperties) {
        // The table group is 5: the id 0x5400 masks to 0x1400, which shifts down to 5. An id from
        // another group, or a parser that returns 0 or less, consumes only the 2-byte id. length
        // can end below zero when the last operand runs past it.
        while(length > 0) {
            int sprm = reader.readUnsignedShort(offset);
            int operandSize = 0;
            int operandOffset = offset + 2;
            if(5 == (sprm & 7168) >> 10) {
                if(FilterTrace.enabled) {
                    System.out.println("\t\t****************sprms(TAP)-std: " + Integer.toHexString(sprm));
                }

                operandSize = tableProperties.parseProperty(sprm, reader, operandOffset, doc);
            }
            else if(FilterTrace.enabled) {
                System.out.println("\t\t****************sprms(etc)-std: " + Integer.toHexString(sprm));
            }

            offset = operandOffset;
            length += -2;
            if(operandSize > 0) {
                length -= operandSize;
                offset = operandOffset + operandSize;
            }
        }
    }

    /**
     * The first 2 bytes are the style index; they are stored before the loop and counted against
     * length. Group 1 ids, such as 0x2403, go to applySprm. Example: length 8 with one entry whose
     * operand is 4 gives 8-2=6, then 6-2-4=0, and the loop ends.
     */
    public static void processParagraphSprms(StructReader reader, int offset, int length, ParagraphProperties paragraphProperties) {
        paragraphProperties.setIstd(reader.readUnsignedShort(offset));
        offset += 2;
        length -= 2;
        while(length > 0) {
            int sprm = reader.readUnsignedShort(offset);
            int operandSize = 0;
            int operandOffset = offset + 2;
            if(1 == (sprm & 7168) >> 10) {
                if(FilterTrace.enabled) {
                    System.out.println("\t\t****************sprms(PAP)-std: " + Integer.toHexString(sprm));
                }

                operandSize = paragraphProperties.applySprm(sprm, reader, operandOffset);
            }
            else if(FilterTrace.enabled) {
                System.out.println("\t\t****************sprms(etc)-std: " + Integer.toHexString(sprm));
            }

            offset = operandOffset;
            length += -2;
            if(operandSize > 0) {
                length -= operandSize;
                offset = operandOffset + operandSize;
            }
        }
    }

    /**
     * Same walk for group 2 ids, such as 0x0835, with no leading index.
     */
    public static void processCharacterSprms(StructReader reader, int offset, int length, RunProperties runProperties) {
        while(length > 0) {
            int sprm = reader.readUnsignedShort(offset);
            int operandSize = 0;
            int operandOffset = offset + 2;
            if(2 == (sprm & 7168) >> 10) {
                if(FilterTrace.enabled) {
                    System.out.println("\t\t****************sprms(CHP)-std: " + Integer.toHexString(sprm));
                }

                operandSize = runProperties.applySprm(sprm, reader, operandOffset);
            }
            else if(FilterTrace.enabled) {
                System.out.println("\t\t****************sprms(etc)-std: " + Integer.toHexString(sprm));
            }

            offset = operandOffset;
            length += -2;
            if(operandSize > 0) {
                length -= operandSize;
                offset = operandOffset + operandSize;
            }
        }
    }
}
