/*
 * Reads a tree of binary drawing records from the stream and builds record objects for them. Each
 * record starts with an 8-byte little-endian header; createRecord picks a reader by record type,
 * and any record that is an MContainer has its children read recursively before it is returned, so
 * one call consumes the whole subtree. Picture data is not copied: the blip readers make a view of
 * roBinary at the stream's current position and then seek past it. Most per-record readers catch
 * and log read errors and return a partly filled record, while EOFException from readHeader
 * reaches the caller.
 */
package com.tf.drawing.filter;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.filter.crypto.OleDocumentDecryptor;
import com.tf.drawing.filter.record.Fidcl;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtBlipMeta;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtConnectorRule;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.filter.record.MsofbtSplitMenuColors;
import com.tf.io.SeekableInputStream;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.MSPartialRoBinary;
import com.seltatec.io.RoBinary;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class RecordReader {
    /**
     * The input stream
     */
    protected java.io.InputStream stream;

    /**
     * The whole underlying data. The blip readers use stream positions as offsets into it, so the
     * stream's positions must match offsets in this binary.
     */
    protected com.seltatec.io.RoBinary roBinary;
    /**
     * Passed on to option-table and blip records when they are created.
     */
    protected com.seltatec.io.DocumentSession blipStore;

    public RecordReader(java.io.InputStream stream, com.seltatec.io.RoBinary rbin, com.seltatec.io.DocumentSession blipStore) {
        this.stream = stream;
        this.roBinary = rbin;
        this.blipStore = blipStore;
    }

    /**
     * Little Endian
     */
    private static long readShortLE(byte[] data, int offset) {
        // The byte at offset is the low byte, so the bytes 0x34 0x12 give 0x1234.
        int ch1 = (data[offset + 0] & 0xFF) << 0;
        int ch2 = (data[offset + 1] & 0xFF) << 8;
        return (ch1 + ch2);
    }

    /**
     * this method tries to safely make read fit for general read
     */
    private int readByte() {
        // Any exception from the stream is logged and reported as -1, the same value as end of
        // stream, so every caller below turns a failed read into EOFException.
        int b = -1;

        try {
            b = stream.read();
        } catch (Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }
        return b;
    }

    protected final MAtom readAtom(MHeader h) {
        MAtom a = new MAtom(h);

        try {
            // a.data is assigned only after all len bytes have been read, so an EOF partway
            // through leaves the atom without data instead of with a partial array.
            int len = (int) a.getRecLen();
            int[] data = new int[len];
            for (int i = 0; i < len; i++) {
                data[i] = readUnsignedByte();
            }
            a.data = data;
        } catch (Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
            if (DebugLog.isDebugEnabled()) {
                DebugLog.printTagged("RecordReader", "_stream is of " + String.valueOf(stream.getClass()));
                e.printStackTrace();
            }
        }

        return a;
    }

    /**
     * The cast fails with ClassCastException when the next record is not a container.
     */
    public final MContainer readContainer() throws java.io.EOFException {
        MHeader h = readHeader();
        MRecord r = createRecord(h);

        return (MContainer) r;
    }

    /**
     * Reads a record whose 8-byte header is stored encrypted. The argument is not used.
     */
    public final MRecord readRecord(int recVer) {
        MRecord r = null;

        try {
            // read and decrypt the header
            byte[] b = new byte[8];

            // Only these 8 header bytes go through the decryptor. The body is then read by
            // createRecord directly from the stream.
            stream.read(b);

            byte[] decrypted = com.tf.common.filter.crypto.OleDocumentDecryptor.getInstance().decryptAt(b, 0);

            // The header is decoded in the same order as readHeader: version/instance word, record
            // type word, then the 32-bit length.
            int v = (int) readShortLE(decrypted, 0);
            int inst = (int) readShortLE(decrypted, 2);

            int b1 = decrypted[4] & 0xFF;
            int b2 = decrypted[5] & 0xFF;
            int b3 = decrypted[6] & 0xFF;
            int b4 = decrypted[7] & 0xFF;
            // Little-endian assembly of the length. For example, the bytes 10 00 00 00 give 16.
            int fbt = (b4 << 24) + (b3 << 16) + (b2 << 8) + (b1 << 0);
            int len = (int) ((long) fbt);

            MHeader h = new MHeader(v, inst, len);

            r = createRecord(h);
        } catch (Throwable e) {
            // Lets checked exceptions such as EOFException pass through unchanged even though this
            // method declares none.
            throw rethrow(e);
        }

        return r;
    }

    /**
     * The count relies on each child header's recLen rather than on the bytes a reader actually
     * consumed, so every reader must leave the stream exactly at the end of its record or later
     * headers are read from the wrong place.
     */
    protected final void readChildren(MContainer parent) throws java.io.EOFException {
        long readBytes = 0;
        long totalBytes = parent.getRecLen();

        // Each child adds 8 header bytes plus its length. For example, a parent of length 24
        // holding children of lengths 8 and 0 stops after 16 + 8 = 24 bytes. Children are added in
        // stream order.
        while (readBytes < totalBytes) {
            MHeader h = readHeader();
            MRecord r = createRecord(h);
            readBytes += 8;
            readBytes += r.getRecLen();
            parent.addChild(r);
        }
    }

    public final MRecord readNextRecord() throws java.io.EOFException {
        MHeader h = readHeader();
        MRecord r = createRecord(h);

        return r;
    }

    protected MRecord createRecord(MHeader header) throws EOFException {
        MRecord r = null;

        // Type 0x1000 is always a container. Types without a case fall back to the header's own
        // container flag.
        switch (header.getRecType()) {
        case 0x1000:
            r = new MContainer(header);
            break;
        case 0xF006:
            r = readDgg(header);
            break;
        case 0xF007:
            r = readBse(header);
            break;
        case 0xF008:
            r = readDg(header);
            break;
        case 0xF009:
            r = readSpgr(header);
            break;
        case 0xF00A:
            r = readSp(header);
            break;
        case 0xF00B:
            r = readOpt(header);
            break;
        case 0xF00F:
            r = readChildAnchor(header);
            break;
        case 0xF010:
            r = readClientAnchor(header);
            break;
        case 0xF012:
            r = readConnectorRule(header);
            break;
        case 0xF01A:
        case 0xF01B:
        case 0xF01C:
            r = readBlipMeta(header);
            break;
        case 0xF01D:
        case 0xF01E:
        case 0xF01F:
            r = readBlip(header);
            break;
        case 0xF11E:
            r = readSplitMenuColors(header);
            break;
        case 0xF122:
            r = readExOpt(header);
            break;
        default:
            if (header.isContainer()) {
                r = new MContainer(header);
            } else {
                r = readAtom(header);
            }
            break;
        }

        // Children are read before finish is called, so finish sees the complete list.
        if (r instanceof MContainer) {
            readChildren((MContainer) r);
            ((MContainer) r).finish();
        }

        return r;
    }

    /**
     * record header consists of - 4 bits : recVer - 12 bits: recInstance - 16 bits: recType - 32 bits: recLen
     */
    protected final MHeader readHeader() throws java.io.EOFException {
        MHeader header = null;

        int recVerInst = readUnsignedShort();
        int recType = readUnsignedShort();
        long recLen = readUnsignedInt();

        header = new MHeader(recVerInst, recType, recLen);

        return header;
    }

    protected final MsofbtDgg readDgg(MHeader h) {
        MsofbtDgg dgg = new MsofbtDgg(h);

        try {
            dgg.spidMax = readUnsignedInt();
            dgg.cidcl = readUnsignedInt();
            dgg.cspSaved = readUnsignedInt();
            dgg.cdgSaved = readUnsignedInt();

            // cidcl counts one more than the stored cluster entries. For example, cidcl 3 gives 2
            // pairs of (dgid, cspidCur).
            int count = (int) dgg.cidcl - 1;
            dgg.fidcl = new Fidcl[count];
            for (int i = 0; i < count; i++) {
                dgg.fidcl[i] = new Fidcl();
                dgg.fidcl[i].dgid = (int) readUnsignedInt();
                dgg.fidcl[i].cspidCur = (int) readUnsignedInt();
            }
        } catch (Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }

        return dgg;
    }

    protected final MsofbtSplitMenuColors readSplitMenuColors(MHeader h) {
        MsofbtSplitMenuColors smc = new MsofbtSplitMenuColors(h);

        try {
            smc.fillColor = readUnsignedInt();
            smc.lineColor = readUnsignedInt();
            smc.shadowColor = readUnsignedInt();
            smc._3dColor = readUnsignedInt();
        } catch (Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }

        return smc;
    }

    protected final boolean readBoolean() throws java.io.EOFException {
        int ch = readByte();
        if (ch < 0) {
            throw new java.io.EOFException();
        }
        // Any non-zero byte is true.
        return (ch > 0) ? true : false;
    }

    protected final int readUnsignedByte() throws java.io.EOFException {
        int ch = readByte();

        if (ch < 0) {
            throw new java.io.EOFException();
        }
        return (ch);
    }

    protected final MsofbtSp readSp(MHeader h) {
        MsofbtSp sp = new MsofbtSp(h);

        try {
            sp.spid = readUnsignedInt();
            sp.grfPersistent = readUnsignedInt();
        } catch (Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }

        return sp;
    }

    /**
     * The whole body is first copied into opt.data and the table is parsed from that buffer. An
     * EOF stops the copy, leaving the remaining entries 0, and parsing still runs.
     */
    protected MsofbtOPT readOpt(MHeader h) {
        MsofbtOPT opt = new MsofbtOPT(h, blipStore);
        int recLen = (int) opt.getRecLen();
        opt.data = new int[recLen];

        for (int j = 0; j < recLen; j++) {
            try {
                opt.data[j] = readUnsignedByte();
            } catch (Exception e) {
                TFLog.d(Category.DRAWING, e.getMessage(), e);
                break;
            }
        }

        opt.readOptionTable();

        return opt;
    }

    protected final short readShort() throws java.io.EOFException {
        int ch1 = readByte();
        int ch2 = readByte();

        // OR-ing the two values is negative if either read returned -1.
        if ((ch1 | ch2) < 0) {
            throw new java.io.EOFException();
        }
        // The cast makes the result signed: FF FF gives -1.
        return (short) ((ch1 << 0) + (ch2 << 8));
    }

    protected final int readUnsignedShort() throws java.io.EOFException {
        int ch1 = readByte();
        int ch2 = readByte();

        if ((ch1 | ch2) < 0) {
            throw new java.io.EOFException();
        }
        // Unsigned: FF FF gives 65535.
        return ((ch1 << 0) + (ch2 << 8));
    }

    /**
     * Same approach as readOpt, for the extended option table.
     */
    protected MsofbtExOPT readExOpt(MHeader h) {
        MsofbtExOPT opt = new MsofbtExOPT(h, blipStore);
        int recLen = (int) opt.getRecLen();
        opt.data = new int[recLen];

        for (int j = 0; j < recLen; j++) {
            try {
                opt.data[j] = readUnsignedByte();
            } catch (Exception e) {
                TFLog.d(Category.DRAWING, e.getMessage(), e);
                break;
            }
        }

        opt.readOptionTable();

        return opt;
    }

    protected final int readInt() throws java.io.EOFException {
        int ch1 = readByte();
        int ch2 = readByte();
        int ch3 = readByte();
        int ch4 = readByte();

        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new java.io.EOFException();
        }
        // The top byte shifted by 24 lands in the sign bit, so FF FF FF FF gives -1.
        return ((ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24));
    }

    protected final MsofbtDg readDg(MHeader h) {
        MsofbtDg dg = new MsofbtDg(h);

        try {
            dg.csp = readUnsignedInt();
            dg.spidCur = readUnsignedInt();
        } catch (Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }

        return dg;
    }

    /**
     * The bytes are held as long, so the shift by 24 cannot reach the sign bit and FF FF FF FF
     * gives 4294967295.
     */
    protected final long readUnsignedInt() throws java.io.EOFException {
        long ch1 = readByte();
        long ch2 = readByte();
        long ch3 = readByte();
        long ch4 = readByte();

        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new java.io.EOFException();
        }
        return ((ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24));
    }

    protected final MsofbtSpgr readSpgr(final MHeader h) {
        final MsofbtSpgr spgr = new MsofbtSpgr(h);

        try {
            // The anchor bytes are kept raw, at the length given by the header. The record class
            // interprets them.
            spgr.m_anchor = new byte[(int) spgr.getRecLen()];
            stream.read(spgr.m_anchor);
        } catch (final Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }

        return spgr;
    }

    protected final MsofbtChildAnchor readChildAnchor(MHeader h) {
        MsofbtChildAnchor ca = new MsofbtChildAnchor(h);

        try {
            // The child anchor is kept raw like the group anchor.
            ca.m_anchor = new byte[(int) ca.getRecLen()];
            stream.read(ca.m_anchor);
        } catch (final Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }

        return ca;
    }

    protected final MsofbtClientAnchor readClientAnchor(MHeader h) {
        MsofbtClientAnchor ca = new MsofbtClientAnchor(h);

        try {
            // The client anchor is kept raw as well.
            ca.m_anchor = new byte[(int) ca.getRecLen()];
            stream.read(ca.m_anchor);
        } catch (final Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }

        return ca;
    }

    protected final MsofbtConnectorRule readConnectorRule(MHeader h) {
        MsofbtConnectorRule cr = new MsofbtConnectorRule(h);

        try {
            // The six fields are read as signed 32-bit values.
            cr.ruid = readInt();
            cr.spidA = readInt();
            cr.spidB = readInt();
            cr.spidC = readInt();
            cr.cptiA = readInt();
            cr.cptiB = readInt();
        } catch (Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }

        return cr;
    }

    protected final MsofbtBSE readBse(MHeader h) {
        MsofbtBSE r = new MsofbtBSE(h);

        try {
            r.btWin32 = readUnsignedByte();
            r.btMacOS = readUnsignedByte();

            final byte[] rgbUid = r.rgbUid;
            // Fills the record's own rgbUid array in place, so its length decides how many bytes
            // are read here.
            stream.read(rgbUid);

            r.tag = readShort();
            r.size = readUnsignedInt();
            r.cRef = readUnsignedInt();
            r.foDelay = readUnsignedInt();
            r.usage = readUnsignedByte();
            r.cbName = readUnsignedByte();
            r.unused2 = readUnsignedByte();
            r.unused3 = readUnsignedByte();

            // A length of 0x24 (36) means the record holds only the fixed fields read above. Any
            // other length means a nested blip record header follows directly.
            if (h.getRecLen() != 0x24) {
                final MHeader header = readHeader();

                // blip types 2 to 4 are read as metafile blips
                switch (r.btWin32) {
                case 2:
                case 3:
                case 4:
                    r._blip = readBlipMeta(header);
                    break;
                default:
                    r._blip = readBlip(header);
                    break;
                }
            }
        } catch (Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }

        return r;
    }

    /**
     * Does not read the picture bytes. A view of roBinary from the current position with length rl
     * is made, and the stream is moved past it, which needs the stream to be a SeekableInputStream
     * (a ClassCastException otherwise).
     */
    protected final MsofbtBlip readBlip(MHeader h) {
        MsofbtBlip r = new MsofbtBlip(h, blipStore);
        int rl = (int) h.getRecLen();
        com.seltatec.io.MSPartialRoBinary prbin = null;
        try {
            SeekableInputStream strm = (SeekableInputStream) stream;
            int offset = (int) strm.getPosition();
            prbin = new com.seltatec.io.MSPartialRoBinary(this.roBinary, offset, rl);
            // Seeking past the data keeps the stream aligned for the next header, as readChildren
            // expects.
            strm.setPosition(offset + rl);
        } catch (IOException e) {
            // A failed position query or seek is wrapped unchecked instead of being logged like
            // the other readers' errors.
            throw new RuntimeException(e);
        }
        r.loadBlip(prbin);

        return r;
    }

    /**
     * Same view-and-skip approach as readBlip, for metafile blips.
     */
    protected final MsofbtBlipMeta readBlipMeta(MHeader h) {
        MsofbtBlipMeta r = new MsofbtBlipMeta(h, blipStore);
        int rl = (int) h.getRecLen();
        com.seltatec.io.MSPartialRoBinary prbin = null;
        try {
            SeekableInputStream strm = (SeekableInputStream) stream;
            int offset = (int) strm.getPosition();
            prbin = new com.seltatec.io.MSPartialRoBinary(this.roBinary, offset, rl);
            strm.setPosition(offset + rl);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        r.loadBlip(prbin);

        return r;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(e) so the compiler sees
        // the method end there.
        throw (T) thrown;
    }
}
