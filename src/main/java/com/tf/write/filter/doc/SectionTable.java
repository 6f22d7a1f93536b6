/*
 * Reads the section table: sectionCount + 1 four-byte positions followed by sectionCount
 * twelve-byte descriptors. When a descriptor's offset is not -1, the offset leads to a 2-byte
 * length in the document stream, and that many bytes of property opcodes are parsed into a
 * SectionProperties. The first section's properties then become the default. isSectionEnd and
 * getSection answer later queries from the stored position array and section list.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.structure.SectionProperties;
import com.tf.write.model.struct.StructReader;

import java.util.Vector;

public final class SectionTable {

    /**
     * Only set when section 0 has a descriptor offset other than -1.
     */
    private int firstSepxOffset;

    public Vector sections;

    public long[] sectionCps;


    public final void readSections(StructReader docStream, StructReader tableStream, int offset,
                                   int sectionCount, SectionProperties defaultSep) {
        if (FilterTrace.dump) {
            System.out.println("@@ readSEPX() @@@@@@@@@@@@@@@@@@@@@@@@@@@");
            System.out.println("\tnSEDCount: " + sectionCount);
        }

        checkTableLength(tableStream, offset, sectionCount);

        sections = new Vector(sectionCount);
        long fileOffset;
        // For sectionCount 2 at offset 100, positions come from 100, 104 and 108, and the
        // descriptors start at 112.
        sectionCps = new long[sectionCount + 1];

        for (int i = 0; i < sectionCount + 1; ++i) {
            fileOffset = tableStream.readUnsignedInt(offset);
            sectionCps[i] = fileOffset;
            offset += 4;

            if (FilterTrace.dump)
                FilterTrace.writeLine(0, "\tfcPLCFSED(Section): " + Long.toHexString(fileOffset));
        }

        SectionProperties lastSection;

        try {
            int i = 0;
            while (i < sectionCount) {
                // Each section descriptor is 12 bytes; fcSepx is read at offset 2

                lastSection = new SectionProperties();

                byte[] bSection = tableStream.readBytes(offset, 12);
                StructReader brSection = new StructReader(bSection);
                // A stored 0xFFFFFFFF becomes -1 after the int cast, marking a section with no
                // stored properties.
                int fcSepx = (int) brSection.readUnsignedInt(2);

                if (fcSepx != -1) {
                    if (i == 0)
                        firstSepxOffset = fcSepx;

                    if (FilterTrace.dump)
                        System.out.println("\tfcSepx: " + fcSepx);

                    // proceed to SepxGrpPrl, grpprl
                    int iOffset = fcSepx;
                    int count = docStream.readUnsignedShort(iOffset);
                    iOffset += 2;
                    // The 2-byte length counts only the opcode bytes after it, so reading starts 2
                    // bytes past fcSepx.
                    StructReader data = new StructReader(docStream.readBytes(iOffset, count));

                    lastSection.parseSprms(data, count);
                }
                sections.add(lastSection);

                offset += 12;

                if (FilterTrace.dump)
                    lastSection.dumpSection(i);

                ++i;
            }
        } catch (Exception e) {
            // A failure partway through keeps the sections added so far, and execution carries on
            // to set the default.
            System.err.println("Error: readSEPX " + e.toString());
            e.printStackTrace();
        }

        defaultSep.properties = ((SectionProperties) sections.get(0)).properties;

    }


    private static void checkTableLength(StructReader stream, int offset, int count) {
        // Computed in long so offset + 4*count cannot overflow int. The read at last touches the
        // final position entry before anything is allocated from count; for example offset 100 and
        // count 2 read at 108.
        long last = (long) offset + 4L * count;
        if (count < 0 || offset < 0 || last + 4 > Integer.MAX_VALUE)
            throw new IllegalArgumentException("Invalid count: " + count);
        stream.readUnsignedInt((int) last);
    }


    public final boolean isSectionEnd(int offset) {
        boolean found = false;
        // Looks for an exact match against every stored position, the final one included.
        for (int i = 0; i < sectionCps.length; i++) {
            if (sectionCps[i] == offset) {
                found = true;
                break;
            }
        }
        return found;
    }


    public final SectionProperties getSection(int index) {
        return (SectionProperties) sections.elementAt(index);
    }

}
