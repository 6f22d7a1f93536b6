/*
 * Turns a run of chart-sheet records from a BIFF record reader into a ChartContainer. parse groups
 * consecutive records of types 236, 93, 438 and 60 into RecordBlocks, folding each type 60 record
 * into the block before it, then handles each block in order: type 236 bodies are appended to the
 * container's drawing bytes, type 438 becomes a CellFormatStyle in the container's data store, and
 * type 93 becomes a BiffRecordTemplate stored per sheet index. convertDrawing builds shapes from
 * whatever drawing bytes the container holds, so it depends on parse having filled them.
 */
package com.tf.cvchart.filter;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartContainer;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.ShapeContainer;
import com.tf.io.ByteUtils;
import com.tf.spreadsheet.doc.BiffRecordTemplate;
import com.tf.spreadsheet.doc.CellFormatStyle;
import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.spreadsheet.filter.PtgConverter;
import com.tf.spreadsheet.filter.biff.BiffRecordReader;
import com.tf.spreadsheet.filter.biff.BiffStringDecoder;
import com.seltatec.io.DocumentSession;

import java.nio.ByteBuffer;
import lombok.SneakyThrows;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

final class ChartRecordParser
{
    /**
     * Its current record, reader.record, is what every step inspects; only readRecordGroups
     * advances it.
     */
    private RecordReader reader;

    public ChartRecordParser(BiffRecordReader recordReader)
    {
        reader = new RecordReader(recordReader);
    }

    /**
     * Reads the length at offset 8 of data as an unsigned 32-bit value and sizes the container to
     * that length plus 8 header bytes. Lengths above Integer.MAX_VALUE - 8 are rejected so the int cast
     * and the +8 cannot overflow.
     */
    public static ChartContainer createContainer(DrawingModel drawingModel, byte data[])
    {
        long len = ByteUtils.readUInt(data, 8);
        if(len > Integer.MAX_VALUE - 8)
        {
            throw new RuntimeException("Escher conatiner \uC758 \uAE38\uC774\uAC00 \uC720\uD6A8\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4.");
        } else
        {
            return new ChartContainer(drawingModel, (int)len + 8);
        }
    }

    /**
     * Collects blocks until the first record whose type is not one of the four handled types,
     * leaving the reader on that record. Types 236, 93 and 438 close the current block and open a
     * new one, while type 60 joins the current block; types 438, 60, 60, 236 give a 438 block of
     * three buffers and a 236 block of one.
     */
    private List readRecordGroups()
    {
        List recordGroups = new ArrayList();
        RecordBlock recordBlock = null;
        do
        {
            boolean recordStart = reader.record.m_nRecordType == 236 || reader.record.m_nRecordType == 93 || reader.record.m_nRecordType == 438 || reader.record.m_nRecordType == 60;
            if(!recordStart)
                break;
            if(reader.record.m_nRecordType == 60)
            {
                recordBlock.addRecord(reader);
            } else
            {
                if(recordBlock != null)
                    recordGroups.add(recordBlock);
                recordBlock = new RecordBlock(reader);
            }
            reader.record.readRecord();
        } while(true);
        // Blocks are pushed only when a later block starts, so the one still open is added here.
        recordGroups.add(recordBlock);
        return recordGroups;
    }

    /**
     * Drops each buffer's first 4 header bytes, so a record of length 10, held in 14 bytes,
     * contributes 10 bytes to the container.
     */
    private static void appendRecordData(RecordBlock block, ChartContainer buffer)
    {
        ByteBuffer byteBuffer;

        byte rawData[];
        for(Iterator iterator = block.iterator(); iterator.hasNext(); buffer.writeBytes(rawData, 4, rawData.length - 4))
        {
            byteBuffer = (ByteBuffer)iterator.next();
            rawData = byteBuffer.array();
        }
    }

    @SneakyThrows
    public static void convertDrawing(DocumentSession streamManager, ShapeContainer srcBuffer, ChartContainer desDrawing)
    {
        EscherConverter converter = new EscherConverter(streamManager, srcBuffer, desDrawing);
        com.tf.drawing.filter.ShapeTreeBuilder shapeTreeBuilder = new com.tf.drawing.filter.ShapeTreeBuilder(converter);
        shapeTreeBuilder.convertBytes(desDrawing.getBuffer(), desDrawing, false);
    }

