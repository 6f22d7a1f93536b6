/*
 * Holds one group of consecutive records as little-endian ByteBuffers, each its own copy of 4
 * header bytes plus the body; the type comes from the first record, and later records are appended
 * in order.
 */
package com.tf.cvchart.filter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecordBlock
    implements Iterable
{
    private int recordType;
    private List buffers;

    public RecordBlock(RecordReader r)
    {
        buffers = new ArrayList();
        recordType = r.record.m_nRecordType;
        addRecord(r);
    }

    public final int getRecordType()
    {
        return recordType;
    }

    public final ByteBuffer getBuffer(int index)
    {
        // An index past the last buffer gives null.
        return buffers.size() - 1 >= index ? (ByteBuffer)buffers.get(index) : null;
    }

    public final void addRecord(RecordReader recordReader)
    {
        // A record of length 10 yields a 14-byte buffer copied from the start of m_bBuf.
        byte rawData[] = new byte[recordReader.record.m_nRecordLength + 4];
        System.arraycopy(recordReader.record.m_bBuf, 0, rawData, 0, rawData.length);
        ByteBuffer buffer = ByteBuffer.wrap(rawData);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffers.add(buffer);
    }

    @Override
    public final Iterator iterator()
    {
        return buffers.iterator();
    }
}
