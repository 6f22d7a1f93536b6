/*
 * Reads a picture descriptor from the WordDoc's document bytes at a given position and turns it
 * into a VmlShape. readFrom reads a 32-bit total size and, only when it is positive, a header
 * offset, a type code, crop values, a 14-byte block, goal sizes, scales, a flag word, four
 * BorderCode records and three more 16-bit values. For types 0x66 and 0x5E a length-prefixed
 * single-byte path follows the header. The type code then picks the ShapeFilter call that builds
 * the shape; vmlShape is set to its wrapper, set to null for an unhandled type, and left as it was
 * when the size is not positive.
 */
package com.tf.write.filter.doc.structure;

import com.tf.common.framework.context.ContextKey;
import com.tf.drawing.IShape;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.write.filter.ContextKeySet;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.drawing.ShapeFilter;
import com.tf.write.filter.drawing.VmlShape;
import com.tf.write.model.struct.BinaryReader;

public final class PictureData {
    public int widthScale;
    public byte bitFlags;

    private short picType;

    // +	2byte
    private short cropLeft;
    // +	2byte
    private short cropTop;
    // +	2byte
    private short cropRight;
    // +	2byte
    private short cropBottom;

    // +	14byte
    private byte[] innerHeader = new byte[14];

    private short innerWidth;
    private short innerHeight;
    private short innerDepth;

    public short goalWidth;
    public short goalHeight;

    /**
     * Path length in bytes; it stays 0 unless the type is 0x66 or 0x5E.
     */
    private int linkedLength;

    private short scaleX;
    private short scaleY;
    private short scaleZ;

    private byte flagBit4;
    private byte flagBit5;
    private byte flagBit6;
    private byte flagBit7;

    public BorderCode brcTop = new BorderCode();
    public BorderCode brcLeft = new BorderCode();
    public BorderCode brcBottom = new BorderCode();
    public BorderCode brcRight = new BorderCode();

    public int heightScale;
    
    private short highByte;
    
    /**
     * Descriptor length counted from its first byte, which both size helpers subtract the header
     * from.
     */
    private int totalSize;
    
    // null when not linked.
    public String linkedPath = null;
    
    /**
     * Header length, counted from the descriptor's first byte, after which the picture's data
     * begins.
     */
    public int offset;

    public VmlShape vmlShape = null;
    
    /**
     * 실제 "data"가 저장된 영역의 크기를 구한다.
     * PICF에는 오프셋위치만 저장되어 있고, linkedpath가 있다면 그것까지 크기를 제외시켜야 한다.
     */
    private int getDataSize() {
        // Example: totalSize 500, offset 68 and linkedLength 20 give 500 - 68 - 21 = 411; the
        // extra 1 is the length byte in front of the path.
        return totalSize - offset - (linkedLength+1);
    }
    
    /**
     * Bytes from the end of the header to the end of the descriptor; totalSize 500 and offset 68
     * give 432.
     */
    public int getSize() {
        return totalSize - offset;
    }
    