    /**
     * Buffer 0 holds flags, indent, name length and the byte count of the text runs; with a
     * nonzero name length, buffer 1 holds the name and buffer 2 the runs. The finished style is
     * keyed by the container's sheet index, not by anything in the record.
     */
    private static void readFormatRecord(RecordBlock block, ChartContainer desDrawing)
    {
        ByteBuffer buffer = block.getBuffer(0);
        // Skips the 4-byte header; values are little-endian because RecordBlock sets that order.
        buffer.position(4);
        short flags = buffer.getShort();
        short indent = buffer.getShort();
        buffer.position(buffer.position() + 6);
        int nameLen = buffer.getShort();
        // Each run takes 8 bytes, so a count of 24 gives 3 runs.
        short runCount = (short)(buffer.getShort() / 8);
        new PtgConverter(false);
        // Bits 1 to 3 give the horizontal code, bits 4 to 6 the vertical code and bit 9 sets
        // enabled; flags 0x0216 give horizontal 3, vertical 1, enabled true.
        int horiAlign = PtgConverter.toHorizontalAlignment((flags & 0xe) >> 1);
        int vertAlign = PtgConverter.toVerticalAlignment((flags & 0x70) >> 4);
        boolean auto = (flags & 0x200) >> 9 == 1;
        CellFormatStyle cellFormat = new CellFormatStyle();
        cellFormat.indent = indent;
        cellFormat.setHorizontalAlignment(horiAlign);
        cellFormat.setVerticalAlignment(vertAlign);
        cellFormat.enabled = auto;
        if(nameLen != 0)
        {
            buffer = block.getBuffer(1);
            buffer.position(4);
            byte flag = buffer.get();
            BitSet bitset = new BitSet();
            for(int i = 0; i < 8; i++)
                if((1 << i % 8 & flag) > 0)
                    bitset.set(i);

            // Only bit 0 counts: clear means one byte per character (0 to 255), set means two
            // little-endian bytes.
            boolean lowByteOnly = !bitset.get(0);
            StringBuilder nameBuilder = new StringBuilder(nameLen);
            for(; nameLen != 0; nameLen--)
                nameBuilder.append((char)(lowByteOnly ? buffer.get() & 0xff : buffer.getChar()));

            cellFormat.name = nameBuilder.toString();
            buffer = block.getBuffer(2);
            buffer.position(4);
            TextRun textRuns[] = new TextRun[runCount];
            for(int i = 0; i < textRuns.length; i++)
            {
                short offset = buffer.getShort();
                short code = buffer.getShort();
                buffer.position(buffer.position() + 4);
                // Codes above 4 drop by one, so 5 becomes 4 and 4 stays 4.
                if(code > 4)
                    code--;
                textRuns[i] = new TextRun(offset, code);
            }

            cellFormat.borders = textRuns;
        }
        int workbookIndex = desDrawing.getSheetIndex();
        desDrawing.getDataStore().putWorkbook(workbookIndex, cellFormat);
    }

    /**
     * The reader must sit on a type 236 record; blocks are handled in record order, so drawing
     * bytes keep that order.
     */
    public final void parse(ChartContainer chartGroups)
    {
        assert reader.record.m_nRecordType == 236 : "First record must be a MSODRAWING record.";
        List recordGroups = readRecordGroups();
        RecordBlock block;
        for(Iterator iterator = recordGroups.iterator(); iterator.hasNext(); )
        {
            block = (RecordBlock)iterator.next();
            switch(block.getRecordType())
            {
            case 438: 
                readFormatRecord(block, chartGroups);
                break;

            // Types other than the three cases below are only logged, in hex.
            default:
                TFLog.debug(TFLog.Category.FILTER, String.format( "unknown record type: %X", block.getRecordType()));
                break;

            case 93: // ']'
                ByteBuffer buffer = block.getBuffer(0);
                // Skips the header plus 4 bytes; the sheet index keeps only its low 10 bits, so
                // 0x0405 gives 5, and everything after 12 further skipped bytes becomes the
                // template's raw data.
                buffer.position(8);
                short sheetType = buffer.getShort();
                int sheetIndex = buffer.getShort() & 0x3ff;
                short wType = buffer.getShort();
                buffer.position(buffer.position() + 12);
                byte rawData[] = new byte[buffer.remaining()];
                buffer.get(rawData, 0, rawData.length);
                String name = (new BiffStringDecoder(rawData, null)).text;
                BiffRecordTemplate template = new BiffRecordTemplate(sheetType, wType, rawData);
                chartGroups.setSheetData(sheetIndex, template);
                break;

            case 236: // '\354'
                appendRecordData(block, chartGroups);
                break;
            }
        }

    }
}
