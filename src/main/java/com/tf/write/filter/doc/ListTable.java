/*
 * Reads list-related structures from table-stream offsets into public fields: the definitions with
 * their levels, the override headers with their per-override StyleFlags arrays, the level
 * properties, a level map and a string list. Each read method is independent and takes its own
 * starting offset. readLists covers two regions: the definitions at listDefOffset followed
 * directly by the level records, and the override headers at listLevelOffset followed by their
 * level data. A field stays null until its method runs, and calling a method again replaces that
 * field.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.structure.FontNameEntry;
import com.tf.write.filter.doc.structure.FormatHeader;
import com.tf.write.filter.doc.structure.ListDefinition;
import com.tf.write.filter.doc.structure.StyleFlags;
import com.tf.write.filter.doc.structure.TabList;
import com.tf.write.filter.doc.structure.TripleInt;
import com.tf.write.model.struct.StructReader;

import java.util.HashMap;
import java.util.Vector;

public final class ListTable {
	/** List levels */
	public Vector listLevels;
	/** List definitions */
	public ListDefinition[] listDefs;
	/** List overrides */
	public FormatHeader[] listOverrides;
	/** Specifications for Overriding List Levels */
	public Vector listLevelSpecs;
	/** String list */
	public Vector styleNames;
	/** List Level Props */
	public Vector listLevelProps;
	/** List Map */
	public HashMap listLevelMap;
	
	/**
	 * String 목록 읽기.
	 */
	public final void readStyleNames(StructReader reader, int higherOffset) {
        this.styleNames = DocUtil.readStringList(reader, higherOffset);
    }
	
	/**
	 * List Defs + List Overrides 읽기.
	 */
	public final void readLists(StructReader reader, int listDefOffset, int listLevelOffset) {
		/** List의 개수 */
        int lfoSize = reader.readUnsignedShort(listDefOffset);
        // Each definition takes a fixed 4 + 4 + 18 + 2 = 28 bytes, so definition i starts at
        // listDefOffset + 2 + 28*i.
        int offset = listDefOffset+2;
        /** 읽어야 할 전체 레벨 수 */
        int numLevels = 0;

        // read ListDefinitions
        this.listDefs = new ListDefinition[lfoSize];
        for (int i = 0; i < lfoSize; i++) {
            this.listDefs[i] = new ListDefinition();
            ListDefinition listDef = this.listDefs[i];
            // size가 28 byte 고정
            listDef.lsid = (int)reader.readUnsignedInt(offset);
            offset += 4;
            listDef.tplc = (int)reader.readUnsignedInt(offset);
            offset += 4;
            for (int k = 0; k < 9; k++) { // 2 * 9 byte
                listDef.rgistd[k] = (short)reader.readUnsignedShort(offset);
                offset += 2;
            }
            // 0x01(1bit) fSimpleList, 0x02(1bit) fRestartHdr, 0x04(1bit) fAutoNum,
            // 0x08(1bit) fPIdSet, 0x10(1bit) fHybrid, 0xe0(3bits) fInfo, 다음 byte reserved
            short ffp = (short)reader.readUnsignedByte(offset);
            listDef.fSimpleList = (short)(ffp & 0x01);
            listDef.fRestartHdr = (short)((ffp & 0x02) >> 1);
            listDef.fAutoNum = (short)((ffp & 0x04) >> 2);
            listDef.fPIdSet = (short)((ffp & 0x08) >> 3);
            listDef.fHybrid = (short)((ffp & 0x10) >> 4);
            listDef.fInfo = (short)((ffp & 0xe0) >> 5);
            // The pre-increment reads the byte after the flag byte, and the following offset++
            // moves past it, which keeps the 28-byte stride.
            listDef.reserved = (short)reader.readUnsignedByte(++offset);
            offset++;
            // simple list는 1 레벨, 아니면 9 레벨
            if (DocUtil.isValidFlag(listDefs[i].fSimpleList)) {
                numLevels++;
            } else {
                numLevels += 9;
            }
        }

        this.listLevels = new Vector();
        // Level records have variable length, so each readFrom returns the offset of the next one.
        // They start directly after the last definition and are stored in one flat Vector in file
        // order. For example, one simple and one non-simple definition give 1 + 9 = 10 records.
        for (int i = 0; i < numLevels; i++) {
            FontNameEntry numLevel = new FontNameEntry();
            offset = numLevel.readFrom(reader, offset);
            this.listLevels.add(numLevel);
        }

        // read ListOverrides
        int listOverrideCount = (int)reader.readUnsignedInt(listLevelOffset);
        int offset2 = listLevelOffset + 4;
        this.listOverrides = new FormatHeader[listOverrideCount];
        for (int i = 0; i < listOverrideCount; i++) {
            this.listOverrides[i] = new FormatHeader();
            this.listOverrides[i].read(reader, offset2); // 16 byte
            offset2 += 16;
        }

        // read LfoData
        this.listLevelSpecs = new Vector(listOverrideCount);
        // Level data starts right after the last 16-byte header and is read in the same order as
        // listOverrides, continuing from offset2.
        for (int i = 0; i < listOverrideCount; i++) {
            /** 현재 FormatHeader의 flag */
            short lfoStyleFlag = this.listOverrides[i].flags;
            // This 32-bit value is only looked at by the trace check; offset2 then skips it before
            // the StyleFlags records.
            long nofLfolvl = (int)reader.readUnsignedInt(offset2);
            if (FilterTrace.enabled) {
                FilterTrace.checkMessage(nofLfolvl == -1, "무슨 값이지? " + nofLfolvl);
            }
            offset2 += 4;
            StyleFlags[] lfoStyles = null;
            // The header's flags value gives how many StyleFlags records follow, each returning
            // the next offset. Zero or a negative value adds null, so index i in listLevelSpecs
            // still matches listOverrides[i].
            if (lfoStyleFlag > 0) {
                lfoStyles = new StyleFlags[lfoStyleFlag];
                for (int k = 0; k < lfoStyleFlag; k++) {
                    lfoStyles[k] = new StyleFlags();
                    offset2 = lfoStyles[k].read(reader, offset2);
                }
            }
            this.listLevelSpecs.add(lfoStyles);
        }
    }
	
	/**
	 * List level props(LVL Table)
	 */
	public final void readListLevelProps(StructReader reader, int higherOffset) {
        // Layout: a two-byte value checked only when tracing is on, then a 32-bit count, then
        // count variable-length TabList records, each read returning the offset of the next one.
        int o2 = higherOffset;
        if (FilterTrace.enabled) {
            int tplcIdPos = reader.readUnsignedShort(o2);
            FilterTrace.checkMessage(tplcIdPos == 0xffff, "lvl tplc 시작이 0xffff가 이닌경우 : " + tplcIdPos);
        }
        o2 += 2;
        long count = (int)reader.readUnsignedInt(o2);
        o2 += 4;
        this.listLevelProps = new Vector((int)count);
        for (int i = 0; i < (int)count; i++) {
            TabList tab = new TabList();
            o2 = tab.read(reader, o2);
            this.listLevelProps.addElement(tab);
        }
    }
	
	/**
	 * list level map 읽기.
	 */
	public final void readListLevelMap(StructReader reader, int offset) {
        // The first four bytes at offset are skipped, the next four are checked only when tracing
        // is on, and the entry count follows at offset + 8.
        int o2 = offset + 4;
        if (FilterTrace.enabled) {
            long reserved = reader.readUnsignedInt(o2);
            FilterTrace.checkMessageTrace(reserved == 0x06, "reserved가 6이외 값이 나오네요..." + reserved, true);
        }
        o2 += 4;
        long count = (int)reader.readUnsignedInt(o2);
        o2 += 4;
        listLevelMap = new HashMap((int)count);
        for (int i = 0; i < (int)count; i++) {
            TripleInt triple = new TripleInt();
            // Each entry is four bytes: a 16-bit start, then a 16-bit word whose low 12 bits are
            // count and whose bit 12 is end; for example, 0x1005 gives count 5 and end 1.
            triple.start = reader.readUnsignedShort(o2);
            int startFlag = reader.readUnsignedShort(o2 + 2);
            triple.count = startFlag & 0xfff; // 하위 12bits(0-11)
            triple.end = (startFlag & 0x1000) >> 12;
            o2 += 4;
            // Keyed by start, so a later entry with the same start replaces the earlier one.
            listLevelMap.put(new Integer(triple.start), triple);
        }
    }
}
