/*
 * Collects the table properties of one row by applying binary property modifiers one at a time.
 * parseProperty splits each modifier code into group, operation and operand type, reads the
 * operand from a StructReader and stores the result in a single string-keyed map. Typed getters
 * read that map back and return null for any property whose modifier never ran. Per-cell arrays
 * (boundaries, descriptors, borders, shadings, margins) are sized from the itcMac cell count, so a
 * modifier that sets that count has to come before the ones that fill per-cell data. clone copies
 * the map and the per-cell arrays, so a copy of the state can be kept as the older properties of a
 * revision.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.doc.TablePropertyReader;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.struct.StructReader;
import com.tf.write.model.struct.WordColor;

import java.util.HashMap;

public final class TableProperties2 implements Cloneable {
    /**
     * Holds every property under a string key: scalars as boxed Integers, per-cell data as arrays
     * or descriptor objects. A missing key means the matching modifier has not been applied, which
     * is why getters return null rather than a default value.
     */
    private HashMap properties = new HashMap();

    /**
     * Adopts the other object's map itself rather than a copy. Both objects then read and write
     * the same entries until one of them replaces its map, as case 58 of parseProperty does.
     */
    public final void copyFrom(TableProperties2 other) {
        this.properties = other.properties;
    }

    /**
     * Like the other getters, casts the stored value to its type and returns null when the key is
     * absent. The returned array is the live stored one, so edits to its elements show up in this
     * object.
     */
    public final Margins[] getCellMar() {
        return (Margins[]) this.properties.get("cellMar");
    }

    public final int[] getRgdxaCenter() {
        return (int[]) this.properties.get("rgdxaCenter");
    }

    public final ShadingDescriptor[] getRgshd() {
        return (ShadingDescriptor[]) this.properties.get("rgshd");
    }

    public final TableCellDescriptor[] getRgtc() {
        return (TableCellDescriptor[]) this.properties.get("rgtc");
    }

    public final Integer getRightFromText() {
        return (Integer) this.properties.get("rightFromText");
    }

    public final RecordHeader getTlp() {
        return (RecordHeader) this.properties.get("tlp");
    }

    public final Integer getTopFromText() {
        return (Integer) this.properties.get("topFromText");
    }

    /**
     * True when at least one of the eight floating-table positioning values, allowOverlap
     * included, has been set. The values themselves are not inspected, so a stored zero still
     * counts.
     */
    public final boolean hasTablePositioning() {
        return this.getLeftFromText() != null || this.getRightFromText() != null || this.getTopFromText() != null || this.getBottomFromText() != null || this.getTblpRelativeTo() != null || this.getTblpHorz() != null || this.getTblpVert() != null || this.getAllowOverlap() != null;
    }

    public final Integer getAllowOverlap() {
        return (Integer) this.properties.get("allowOverlap");
    }

    public final Integer getIstd() {
        return (Integer) this.properties.get("istd");
    }

    public final Integer getTblIndType() {
        return (Integer) this.properties.get("tblInd_type");
    }

    public final Integer getTblIndW() {
        return (Integer) this.properties.get("tblInd_w");
    }

    public final Integer getTblWType() {
        return (Integer) this.properties.get("tblW_type");
    }

    public final Integer getTblWW() {
        return (Integer) this.properties.get("tblW_w");
    }

    public final Integer getTblpVert() {
        return (Integer) this.properties.get("tblp_vert");
    }

    public final Integer getTblpHorz() {
        return (Integer) this.properties.get("tblp_horz");
    }

    public final Integer getTblpRelativeTo() {
        return (Integer) this.properties.get("tblp_relativeTo");
    }

    public final TablePropertyReader getTblStylePr() {
        return (TablePropertyReader) this.properties.get("tblStylePr");
    }

    public final ShadingDescriptor getTblShd() {
        return (ShadingDescriptor) this.properties.get("tblShd");
    }

    public final Integer getWBeforeType() {
        return (Integer) this.properties.get("wBefore_type");
    }

    public final Integer getWBeforeW() {
        return (Integer) this.properties.get("wBefore_w");
    }

    public final Integer getWAfterType() {
        return (Integer) this.properties.get("wAfter_type");
    }

    public final Integer getWAfterW() {
        return (Integer) this.properties.get("wAfter_w");
    }

    public final Integer getFBidiVisual() {
        return (Integer) this.properties.get("fBidiVisual");
    }

    public final Integer getTblStyleRowBandSize() {
        return (Integer) this.properties.get("tblStyleRowBandSize");
    }

    public final Integer getTblStyleColBandSize() {
        return (Integer) this.properties.get("tblStyleColBandSize");
    }

    public final Integer getFBiDi() {
        return (Integer) this.properties.get("fBiDi");
    }

    /**
     * The private setters box the value and store it under the same key their getter reads.
     * parseProperty uses them to fill this object, and case 58 and clone use them to fill a fresh
     * object.
     */
    private void setItcMac(int value) {
        this.properties.put("itcMac", new Integer(value));
    }

    private void setJc(int value) {
        this.properties.put("jc", new Integer(value));
    }

    private void setPropsRM(TableProperties2 value) {
        this.properties.put("propsRM", value);
    }

    private void setTblWType(int value) {
        this.properties.put("tblW_type", new Integer(value));
    }

    private void setTblWW(int value) {
        this.properties.put("tblW_w", new Integer(value));
    }

    private void setRgdxaCenter(int[] value) {
        this.properties.put("rgdxaCenter", value);
    }

    private void setRgshd(ShadingDescriptor[] value) {
        this.properties.put("rgshd", value);
    }

    private void setRgtc(TableCellDescriptor[] value) {
        this.properties.put("rgtc", value);
    }

    private void setTlp(RecordHeader value) {
        this.properties.put("tlp", value);
    }

    private void setTblShd(ShadingDescriptor value) {
        this.properties.put("tblShd", value);
    }

    private void setRgBrcTable(BorderSet value) {
        this.properties.put("rgBrcTable", value);
    }

    private void setRgBrcCells(BorderSet[] value) {
        this.properties.put("rgBrcCells", value);
    }

    private void setCellMar(Margins[] value) {
        this.properties.put("cellMar", value);
    }

    private void setPropRMark(RevisionMark value) {
        this.properties.put("propRMark", value);
    }

    private void setTblCellMar(Margins value) {
        this.properties.put("tblCellMar", value);
    }

    /**
     * Applies one table property modifier read at the given offset and returns
     * the size of its operand.
     */
    public final int parseProperty(int sprm, StructReader reader, int offset, WordDoc doc) {
        // Stays 0 for modifiers outside the table group. Inside it, cases with variable-length
        // operands set it from their length byte, and the step after the switch replaces it for
        // every fixed-size operand type.
        int size = 0;
        // only modifiers of the table group (5) are handled here
        if (5 != (sprm & 0x1c00) >> 10) {
            size = 0;
        } else {
            // Bits 13 to 15 give the operand type and bits 0 to 8 the operation. For example,
            // 0x5400 gives group 0x1400 >> 10 = 5, operation 0 (the jc case) and operand type
            // 0x4000 >> 13 = 2. 0xD608 gives operation 8 and operand type 6, the variable-length
            // kind.
            int operandType = (0xe000 & sprm) >> 13;
            switch (sprm & 0x1ff) {
                case 0:
                    // Stores the row justification as a signed short; case 138 writes the same
                    // key.
                    this.setJc((short) reader.readShort(offset));
                    if (FilterTrace.dump) {
                        System.out.println("jc: " + this.getJc().intValue());
                    }
                    break;
                case 1: {
                    short dxaLeft = (short) reader.readShort(offset);
                    int[] centers = this.getOrCreateDxaCenters();
                    // Moves the whole row so its left edge lands at dxaLeft. The current left edge
                    // is centers[0] plus the gap half, so with centers[0] = 100, gap 50 and
                    // dxaLeft 200 the shift is 50, and every boundary moves right by 50.
                    int shift = dxaLeft - (centers[0] + this.getGapHalf());

                    // Covers itcMac + 1 boundaries, one more than the cell count, which
                    // getOrCreateDxaCenters guarantees the array can hold.
                    for (int index = 0; index <= this.getCellCount(); ++index) {
                        centers[index] += shift;
                    }

                    // Stores the array back because getOrCreateDxaCenters may have returned a new
                    // or larger array that is not yet in the map; the other cases store their
                    // arrays back for the same reason.
                    this.setRgdxaCenter(centers);
                    if (FilterTrace.dump) {
                        System.out.println("dxaLeft: " + shift);
                    }
                    break;
                }
                case 2: {
                    short gapHalf = (short) reader.readShort(offset);
                    int[] centers = this.getOrCreateDxaCenters();
                    // Must run before the new gap is stored, because getGapHalf still returns the
                    // old value here. Going from gap 50 to gap 80 lowers centers[0] by 30, so the
                    // left edge centers[0] + gap stays where it was.
                    centers[0] += this.getGapHalf() - gapHalf;
                    this.setRgdxaCenter(centers);
                    // Stores the new gap, so later case 1 and case 2 modifiers measure from it.
                    this.properties.put("dxaGapHalf", new Integer(gapHalf));
                    if (FilterTrace.dump) {
                        System.out.println("dxaGapHalfNew: " + (int) gapHalf + "  rgdxaCenter[0]: " + centers[0]);
                    }
                    break;
                }
                case 3: {
                    // Kept as a raw value; isCantSplit later turns it into a boolean through
                    // DocUtil.isValidFlag, and isTableHeader does the same for case 4.
                    int cantSplit = reader.readUnsignedShort(offset);
                    this.properties.put("fCantSplit", new Integer(cantSplit));
                    if (FilterTrace.dump) {
                        System.out.println("fCantSplit: " + this.getFCantSplit().intValue());
                    }
                    break;
                }
                case 4: {
                    int tableHeader = reader.readUnsignedShort(offset);
                    this.properties.put("fTableHeader", new Integer(tableHeader));
                    if (FilterTrace.dump) {
                        System.out.println("fTableHeader: " + this.getFTableHeader().intValue());
                    }
                    break;
                }
                case 5: {
                    // The operand is one length byte followed by 4-byte borders. The count is
                    // capped at 6, so a length of 24 fills slots 0 to 5 of the table border set,
                    // and bytes beyond six borders are not read.
                    int pos = offset + 1;
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    // Reuses the stored table border set when there is one, so slots this operand
                    // does not reach keep their earlier values.
                    BorderSet tableBorders = this.getOrCreateTableBorders();
                    int count = length / 4;
                    if (count > 6) {
                        count = 6;
                    }

                    for (int index = 0; index < count; ++index) {
                        tableBorders.readBorder(index, reader, pos);
                        pos += 4;
                    }

                    this.setRgBrcTable(tableBorders);
                    break;
                }
                case 6:
                    // Reads only the length byte so the operand can be stepped over; nothing is
                    // stored. Cases 22, 49 and 113 do the same.
                    size = reader.readUnsignedByte(offset) + 1;
                    break;
                case 7: {
                    if (FilterTrace.dump) {
                        System.out.println("dyaRowHeight: " + (int) (short) reader.readShort(offset));
                    }

                    // Row height is kept as a signed short, so negative values survive. isEmpty
                    // treats any stored height as content.
                    short rowHeight = (short) reader.readShort(offset);
                    this.properties.put("dyaRowHeight", new Integer(rowHeight));
                    break;
                }
                case 8: {
                    // Here the length is read as a short at offset. The cell count byte sits two
                    // bytes in, and the boundary table follows it directly.
                    int length = reader.readShort(offset);
                    int pos = offset + 2;
                    size = length + 1;
                    int dataPos = pos + 1;
                    // The cell count is stored before the arrays are fetched, so
                    // getOrCreateDxaCenters, getOrCreateCellAttrs and getOrCreateBorderCells size
                    // them for the new count.
                    this.setItcMac(reader.readUnsignedByte(pos));
                    int[] centers = this.getOrCreateDxaCenters();

                    // Reads itcMac + 1 signed 2-byte boundaries. With 3 cells that is 4 values
                    // taking 8 bytes.
                    for (int index = 0; index < this.getCellCount() + 1; ++index) {
                        centers[index] = (short) reader.readShort(dataPos);
                        dataPos += 2;
                    }

                    this.setRgdxaCenter(centers);
                    TableCellDescriptor[] cells = this.getOrCreateCellAttrs();
                    BorderSet[] cellBorders = this.getOrCreateBorderCells();
                    // Bytes left after the boundaries hold cell descriptors. With 3 cells and a
                    // length of 68, (68 - 8) / 20 = 3 descriptors are read, and that count is
                    // capped by the sizes of both cell arrays.
                    if (length > (this.getCellCount() + 1) * 2) {
                        // each cell descriptor takes 20 bytes
                        int descriptorCount = (length - (this.getCellCount() + 1) * 2) / 20;
                        descriptorCount = Math.min(descriptorCount, Math.min(cells.length, cellBorders.length));

                        for (int index = 0; index < descriptorCount; ++index) {
                            TableCellDescriptor cell = cells[index];
                            // The first 2 bytes of a descriptor are a bit field, split below into
                            // the merge, orientation, fit and hide flags. Bits 7 and 8 give vAlign
                            // and bits 9 to 11 give textDirection.
                            short flags = (short) reader.readShort(dataPos);
                            int fieldPos = dataPos + 2;
                            cell.fFirstMerged = (short) (flags & 1);
                            cell.fMerged = (short) ((flags & 2) >> 1);
                            cell.fVertical = (short) ((flags & 4) >> 2);
                            cell.fBackward = (short) ((flags & 8) >> 3);
                            cell.fRotateFont = (short) ((flags & 0x10) >> 4);
                            cell.flags = (short) ((flags & 0x20) >> 5);
                            cell.fVertMerge = (short) ((flags & 0x40) >> 6);
                            cell.vAlign = (short) ((flags & 0x180) >> 7);
                            cell.textDirection = (short) ((flags & 0xe00) >> 9);
                            cell.fFitText = (byte) ((flags & 0x1000) >> 12);
                            cell.fFlags = (byte) ((flags & 0x2000) >> 13);
                            cell.hideMark = (byte) ((flags & 0xc000) >> 14);
                            // After the flags come the width and four 4-byte borders in the order
                            // top, left, bottom, right. These are then copied into slots 0 to 3 of
                            // the cell's BorderSet.
                            cell.width = (short) reader.readShort(fieldPos);
                            fieldPos += 2;
                            cell.topBorder.read(reader, fieldPos);
                            fieldPos += 4;
                            cell.leftBorder.read(reader, fieldPos);
                            fieldPos += 4;
                            cell.bottomBorder.read(reader, fieldPos);
                            cell.rightBorder.read(reader, fieldPos + 4);
                            cellBorders[index].setBorder(0, cells[index].topBorder);
                            cellBorders[index].setBorder(1, cells[index].leftBorder);
                            cellBorders[index].setBorder(2, cells[index].bottomBorder);
                            cellBorders[index].setBorder(3, cells[index].rightBorder);
                            // Advances by the fixed descriptor size, independent of fieldPos.
                            dataPos += 20;
                        }
                    }

                    this.setRgtc(cells);
                    this.setRgBrcCells(cellBorders);
                    break;
                }
                case 9: {
                    // Each cell shading takes 2 bytes after the length byte. The shading array is
                    // not grown here, so count is the smaller of length / 2 and its size.
                    int pos = offset + 1;
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    ShadingDescriptor[] shadings = this.getOrCreateCellShd();
                    int count = Math.min(length / 2, shadings.length);

                    for (int index = 0; index < count; ++index) {
                        shadings[index].read(reader, index * 2 + pos);
                    }

                    this.setRgshd(shadings);
                    break;
                }
                case 10: {
                    // Reuses any existing look record and overwrites its style index and flags.
                    // Besides the split bits, grfatl keeps the whole flag word.
                    RecordHeader look = this.getTlp();
                    if (look == null) {
                        look = new RecordHeader();
                    }

                    look.itl = (short) reader.readShort(offset);
                    short flags = (short) reader.readShort(offset + 2);
                    look.fBorders = (byte) (flags & 1);
                    look.fShading = (byte) ((flags & 2) >> 1);
                    look.fFont = (byte) ((flags & 4) >> 2);
                    look.fColor = (byte) ((flags & 8) >> 3);
                    look.fBestFit = (byte) ((flags & 0x10) >> 4);
                    look.fHdrRows = (byte) ((flags & 0x20) >> 5);
                    look.fLastRow = (byte) ((flags & 0x40) >> 6);
                    look.fHdrCols = (byte) ((flags & 0x80) >> 7);
                    look.fLastCol = (byte) ((flags & 0x100) >> 8);
                    look.grfatl = flags;
                    this.setTlp(look);
                    size = 0;
                    break;
                }
                case 11: {
                    // Stored raw; isBiDi converts it with DocUtil.isValidFlag.
                    int biDi = reader.readShort(offset);
                    this.properties.put("fBiDi", new Integer(biDi));
                    if (FilterTrace.dump) {
                        System.out.println("fBiDi: " + this.getFBiDi().intValue());
                    }
                    break;
                }
                case 13: {
                    // Cases 13 to 17, 30 and 31 store the floating-table position values that
                    // hasTablePositioning and sameProps inspect.
                    int relativeTo = reader.readUnsignedByte(offset);
                    this.properties.put("tblp_relativeTo", new Integer(relativeTo));
                    if (FilterTrace.dump) {
                        System.out.println("table position relative to: " + reader.readUnsignedByte(offset));
                    }
                    break;
                }
                case 14: {
                    short horz = (short) reader.readShort(offset);
                    this.properties.put("tblp_horz", new Integer(horz));
                    if (FilterTrace.dump) {
                        System.out.println("table position - horz: " + (int) (short) reader.readShort(offset));
                    }
                    break;
                }
                case 15: {
                    short vert = (short) reader.readShort(offset);
                    this.properties.put("tblp_vert", new Integer(vert));
                    if (FilterTrace.dump) {
                        System.out.println("table position - vert: " + (int) (short) reader.readShort(offset));
                    }
                    break;
                }
                case 16: {
                    short leftFromText = (short) reader.readShort(offset);
                    this.properties.put("leftFromText", new Integer(leftFromText));
                    if (FilterTrace.dump) {
                        System.out.println("leftFromText: " + (int) (short) reader.readShort(offset));
                    }
                    break;
                }
                case 17: {
                    short topFromText = (short) reader.readShort(offset);
                    this.properties.put("topFromText", new Integer(topFromText));
                    size = 0;
                    break;
                }
                case 18: {
                    int pos = offset + 1;
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    ShadingDescriptor[] shadings = this.getOrCreateCellShd();
                    // Colored shadings take 10 bytes each, so a length of 30 updates up to 3
                    // cells, again capped by the array size. Case 112 reads the same layout.
                    int count = Math.min(length / 10, shadings.length);

                    for (int index = 0; index < count; ++index) {
                        shadings[index].readColors(reader, index * 10 + pos);
                    }

                    this.setRgshd(shadings);
                    break;
                }
                case 19: {
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    BorderSet tableBorders = this.getOrCreateTableBorders();
                    // Each entry is 8 bytes and only its color is read. A slot without a border
                    // gets a new BorderCode first, so readColor has a target.
                    int count = length / 8;
                    int index = 0;
                    int pos = offset + 1;

                    while (index < count) {
                        BorderCode border = tableBorders.getBorder(index);
                        if (border == null) {
                            border = new BorderCode();
                            tableBorders.setBorder(index, border);
                        }

                        border.readColor(reader, pos);
                        index++;
                        pos += 8;
                    }

                    this.setRgBrcTable(tableBorders);
                    break;
                }
                case 20:
                    // A type byte is followed by a signed 2-byte width. getTblWidthType maps the
                    // type through convertWidthType.
                    this.setTblWType(reader.readUnsignedByte(offset));
                    this.setTblWW((short) reader.readShort(offset + 1));
                    size = 0;
                    break;
                case 21: {
                    // Stored raw; getTblLayout inverts values 0 and 1.
                    int layout = reader.readUnsignedByte(offset);
                    this.properties.put("tblLayout", new Integer(layout));
                    size = 0;
                    break;
                }
                case 22:
                    size = reader.readUnsignedByte(offset) + 1;
                    break;
                case 23: {
                    int type = reader.readUnsignedByte(offset);
                    // Width before the row: a type byte, then a signed width. isEmpty ignores a
                    // zero width, and case 24 stores the width after the row the same way.
                    this.properties.put("wBefore_type", new Integer(type));
                    short width = (short) reader.readShort(offset + 1);
                    this.properties.put("wBefore_w", new Integer(width));
                    size = 0;
                    break;
                }
                case 24: {
                    int type = reader.readUnsignedByte(offset);
                    this.properties.put("wAfter_type", new Integer(type));
                    short width = (short) reader.readShort(offset + 1);
                    this.properties.put("wAfter_w", new Integer(width));
                    size = 0;
                    break;
                }
                case 26: {
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    // Cases 26 to 29 differ only in the side passed to readCellBorders: 0 top, 1
                    // left, 2 bottom, 3 right, as in case 8. readCellBorders edits the stored
                    // array in place and does nothing while no cell border array exists.
                    readCellBorders(this.getRgBrcCells(), 0, length, reader, offset + 1);
                    break;
                }
                case 27: {
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    readCellBorders(this.getRgBrcCells(), 1, length, reader, offset + 1);
                    break;
                }
                case 28: {
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    readCellBorders(this.getRgBrcCells(), 2, length, reader, offset + 1);
                    break;
                }
                case 29: {
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    readCellBorders(this.getRgBrcCells(), 3, length, reader, offset + 1);
                    break;
                }
                case 30: {
                    short rightFromText = (short) reader.readShort(offset);
                    this.properties.put("rightFromText", new Integer(rightFromText));
                    if (FilterTrace.dump) {
                        System.out.println("rightFromText: " + (int) (short) reader.readShort(offset));
                    }
                    break;
                }
                case 31: {
                    short bottomFromText = (short) reader.readShort(offset);
                    this.properties.put("bottomFromText", new Integer(bottomFromText));
                    size = 0;
                    break;
                }
                case 32: {
                    int pos = offset + 1;
                    size = reader.readUnsignedByte(offset) + 1;
                    // Runs only when the row has cells and the document's paragraph properties
                    // carry an in-table value. Cases 33, 35, 44 and 53 use the same guard.
                    if (this.getCellCount() > 0 && doc.paragraphProps.getFInTable() != null) {
                        BorderSet[] cellBorders = this.getOrCreateBorderCells();
                        int first = reader.readUnsignedShort(pos);
                        int limit = reader.readUnsignedShort(pos + 1);
                        int sides = reader.readUnsignedShort(pos + 2);
                        int borderPos = pos + 3;
                        // The limit is clamped to the border array, so cells past its end are left
                        // alone.
                        limit = Math.min(limit, cellBorders.length);

                        for (; first < limit; first++) {
                            // Each set bit of sides picks one slot, and all picked slots read the
                            // same border bytes: bit 1 slot 0, 2 slot 1, 4 slot 2, 8 slot 3, 0x10
                            // slot 6 and 0x20 slot 7. With sides = 5, slots 0 and 2 of every cell
                            // in the range get the border.
                            if ((sides & 8) != 0) {
                                cellBorders[first].readBorder(3, reader, borderPos);
                            }

                            if ((sides & 4) != 0) {
                                cellBorders[first].readBorder(2, reader, borderPos);
                            }

                            if ((sides & 2) != 0) {
                                cellBorders[first].readBorder(1, reader, borderPos);
                            }

                            if ((sides & 1) != 0) {
                                cellBorders[first].readBorder(0, reader, borderPos);
                            }

                            if ((sides & 0x20) != 0) {
                                cellBorders[first].readBorder(7, reader, borderPos);
                            }

                            if ((sides & 0x10) != 0) {
                                cellBorders[first].readBorder(6, reader, borderPos);
                            }
                        }

                        this.setRgBrcCells(cellBorders);
                    }
                    break;
                }
                case 33:
                    if (this.getCellCount() > 0 && doc.paragraphProps.getFInTable() != null) {
                        int[] centers = this.getOrCreateDxaCenters();
                        int first = reader.readUnsignedShort(offset);
                        int inserted = reader.readUnsignedShort(offset + 1);
                        // Inserts cells before boundary first. With 3 cells, first = 1 and
                        // inserted = 2, the array grows to at least 6 entries, boundaries 1 to 3
                        // move to 3 to 5 through a temporary copy, slots 1 and 2 get the value
                        // read at offset + 2, and itcMac becomes 5. A first beyond the cell count
                        // changes nothing.
                        if (first <= this.getCellCount()) {
                            centers = ensureCapacity(centers, this.getCellCount() + inserted + 1);
                            int tailLength = this.getCellCount() - first + 1;
                            int[] tail = new int[tailLength];
                            System.arraycopy(centers, first, tail, 0, tailLength);
                            System.arraycopy(tail, 0, centers, first + inserted, tailLength);

                            for (int index = 0; index < inserted; ++index) {
                                centers[first + index] = (short) reader.readShort(offset + 2);
                            }

                            this.setRgdxaCenter(centers);
                            this.setItcMac(this.getCellCount() + inserted);
                        }
                        size = 0;
                    }
                    break;
                case 34: {
                    int[] centers = this.getOrCreateDxaCenters();
                    // Sets the left boundary directly, without the gap adjustment of case 1.
                    centers[0] = (short) reader.readShort(offset);
                    this.setRgdxaCenter(centers);
                    size = 0;
                    break;
                }
                case 35:
                    if (this.getCellCount() > 0 && doc.paragraphProps.getFInTable() != null) {
                        int[] centers = this.getOrCreateDxaCenters();
                        int pos = offset + 1;
                        int from = reader.readUnsignedByte(offset);
                        int to = reader.readUnsignedByte(pos);
                        TableCellDescriptor[] cells = this.getOrCreateCellAttrs();
                        // Both indices must fall inside the boundary array and from must fall
                        // inside the cell array, otherwise nothing changes. Boundary to becomes
                        // boundary from plus the signed width, e.g. 1000 + 500 = 1500, and cell
                        // from gets width 500 and textDirection 3.
                        if (from < centers.length && to < centers.length && from < cells.length) {
                            centers[to] = (short) reader.readShort(pos + 1) + centers[from];
                            this.setRgdxaCenter(centers);
                            cells[from].width = centers[to] - centers[from];
                            cells[from].textDirection = 3;
                            this.setRgtc(cells);
                        }
                        size = 0;
                    }
                    break;
                case 36: {
                    int first = reader.readUnsignedShort(offset);
                    int limit = reader.readUnsignedShort(offset + 1);
                    TableCellDescriptor[] cells = this.getOrCreateCellAttrs();
                    // Marks a horizontal merge over [first, limit). With first 2 and limit 5, cell
                    // 2 becomes the first merged cell and cells 3 and 4 are merged into it. limit
                    // is clamped to the cell array.
                    if (first < cells.length) {
                        cells[first].fFirstMerged = 1;
                    }
                    limit = Math.min(limit, cells.length);

                    for (int index = first + 1; index < limit; ++index) {
                        cells[index].fMerged = 1;
                    }

                    this.setRgtc(cells);
                    size = 0;
                    break;
                }
                case 37: {
                    int first = reader.readUnsignedShort(offset);
                    int limit = reader.readUnsignedShort(offset + 1);
                    TableCellDescriptor[] cells = this.getOrCreateCellAttrs();
                    limit = Math.min(limit, cells.length);

                    // Clears both merge flags for each cell in [first, limit), undoing what case
                    // 36 sets.
                    for (; first < limit; first++) {
                        cells[first].fFirstMerged = 0;
                        cells[first].fMerged = 0;
                    }

                    this.setRgtc(cells);
                    size = 0;
                    break;
                }
                case 38:
                    // A fixed 5, which the operand-type step after the switch replaces unless the
                    // type is 6.
                    size = 5;
                    break;
                case 39: {
                    ShadingDescriptor[] shadings = this.getOrCreateCellShd();
                    int pos = offset + 1;
                    int first = reader.readUnsignedShort(offset);
                    int shadingPos = pos + 1;
                    // Every cell in the range reads the same shading bytes at shadingPos. The
                    // limit is clamped to the shading array.
                    int limit = Math.min(reader.readUnsignedShort(pos), shadings.length);

                    for (; first < limit; first++) {
                        shadings[first].read(reader, shadingPos);
                    }

                    this.setRgshd(shadings);
                    size = 0;
                    break;
                }
                case 40: {
                    ShadingDescriptor[] shadings = this.getOrCreateCellShd();
                    int pos = offset + 1;
                    int first = reader.readUnsignedShort(offset);
                    int shadingPos = pos + 1;
                    int limit = Math.min(reader.readUnsignedShort(pos), shadings.length);

                    for (; first < limit; first++) {
                        // odd cells only
                        if (first / 2 != (first + 1) / 2) {
                            // For first running from 2 to 5, the test passes for 3 and 5 (3 / 2 =
                            // 1 but 4 / 2 = 2) and fails for 2 and 4, so only cells 3 and 5 are
                            // read.
                            shadings[first].read(reader, shadingPos);
                        }
                    }

                    this.setRgshd(shadings);
                    size = 0;
                    break;
                }
                case 41: {
                    TableCellDescriptor[] cells = this.getOrCreateCellAttrs();
                    int flags = reader.readUnsignedShort(offset);

                    // Gives the same three orientation bits to cells 0 through itcMac - 1.
                    for (int index = 0; index < this.getCellCount(); ++index) {
                        cells[index].fVertical = (short) (flags & 1);
                        cells[index].fBackward = (short) ((flags & 2) >> 1);
                        cells[index].fRotateFont = (short) ((flags & 4) >> 2);
                    }

                    this.setRgtc(cells);
                    size = 0;
                    break;
                }
                case 42:
                    size = 0;
                    break;
                case 43: {
                    int pos = offset + 1;
                    size = reader.readUnsignedByte(offset);
                    TableCellDescriptor[] cells = this.getOrCreateCellAttrs();
                    // The vertical merge state selects one of three flag pairs: 0 clears both, 1
                    // sets flags only, and 2 sets flags and fVertMerge. Any other value leaves the
                    // cell unchanged and only raises a trace when FilterTrace.DEBUG is on.
                    int index = reader.readUnsignedShort(pos);
                    if (index < cells.length) {
                        switch (reader.readUnsignedShort(pos + 1)) {
                            case 0:
                                cells[index].flags = 0;
                                cells[index].fVertMerge = 0;
                                break;
                            case 1:
                                cells[index].flags = 1;
                                cells[index].fVertMerge = 0;
                                break;
                            case 2:
                                cells[index].flags = 1;
                                cells[index].fVertMerge = 1;
                                break;
                            default:
                                if (FilterTrace.DEBUG) {
                                    FilterTrace.checkMessageTrace(false, "Invalid Value", true);
                                }
                                break;
                        }
                    }

                    this.setRgtc(cells);
                    break;
                }
                case 44: {
                    int pos = offset + 1;
                    size = reader.readUnsignedByte(offset) + 1;
                    if (this.getCellCount() > 0 && doc.paragraphProps.getFInTable() != null) {
                        TableCellDescriptor[] cells = this.getOrCreateCellAttrs();
                        // Sets vAlign to the same byte for each cell in [first, limit), with limit
                        // clamped to the cell array.
                        int first = reader.readUnsignedByte(pos);
                        int limit = reader.readUnsignedByte(pos + 1);
                        int align = reader.readUnsignedByte(pos + 2);
                        limit = Math.min(limit, cells.length);

                        for (; first < limit; first++) {
                            if (first >= cells.length) {
                                System.out.println();
                            }

                            cells[first].vAlign = (short) align;
                        }

                        this.setRgtc(cells);
                    }
                    break;
                }
                case 47: {
                    int pos = offset + 1;
                    size = reader.readUnsignedByte(offset) + 1;
                    BorderSet[] cellBorders = this.getOrCreateBorderCells();
                    int first = reader.readUnsignedShort(pos);
                    int limit = reader.readUnsignedShort(pos + 1);
                    int sides = reader.readUnsignedShort(pos + 2);
                    int borderPos = pos + 3;
                    limit = Math.min(limit, cellBorders.length);

                    for (; first < limit; first++) {
                        // A fresh BorderCode holding only a color is made for each cell. It is
                        // shared by all the sides selected for that cell, with the same side bits
                        // as case 32.
                        BorderCode border = new BorderCode();
                        border.readColor(reader, borderPos);
                        if ((sides & 8) != 0) {
                            cellBorders[first].setBorder(3, border);
                        }

                        if ((sides & 4) != 0) {
                            cellBorders[first].setBorder(2, border);
                        }

                        if ((sides & 2) != 0) {
                            cellBorders[first].setBorder(1, border);
                        }

                        if ((sides & 1) != 0) {
                            cellBorders[first].setBorder(0, border);
                        }

                        if ((sides & 0x20) != 0) {
                            cellBorders[first].setBorder(7, border);
                        }

                        if ((sides & 0x10) != 0) {
                            cellBorders[first].setBorder(6, border);
                        }
                    }

                    this.setRgBrcCells(cellBorders);
                    break;
                }
                case 49:
                    size = reader.readUnsignedByte(offset) + 1;
                    break;
                case 50: {
                    int pos = offset + 1;
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    // When FilterTrace.DEBUG is on, a trace is raised unless the operand length is
                    // 6.
                    if (FilterTrace.DEBUG) {
                        FilterTrace.checkMessageTrace(length == 6,
                                "cell margin\uc744 \ub2e4\ub974\uac8c \uc124\uc815\ud574\uc57c \ud558\uaca0\ub124\uc694.",
                                true);
                    }

                    Margins[] margins = this.getOrCreateCellMargins();
                    int first = reader.readUnsignedShort(pos);
                    int limit = reader.readUnsignedShort(pos + 1);
                    int end = this.getCellCount();
                    // The range end is limit when the cell count covers the range width, otherwise
                    // the cell count. With 4 cells, first 0 and limit 3 the end is 3; with 2 cells
                    // and limit 5 it is 2. The end is then clamped to the margin array.
                    if (end >= limit - first) {
                        end = limit;
                    }
                    end = Math.min(end, margins.length);

                    int sides = reader.readUnsignedShort(pos + 2);
                    // One MarginWidth is read once and shared by every selected side of every cell
                    // in the range: bit 1 left, 2 top, 4 right, 8 bottom.
                    MarginWidth width = new MarginWidth(reader, pos + 3);

                    for (; first < end; first++) {
                        if ((sides & 8) != 0) {
                            margins[first].bottom = width;
                        }

                        if ((sides & 4) != 0) {
                            margins[first].right = width;
                        }

                        if ((sides & 2) != 0) {
                            margins[first].top = width;
                        }

                        if ((sides & 1) != 0) {
                            margins[first].left = width;
                        }
                    }

                    this.setCellMar(margins);
                    break;
                }
                case 51: {
                    int pos = offset + 1;
                    size = reader.readUnsignedByte(offset) + 1;
                    // Spacing is a 64-row table holding four sides per cell, created on first use.
                    // The loop limit is clamped to its row count.
                    int[][] spacing = this.getCellSpacing();
                    if (spacing == null) {
                        spacing = new int[64][4];
                    }

                    // The operand fields are first at offset + 1, limit at offset + 2, a sides
                    // byte at offset + 3 and the signed value at offset + 5. Bit 1 writes column
                    // 0, bit 2 column 1, bit 4 column 2 and bit 8 column 3.
                    int first = reader.readUnsignedShort(pos);
                    pos++;
                    int limit = reader.readUnsignedShort(pos);
                    int sidesPos = pos + 1;
                    int sides = reader.readUnsignedByte(sidesPos);
                    int valuePos = sidesPos + 2;
                    limit = Math.min(limit, spacing.length);

                    for (; first < limit; first++) {
                        if ((sides & 8) != 0) {
                            spacing[first][3] = reader.readShort(valuePos);
                        }

                        if ((sides & 4) != 0) {
                            spacing[first][2] = reader.readShort(valuePos);
                        }

                        if ((sides & 2) != 0) {
                            spacing[first][1] = reader.readShort(valuePos);
                        }

                        if ((sides & 1) != 0) {
                            spacing[first][0] = reader.readShort(valuePos);
                        }
                    }

                    this.properties.put("cellSpacing", spacing);
                    break;
                }
                case 52: {
                    int pos = offset + 1;
                    size = reader.readUnsignedByte(offset) + 1;
                    // Table-wide default margins: one MarginWidth read at pos + 3 goes to each
                    // side whose bit is set. The loop repeats the same assignments, so any range
                    // with first < limit gives the same result, and an empty range leaves the
                    // margins as they were.
                    Margins tableMargins = this.getTblCellMar();
                    if (tableMargins == null) {
                        tableMargins = new Margins();
                    }

                    int first = reader.readUnsignedShort(pos);
                    int limit = reader.readUnsignedShort(pos + 1);
                    int sides = reader.readUnsignedShort(pos + 2);
                    MarginWidth width = new MarginWidth();
                    width.readFrom(reader, pos + 3);

                    for (; first < limit; first++) {
                        if ((sides & 8) != 0) {
                            tableMargins.bottom = width;
                        }

                        if ((sides & 4) != 0) {
                            tableMargins.right = width;
                        }

                        if ((sides & 2) != 0) {
                            tableMargins.top = width;
                        }

                        if ((sides & 1) != 0) {
                            tableMargins.left = width;
                        }
                    }

                    this.setTblCellMar(tableMargins);
                    break;
                }
                case 53: {
                    int pos = offset + 1;
                    size = reader.readUnsignedByte(offset) + 1;
                    // Gives one width and width type to each cell in [first, limit). The type goes
                    // into the textDirection field, and limit is clamped to the cell array.
                    if (this.getCellCount() > 0 && doc.paragraphProps.getFInTable() != null) {
                        int first = reader.readUnsignedByte(pos);
                        int limit = reader.readUnsignedByte(pos + 1);
                        int widthType = reader.readUnsignedShort(pos + 2);
                        int width = reader.readShort(pos + 3);
                        TableCellDescriptor[] cells = this.getOrCreateCellAttrs();
                        limit = Math.min(limit, cells.length);

                        for (; first < limit; first++) {
                            cells[first].textDirection = (short) widthType;
                            cells[first].width = width;
                        }

                        this.setRgtc(cells);
                    }
                    break;
                }
                case 58: {
                    // keep only the old properties when the revision mark is on
                    if (this.hasOldPropsFlag() && this.hasPropRMark()) {
                        // Rebuilds the map from a fresh object holding only the table width,
                        // boundaries, cell count, look, cell descriptors and the two revision
                        // entries, dropping everything else applied so far. Replacing the map also
                        // ends any sharing set up by copyFrom.
                        TableProperties2 oldProps = new TableProperties2();
                        if (this.getTblWType() != null) {
                            oldProps.setTblWType(this.getTblWType().intValue());
                        }

                        if (this.getTblWW() != null) {
                            oldProps.setTblWW(this.getTblWW().intValue());
                        }

                        if (this.getRgdxaCenter() != null) {
                            oldProps.setRgdxaCenter(this.getRgdxaCenter());
                        }

                        if (this.getItcMac() != null) {
                            oldProps.setItcMac(this.getItcMac().intValue());
                        }

                        if (this.getTlp() != null) {
                            oldProps.setTlp(this.getTlp());
                        }

                        if (this.getRgtc() != null) {
                            oldProps.setRgtc(this.getRgtc());
                        }

                        if (this.getPropRMark() != null) {
                            oldProps.setPropRMark(this.getPropRMark());
                        }

                        if (this.getPropsRM() != null) {
                            oldProps.setPropsRM(this.getPropsRM());
                        }

                        this.properties = oldProps.properties;
                    }

                    // The style index is written after any rebuild, so it always lands in the map
                    // in use.
                    int istd = reader.readShort(offset);
                    this.properties.put("istd", new Integer(istd));
                    if (FilterTrace.dump) {
                        System.out.println("istd: " + this.getIstd());
                    }
                    break;
                }
                case 62: {
                    int pos = offset + 1;
                    size = reader.readUnsignedByte(offset) + 1;
                    Margins[] margins = this.getOrCreateCellMargins();
                    // Unlike case 50, each cell reads its own 3-byte MarginWidth in turn: cell
                    // first uses the bytes at pos + 3, the next cell pos + 6, and so on.
                    int first = reader.readUnsignedByte(pos);
                    int limit = reader.readUnsignedByte(pos + 1);
                    int sides = reader.readUnsignedByte(pos + 2);
                    int marginPos = pos + 3;
                    limit = Math.min(limit, margins.length);

                    for (; first < limit; first++) {
                        MarginWidth width = new MarginWidth();
                        width.readFrom(reader, marginPos);
                        marginPos += 3;
                        if ((sides & 8) != 0) {
                            margins[first].bottom = width;
                        }

                        if ((sides & 4) != 0) {
                            margins[first].right = width;
                        }

                        if ((sides & 2) != 0) {
                            margins[first].top = width;
                        }

                        if ((sides & 1) != 0) {
                            margins[first].left = width;
                        }
                    }

                    this.setCellMar(margins);
                    break;
                }
                case 96: {
                    int pos = offset + 1;
                    size = reader.readUnsignedByte(offset) + 1;
                    // Reuses or creates the table shading and reads its colors from just after the
                    // length byte.
                    ShadingDescriptor tableShading = this.getTblShd();
                    if (tableShading == null) {
                        tableShading = new ShadingDescriptor();
                    }

                    tableShading.readColors(reader, pos);
                    this.setTblShd(tableShading);
                    break;
                }
                case 97: {
                    int type = reader.readUnsignedByte(offset);
                    this.properties.put("tblInd_type", new Integer(type));
                    // The indent is a type byte then a signed width, read back through
                    // getTblIndType, getTblIndW and getTblIndWidthType.
                    short width = (short) reader.readShort(offset + 1);
                    this.properties.put("tblInd_w", new Integer(width));
                    size = 0;
                    break;
                }
                case 98: {
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    // Each 4-byte group sets the top, left, bottom and right values of one cell
                    // through BorderSet.setValue, for at most length / 4 cells.
                    readCellBorderSides(this.getOrCreateBorderCells(), reader, offset + 1, length);
                    break;
                }
                case 100: {
                    int bidiVisual = reader.readShort(offset);
                    this.properties.put("fBidiVisual", new Integer(bidiVisual));
                    if (FilterTrace.dump) {
                        System.out.println("fBidiVisual: " + this.getFBidiVisual().intValue());
                    }
                    break;
                }
                case 101: {
                    int allowOverlap = reader.readUnsignedShort(offset);
                    this.properties.put("allowOverlap", new Integer(allowOverlap));
                    if (FilterTrace.dump) {
                        System.out.println("allow overlap: " + reader.readUnsignedShort(offset));
                    }
                    break;
                }
                case 102:
                    if (FilterTrace.dump) {
                        System.out.println(reader.readUnsignedByte(offset));
                    }
                    break;
                case 103: {
                    int length = reader.readUnsignedShort(offset);
                    int pos = offset + 1;
                    size = length + 1;
                    // Reuses any existing revision mark, refills it from pos and stores it.
                    // hasPropRMark then tests its fRMark value.
                    RevisionMark mark = this.getPropRMark();
                    if (mark == null) {
                        mark = new RevisionMark();
                    }

                    mark.readFrom(reader, pos);
                    this.setPropRMark(mark);
                    if (FilterTrace.dump) {
                        System.out.println(mark.describe("PropRMark"));
                    }
                    break;
                }
                case 104: {
                    int hasOldProps = reader.readUnsignedByte(offset);
                    // Stored by autoboxing. When the flag is set and the revision mark is on, a
                    // clone of the state applied so far is kept under propsRM, so later modifiers
                    // do not alter the copied arrays.
                    this.properties.put("fHasOldProps", hasOldProps);
                    if (this.hasOldPropsFlag() && this.hasPropRMark()) {
                        this.setPropsRM((TableProperties2) this.clone());
                    }

                    if (FilterTrace.dump) {
                        System.out.println("fHasOldProps: " + this.getHasOldProps());
                    }
                    break;
                }
                case 105:
                    size = 0;
                    break;
                case 106: {
                    int pos = offset + 1;
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    if (FilterTrace.dump) {
                        System.out.println("tblStylePr\uc758 table \uc18d\uc131\ub4e4~~~~~~~~~~~ : " + length);
                        System.out.println("type : " + Integer.toHexString((short) reader.readShort(pos)));
                    }

                    // The nested style properties persist across modifiers. The first 2 bytes give
                    // a type, and the remaining length - 2 bytes go to TablePropertyReader.readTap
                    // along with the document.
                    TablePropertyReader stylePr = this.getTblStylePr();
                    if (stylePr == null) {
                        stylePr = new TablePropertyReader();
                    }

                    short type = (short) reader.readShort(pos);
                    length -= 2;
                    stylePr.readTap(type, reader, pos + 2, length, doc);
                    this.properties.put("tblStylePr", stylePr);
                    break;
                }
                case 112: {
                    int pos = offset + 1;
                    int length = reader.readUnsignedByte(offset);
                    size = length + 1;
                    ShadingDescriptor[] shadings = this.getOrCreateCellShd();
                    int count = Math.min(length / 10, shadings.length);

                    for (int index = 0; index < count; ++index) {
                        shadings[index].readColors(reader, index * 10 + pos);
                    }

                    this.setRgshd(shadings);
                    break;
                }
                case 113:
                    size = reader.readUnsignedByte(offset) + 1;
                    break;
                case 121:
                    size = 0;
                    break;
                case 124:
                    if (FilterTrace.dump) {
                        System.out.println("cellNoWrapStyle ???: " + reader.readUnsignedByte(offset));
                    }
                    break;
                case 127: {
                    size = reader.readUnsignedByte(offset) + 1;
                    BorderSet[] cellBorders = this.getOrCreateBorderCells();
                    // Cases 127 to 134 write one color-only border into a slot from 0 to 7 of the
                    // first cell's set. Cases 128 and 129 map to slots 2 and 1 respectively.
                    readTableBorder(cellBorders, 0, reader, offset + 1);
                    this.setRgBrcCells(cellBorders);
                    break;
                }
                case 128: {
                    size = reader.readUnsignedByte(offset) + 1;
                    BorderSet[] cellBorders = this.getOrCreateBorderCells();
                    readTableBorder(cellBorders, 2, reader, offset + 1);
                    this.setRgBrcCells(cellBorders);
                    break;
                }
                case 129: {
                    size = reader.readUnsignedByte(offset) + 1;
                    BorderSet[] cellBorders = this.getOrCreateBorderCells();
                    readTableBorder(cellBorders, 1, reader, offset + 1);
                    this.setRgBrcCells(cellBorders);
                    break;
                }
                case 130: {
                    size = reader.readUnsignedByte(offset) + 1;
                    BorderSet[] cellBorders = this.getOrCreateBorderCells();
                    readTableBorder(cellBorders, 3, reader, offset + 1);
                    this.setRgBrcCells(cellBorders);
                    break;
                }
                case 131: {
                    size = reader.readUnsignedByte(offset) + 1;
                    BorderSet[] cellBorders = this.getOrCreateBorderCells();
                    readTableBorder(cellBorders, 4, reader, offset + 1);
                    this.setRgBrcCells(cellBorders);
                    break;
                }
                case 132: {
                    size = reader.readUnsignedByte(offset) + 1;
                    BorderSet[] cellBorders = this.getOrCreateBorderCells();
                    readTableBorder(cellBorders, 5, reader, offset + 1);
                    this.setRgBrcCells(cellBorders);
                    break;
                }
                case 133: {
                    size = reader.readUnsignedByte(offset) + 1;
                    BorderSet[] cellBorders = this.getOrCreateBorderCells();
                    readTableBorder(cellBorders, 6, reader, offset + 1);
                    this.setRgBrcCells(cellBorders);
                    break;
                }
                case 134: {
                    size = reader.readUnsignedByte(offset) + 1;
                    BorderSet[] cellBorders = this.getOrCreateBorderCells();
                    readTableBorder(cellBorders, 7, reader, offset + 1);
                    this.setRgBrcCells(cellBorders);
                    break;
                }
                case 135: {
                    size = reader.readUnsignedByte(offset) + 1;
                    ShadingDescriptor[] shadings = this.getOrCreateCellShd();
                    // Updates only the first cell's shading, which getOrCreateCellShd always
                    // provides.
                    shadings[0].readColors(reader, offset + 1);
                    this.setRgshd(shadings);
                    break;
                }
                case 136: {
                    int rowBandSize = reader.readUnsignedByte(offset);
                    this.properties.put("tblStyleRowBandSize", new Integer(rowBandSize));
                    if (FilterTrace.dump) {
                        System.out.println("tblStyleRowBandSize: " + this.getTblStyleRowBandSize().intValue());
                    }
                    break;
                }
                case 137: {
                    int colBandSize = reader.readUnsignedByte(offset);
                    this.properties.put("tblStyleColBandSize", new Integer(colBandSize));
                    if (FilterTrace.dump) {
                        System.out.println("tblStyleColBandSize: " + this.getTblStyleColBandSize().intValue());
                    }
                    break;
                }
                case 138:
                    // Same key as case 0, read here without the short cast.
                    this.setJc(reader.readShort(offset));
                    if (FilterTrace.dump) {
                        System.out.println("jc(row align): " + this.getJc());
                    }
                    break;
                default:
                    if (FilterTrace.DEBUG) {
                        DebugLog.logError("Table\uc758 \uc0c8\ub85c\uc6b4 \uc18d\uc131\uc774 \uc788\ub124\uc694.------------------------------------------------------------------------------------");
                    }

                    // Unknown variable-length operands still report their length byte plus one, so
                    // they can be stepped over. Unknown fixed ones get their size from the step
                    // below.
                    if (operandType == 6) {
                        size = reader.readUnsignedByte(offset) + 1;
                    }
                    break;
            }

            // only variable-length operands keep the size read above
            if (operandType != 6) {
                // For operand type 2, as in 0x5400, the result is WordDoc.getSprmOperandSize(2) no
                // matter what the case body set.
                size = WordDoc.getSprmOperandSize(operandType);
            }
        }

        return size;
    }

    /**
     * Updates one side's border color for the first length / 4 cells. The array is edited in
     * place, and a null array leaves everything unchanged.
     */
    private static void readCellBorders(BorderSet[] cellBorders, int side, int length, StructReader reader, int offset) {
        if (cellBorders == null) {
            return;
        }

        int count = Math.min(length / 4, cellBorders.length);

        for (int index = 0; index < count; ++index) {
            BorderSet borders = cellBorders[index];
            BorderCode border = borders.getBorder(side);
            if (border == null) {
                border = new BorderCode();
                borders.setBorder(side, border);
            }

            // A zero fourth byte means the first three bytes are packed high to low into one int.
            // Bytes 0x12, 0x34, 0x56, 0x00 give 0x123456.
            if (reader.readUnsignedByte(offset + 3) == 0) {
                int rgb = reader.readUnsignedByte(offset) << 16 | reader.readUnsignedByte(offset + 1) << 8 | reader.readUnsignedByte(offset + 1 + 1);
                border.color = new WordColor(rgb);
            } else if ((int) reader.readInt(offset) == -16777216L) {
                border.color = WordColor.AUTO;
            }

            offset += 4;
        }
    }

    /**
     * Always targets the first cell's set, so the array needs at least one element;
     * getOrCreateBorderCells provides one even when there are no cells.
     */
    private static void readTableBorder(BorderSet[] cellBorders, int side, StructReader reader, int offset) {
        BorderCode border = new BorderCode();
        border.readColor(reader, offset);
        cellBorders[0].setBorder(side, border);
    }

    /**
     * Reads four side values per cell; count is the smaller of length / 4 and the array size.
     */
    private static void readCellBorderSides(BorderSet[] cellBorders, StructReader reader, int offset, int length) {
        int count = Math.min(length / 4, cellBorders.length);

        for (int index = 0; index < count; ++index) {
            BorderSet borders = cellBorders[index];
            BorderSet.setValue(borders.top, reader.readUnsignedByte(offset));
            BorderSet.setValue(borders.left, reader.readUnsignedByte(offset + 1));
            BorderSet.setValue(borders.bottom, reader.readUnsignedByte(offset + 2));
            BorderSet.setValue(borders.right, reader.readUnsignedByte(offset + 3));
            offset += 4;
        }
    }

    /**
     * Unboxes fCantSplit, so case 3 must have run first; isEmpty checks for null before calling.
     */
    public final boolean isCantSplit() {
        return DocUtil.isValidFlag(this.getFCantSplit().intValue());
    }

    public final RevisionMark getPropRMark() {
        return (RevisionMark) this.properties.get("propRMark");
    }

    public final TableProperties2 getPropsRM() {
        return (TableProperties2) this.properties.get("propsRM");
    }

    /**
     * Unboxes fTableHeader, so case 4 must have run first; isEmpty checks for null before calling.
     */
    public final boolean isTableHeader() {
        return DocUtil.isValidFlag(this.getFTableHeader().intValue());
    }

    /**
     * Two rows match when each of seven positioning values (the left, right, top and bottom
     * distances, relative-to, horizontal and vertical) is absent in both or present in both with
     * equal ints.
     */
    public final boolean sameProps(TableProperties2 other) {
        return (this.getLeftFromText() == null && other.getLeftFromText() == null || this.getLeftFromText() != null && other.getLeftFromText() != null && this.getLeftFromText().intValue() == other.getLeftFromText().intValue()) && (this.getRightFromText() == null && other.getRightFromText() == null || this.getRightFromText() != null && other.getRightFromText() != null && this.getRightFromText().intValue() == other.getRightFromText().intValue()) && (this.getTopFromText() == null && other.getTopFromText() == null || this.getTopFromText() != null && other.getTopFromText() != null && this.getTopFromText().intValue() == other.getTopFromText().intValue()) && (this.getBottomFromText() == null && other.getBottomFromText() == null || this.getBottomFromText() != null && other.getBottomFromText() != null && this.getBottomFromText().intValue() == other.getBottomFromText().intValue()) && (this.getTblpRelativeTo() == null && other.getTblpRelativeTo() == null || this.getTblpRelativeTo() != null && other.getTblpRelativeTo() != null && this.getTblpRelativeTo().intValue() == other.getTblpRelativeTo().intValue()) && (this.getTblpHorz() == null && other.getTblpHorz() == null || this.getTblpHorz() != null && other.getTblpHorz() != null && this.getTblpHorz().intValue() == other.getTblpHorz().intValue()) && (this.getTblpVert() == null && other.getTblpVert() == null || this.getTblpVert() != null && other.getTblpVert() != null && this.getTblpVert().intValue() == other.getTblpVert().intValue());
    }

    /**
     * Starts at 1 for an absent or 0 raw value. Only 1 maps to 0; any other value keeps 1 after a
     * debug trace.
     */
    public final int getTblLayout() {
        int layout = 1;
        if (this.getTblLayoutRaw() != null) {
            switch (this.getTblLayoutRaw()) {
                case 0:
                    break;
                case 1:
                    layout = 0;
                    break;
                default:
                    if (FilterTrace.DEBUG) {
                        FilterTrace.checkMessageTrace(false, "Invalid Value", true);
                    }
                    break;
            }
        }

        return layout;
    }

    /**
     * Unboxes fBidiVisual, so case 100 must have run first.
     */
    public final boolean isBiDiVisual() {
        return DocUtil.isValidFlag(this.getFBidiVisual().intValue());
    }

    @Override
    public final Object clone() {
        // Starts with a shallow copy of the map, then swaps in copies of the boundary array, table
        // borders, table shading, per-cell margins, cell borders, shadings, table margins and cell
        // descriptors. Other entries, such as the look, revision mark, old properties, style
        // properties and spacing table, stay shared with this object.
        TableProperties2 copy = new TableProperties2();
        copy.properties = (HashMap) this.properties.clone();
        if (this.getRgdxaCenter() != null) {
            copy.setRgdxaCenter(this.getRgdxaCenter().clone());
        }
        if (this.getRgBrcTable() != null) {
            copy.setRgBrcTable(this.getRgBrcTable().copy());
        }

        if (this.getTblShd() != null) {
            copy.setTblShd(this.getTblShd().copy());
        }

        if (this.getCellMar() != null) {
            Margins[] margins = this.getCellMar();
            int length = margins.length;
            Margins[] marginsCopy = new Margins[length];

            for (int index = 0; index < length; ++index) {
                marginsCopy[index] = margins[index].copy();
            }

            copy.setCellMar(marginsCopy);
        }

        if (this.getRgBrcCells() != null) {
            BorderSet[] cellBorders = this.getRgBrcCells();
            int length = cellBorders.length;
            BorderSet[] cellBordersCopy = new BorderSet[length];

            for (int index = 0; index < length; ++index) {
                cellBordersCopy[index] = cellBorders[index].copy();
            }

            copy.setRgBrcCells(cellBordersCopy);
        }

        if (this.getRgshd() != null) {
            ShadingDescriptor[] shadings = this.getRgshd();
            int length = shadings.length;
            ShadingDescriptor[] shadingsCopy = new ShadingDescriptor[length];

            for (int index = 0; index < length; ++index) {
                shadingsCopy[index] = shadings[index].copy();
            }

            copy.setRgshd(shadingsCopy);
        }

        if (this.getTblCellMar() != null) {
            copy.setTblCellMar(this.getTblCellMar().copy());
        }

        if (this.getRgtc() != null) {
            TableCellDescriptor[] cells = this.getRgtc();
            int length = cells.length;
            TableCellDescriptor[] cellsCopy = new TableCellDescriptor[length];

            for (int index = 0; index < length; ++index) {
                cellsCopy[index] = cells[index].copy();
            }

            copy.setRgtc(cellsCopy);
        }

        return copy;
    }

    /**
     * Unboxes fBiDi, so case 11 must have run first.
     */
    public final boolean isBiDi() {
        return DocUtil.isValidFlag(this.getFBiDi().intValue());
    }

    public final Integer getLeftFromText() {
        return (Integer) this.properties.get("leftFromText");
    }

    public final BorderSet getRgBrcTable() {
        return (BorderSet) this.properties.get("rgBrcTable");
    }

    public final BorderSet[] getRgBrcCells() {
        return (BorderSet[]) this.properties.get("rgBrcCells");
    }

    public final Margins getTblCellMar() {
        return (Margins) this.properties.get("tblCellMar");
    }

    public final Integer getBottomFromText() {
        return (Integer) this.properties.get("bottomFromText");
    }

    public final Integer getFTableHeader() {
        return (Integer) this.properties.get("fTableHeader");
    }

    public final Integer getFCantSplit() {
        return (Integer) this.properties.get("fCantSplit");
    }

    public final Integer getItcMac() {
        return (Integer) this.properties.get("itcMac");
    }

    public final Integer getDxaGapHalf() {
        return (Integer) this.properties.get("dxaGapHalf");
    }

    public final Integer getJc() {
        return (Integer) this.properties.get("jc");
    }

    public final Integer getDyaRowHeight() {
        return (Integer) this.properties.get("dyaRowHeight");
    }

    public final int[][] getCellSpacing() {
        return (int[][]) this.properties.get("cellSpacing");
    }

    /**
     * Treats an absent gap as 0, which cases 1 and 2 rely on before any gap has been set.
     */
    public final int getGapHalf() {
        return this.getDxaGapHalf() == null ? 0 : this.getDxaGapHalf().intValue();
    }

    /**
     * Treats an absent itcMac as 0; every per-cell array size is derived from this value.
     */
    private int getCellCount() {
        return this.getItcMac() == null ? 0 : this.getItcMac().intValue();
    }

    private Integer getHasOldProps() {
        return (Integer) this.properties.get("fHasOldProps");
    }

    /**
     * Starts from 65 entries when none exist and grows to itcMac + 1, zero-filling new entries.
     * The result reaches the map only when the caller calls setRgdxaCenter.
     */
    private int[] getOrCreateDxaCenters() {
        int[] centers = this.getRgdxaCenter();
        if (centers == null) {
            centers = new int[65];
        }

        return ensureCapacity(centers, this.getCellCount() + 1);
    }

    /**
     * Returns the same array when it already holds length entries; otherwise returns a larger copy
     * with zeros after the old values.
     */
    private static int[] ensureCapacity(int[] values, int length) {
        if (values.length >= length) {
            return values;
        }

        int[] grown = new int[length];
        System.arraycopy(values, 0, grown, 0, values.length);
        return grown;
    }

    private Integer getTblLayoutRaw() {
        return (Integer) this.properties.get("tblLayout");
    }

    private BorderSet getOrCreateTableBorders() {
        BorderSet tableBorders = this.getRgBrcTable();
        if (tableBorders == null) {
            tableBorders = new BorderSet();
        }

        return tableBorders;
    }

    private ShadingDescriptor[] getOrCreateCellShd() {
        ShadingDescriptor[] shadings = this.getRgshd();
        if (shadings == null) {
            // A new array gets one entry per cell, but at least one. An existing array is returned
            // as is even when it is shorter than the cell count, and callers cap their loops by
            // its length.
            shadings = new ShadingDescriptor[this.getCellCount() == 0 ? this.getCellCount() + 1 : this.getCellCount()];

            for (int index = 0; index < shadings.length; ++index) {
                shadings[index] = new ShadingDescriptor();
            }
        }

        return shadings;
    }

    private BorderSet[] getOrCreateBorderCells() {
        BorderSet[] cellBorders = this.getRgBrcCells();
        int count = this.getCellCount();
        int index;
        // With no array, creates max(itcMac, 1) empty sets. A shorter existing array is replaced
        // by a larger one holding copies of the old sets followed by new ones, so the caller must
        // store the result for it to take effect.
        if (cellBorders == null) {
            if (count == 0) {
                ++count;
            }

            cellBorders = new BorderSet[count];

            for (index = 0; index < count; ++index) {
                cellBorders[index] = new BorderSet();
            }
        } else if (cellBorders.length < count) {
            BorderSet[] grown = new BorderSet[count];

            for (index = 0; index < count; ++index) {
                grown[index] = new BorderSet();
            }

            for (index = 0; index < cellBorders.length; ++index) {
                grown[index] = cellBorders[index].copy();
            }

            cellBorders = grown;
        }

        return cellBorders;
    }

    private TableCellDescriptor[] getOrCreateCellAttrs() {
        TableCellDescriptor[] existing = this.getRgtc();
        int count = this.getCellCount();
        TableCellDescriptor[] cells;
        int index;
        // Follows the same rules as getOrCreateBorderCells: at least one new descriptor, and
        // growth by copying old descriptors into a larger array that the caller must store back.
        if (existing == null) {
            if (count == 0) {
                ++count;
            }

            cells = new TableCellDescriptor[count];

            for (index = 0; index < count; ++index) {
                cells[index] = new TableCellDescriptor();
            }
        } else if (existing.length < count) {
            cells = new TableCellDescriptor[count];

            for (index = 0; index < count; ++index) {
                cells[index] = new TableCellDescriptor();
            }

            for (index = 0; index < existing.length; ++index) {
                cells[index] = existing[index].copy();
            }
        } else {
            cells = existing;
        }

        return cells;
    }

    private Margins[] getOrCreateCellMargins() {
        Margins[] margins = this.getCellMar();
        if (margins == null) {
            // A new array gets max(itcMac, 1) empty Margins; an existing one is returned unchanged
            // whatever its length.
            margins = new Margins[this.getCellCount() == 0 ? this.getCellCount() + 1 : this.getCellCount()];

            for (int index = 0; index < margins.length; ++index) {
                margins[index] = new Margins();
            }
        }

        return margins;
    }

    /**
     * Maps a stored width type: 1 gives 3, 2 gives 1, 3 gives 2, and any other value gives 2 after
     * a debug trace.
     */
    private static int convertWidthType(int type) {
        int converted = 1;
        switch (type) {
            case 1:
                converted = 3;
                break;
            case 2:
                break;
            case 3:
                converted = 2;
                break;
            default:
                if (FilterTrace.DEBUG) {
                    FilterTrace.checkMessageTrace(false,
                            "table width type\uc774 \uc801\uc808\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. " + type, true);
                }

                converted = 2;
                break;
        }

        return converted;
    }

    /**
     * Unboxes the indent type, so case 97 must have run first; the three getters below need cases
     * 20, 23 and 24 in the same way.
     */
    public final int getTblIndWidthType() {
        return convertWidthType(this.getTblIndType().intValue());
    }

    public final int getTblWidthType() {
        return convertWidthType(this.getTblWType().intValue());
    }

    public final int getWBeforeWidthType() {
        return convertWidthType(this.getWBeforeType().intValue());
    }

    public final int getWAfterWidthType() {
        return convertWidthType(this.getWAfterType().intValue());
    }

    /**
     * Traces in debug mode when the value is outside 0 to 240, then returns it unboxed, which
     * requires case 13 to have run.
     */
    public final int getTblpRelativeToChecked() {
        if (FilterTrace.DEBUG) {
            FilterTrace.checkMessageTrace(this.getTblpRelativeTo().intValue() >= 0 && this.getTblpRelativeTo().intValue() <= 240, "Invalid Value", true);
        }

        return this.getTblpRelativeTo();
    }

    /**
     * False without a revision mark; otherwise the answer comes from RunProperties.isEffectOn
     * applied to its fRMark value.
     */
    public final boolean hasPropRMark() {
        return this.getPropRMark() != null ? RunProperties.isEffectOn(this.getPropRMark().fRMark.intValue()) : false;
    }

    /**
     * True when the row carries none of these: a nonzero before or after width, a true can't-split
     * or header flag, a row height, or a spacing table. Positioning, borders and cell data are not
     * considered.
     */
    public final boolean isEmpty() {
        return (this.getWBeforeW() == null || this.getWBeforeW().intValue() == 0) && (this.getWAfterW() == null || this.getWAfterW().intValue() == 0) && (this.getFCantSplit() == null || !this.isCantSplit()) && this.getDyaRowHeight() == null && (this.getFTableHeader() == null || !this.isTableHeader()) && this.getCellSpacing() == null;
    }

    /**
     * False when case 104 has not run; otherwise the stored byte goes through DocUtil.isValidFlag.
     */
    private boolean hasOldPropsFlag() {
        return this.getHasOldProps() != null ? DocUtil.isValidFlag(this.getHasOldProps().intValue()) : false;
    }
}