    /**
     * layer is handed to ShapeFilter; beginPos is moved forward as a read cursor while startPos
     * keeps the first byte for offset-based positions.
     */
    public void readFrom(int beginPos, int layer, WordDoc doc) {
        BinaryReader raf = doc.getDocumentRoot();

        // 이 구조 시작 위치.
        int startPos = beginPos;
        // A 32-bit value of 0x80000000 or more turns negative through the int cast and is skipped
        // like zero.
        totalSize = (int) raf.readUnsignedInt(beginPos);
        beginPos += 4;

        // 사이즈가 0이 아닌것들만 여기까지 들어옴.
        if (totalSize > 0) {

            // offset locates the data independently of how many header bytes this method reads.
            offset = raf.readUnsignedShort(beginPos);
            beginPos += 2;

            // 2
            picType = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;
            cropLeft = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;
            cropTop = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;
            cropRight = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;

            // 3
            for (int i = 0; i < 14; ++i) {
                innerHeader[i] = (byte) raf.readUnsignedByte(beginPos);
                beginPos++;
            }

            goalWidth = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;
            goalHeight = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;

            widthScale = raf.readUnsignedShort(beginPos);
            beginPos += 2;
            heightScale = raf.readUnsignedShort(beginPos);
            beginPos += 2;

            cropBottom = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;
            scaleX = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;
            scaleY = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;
            scaleZ = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;

            // Example: a word of 0x0312 gives bitFlags 2, flagBit4 1, flagBit5 to flagBit7 0 and
            // highByte 3.
            int temp = raf.readUnsignedShort(beginPos);
            beginPos += 2;

            // 4
            bitFlags = (byte) (temp & 0xF);
            flagBit4 = (byte) ((temp & 0x10) >> 4);
            flagBit5 = (byte) ((temp & 0x20) >> 5);
            flagBit6 = (byte) ((temp & 0x40) >> 6);
            flagBit7 = (byte) ((temp & 0x80) >> 7);
            highByte = (short) ((temp & 0xFF00) >> 8);
            // 5~8

            brcTop.readWord(raf, beginPos);
            beginPos += 4;
            brcLeft.readWord(raf, beginPos);
            beginPos += 4;
            brcBottom.readWord(raf, beginPos);
            beginPos += 4;
            brcRight.readWord(raf, beginPos);
            beginPos += 4;

            innerWidth = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;
            innerHeight = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;
            innerDepth = (short) raf.readUnsignedShort(beginPos);
            beginPos += 2;

            // In debug mode, compares the cursor with startPos + offset to report a header longer
            // than the fields read here.
            if (FilterTrace.DEBUG) {
                FilterTrace.checkMessageTrace(offset + startPos == beginPos,
                        "PICF에 확장된 정보가 있습니다. 확인바람.", true);
            }

            // This switch writes dump output, while the next one builds the shape; it must still
            // run first for 0x66 and 0x5E, because it reads the path and sets linkedLength, which
            // getDataSize and the 0x66 data position depend on.
            switch (picType) {
            case 0x64:
                if (FilterTrace.dump) {
                    FilterTrace.writeText("Picture ----------------------------------------\n");
                    // The drawing record parser is created on demand before it is asked to walk
                    // the records.
                    if (doc.getDrawingRecordParser() == null) {
                        doc.createDrawingRecordParser();
                    }

                    doc.getDrawingRecordParser().getRecordsLength(raf, getSize(), beginPos);
                }
                break;

            // Linked Picture
            case 0x66:
            case 0x5E:
                // 바로 다음 Byte가 string 길이
                linkedLength = raf.readUnsignedByte(beginPos);
                beginPos++;

                StringBuffer sb = new StringBuffer(linkedLength);
                for (int i = 0; i < linkedLength; ++i) {
                    sb.append((char) raf.readUnsignedByte(beginPos));
                    beginPos++;
                }

                linkedPath = sb.toString();
                if (FilterTrace.dump) {
                    FilterTrace.writeText("Linked Picture ----------------------------------------\n");
                    FilterTrace.writeText(linkedPath + "\n");
                    if (doc.getDrawingRecordParser() == null) {
                        doc.createDrawingRecordParser();
                    }

                    doc.getDrawingRecordParser().getRecordsLength(raf, getDataSize(), beginPos);
                }
                break;
            }

            ShapeFilter filter = new ShapeFilter(doc, layer);
            ContextKeySet ctx = doc.getOutput();
            
            VmlShape vs = null;
            IShape shape = null;
            // linked or inline picture
            switch (picType) {
            // Types 4 and 8 hand the data region at startPos + offset, getSize bytes long, to
            // createPictureShape.
            case 4:
            case 8:
                filter.createPictureShape(offset + startPos, getSize(), this);
                shape = filter.getShape();
                vs = new VmlShape(shape, Long.toString(shape.getShapeID()), true);
                break;

            case 0x5E:
                filter.createShape(this);
                shape = filter.getShape();
                vs = new VmlShape(shape, Long.toString(shape.getShapeID()), true);
                break;

            case 0x64:
                filter.readDrawingRecords(getSize(), offset + startPos, this);
                shape = filter.getShape();
                vs = new VmlShape(shape, Long.toString(shape.getShapeID()), true);
                break;

            case 0x66:
                int len = getDataSize();
                // Skips the length byte and the path: startPos 1000, offset 68 and linkedLength 20
                // put the records at 1089.
                int pos = offset + startPos + (linkedLength + 1);

                filter.readDrawingRecords(len, pos, this);
                filter.attachPicture(this);
                shape = filter.getShape();
                vs = new VmlShape(shape, Long.toString(shape.getShapeID()), true);
                break;

            // Unknown types leave shape and vs null, so vmlShape ends up null.
            default:
                if (FilterTrace.DEBUG) {
                    FilterTrace.checkMessage(false, "확인 요망....................mfp_mm: "
                            + picType);
                }
            }

            if (FilterTrace.DEBUG) {
                if (shape != null) {
                    FilterTrace.writeLine(0, " in line Shape   id : " +shape.getShapeID() + ", type :" + shape.getShapeType());
                } else {
                    FilterTrace.writeLine(0, " in line Shape   null....... : " );
                }
            }
            vmlShape = vs;
        }
    }
}
