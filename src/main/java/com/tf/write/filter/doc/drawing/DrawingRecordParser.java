/*
 * Parses a range of drawing records from a Word binary document: a 0xF000 record is converted
 * through a ShapeTreeBuilder into the shared DrawingContainer, and each 0xF002 record becomes a
 * ShapeLayer stored in layer slot 0 or 1. Every record is an 8-byte header read into a
 * PackedRange, followed by a body whose length fitsIn checks against the enclosing end before any
 * walk advances. Pictures listed under the 0xF001 child are loaded from the document's main stream
 * by readBlip, either directly or as BlipLoadJob instances posted to AsyncJobManager, followed by
 * a job that closes the shared stream. The builder created for 0xF000 is kept and reused by later
 * 0xF002 records, so the 0xF000 record has to come first in the range. The remaining helpers step
 * over nested record headers and report how far they got.
 */
package com.tf.write.filter.doc.drawing;

import com.tf.base.TFLog;
import com.tf.drawing.IShape;
import com.tf.drawing.PictureTable;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeList;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.RecordReader;
import com.tf.drawing.filter.ShapeTreeBuilder;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.io.SeekableInputStream;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.ShapeTable;
import com.tf.write.filter.doc.structure.PackedRange;
import com.tf.write.filter.drawing.DrawingContainer;
import com.tf.write.filter.drawing.PictureCache;
import com.tf.write.filter.drawing.ShapeLayer;
import com.tf.write.filter.im.async.AsyncJobManager;
import com.tf.write.filter.im.async.IAsyncJob;
import com.tf.write.model.struct.BinaryReader;
import com.tf.write.model.struct.StructReader;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 도큐멘트 드로잉 레코드에 관한 파서.
 */
public final class DrawingRecordParser {

    /** 도큐멘트 파서 */
    public WordDoc wordDoc;

    /**
     * Directory under the session's transient path where readBlip writes each extracted picture;
     * it ends with a separator so a file name can be appended directly.
     */
    public String blipDirectory;

    /** 임포트한 정보를 보관할 컨테이너 */
    public DrawingContainer container;

    /**
     * 생성자.
     * @param doc
     * @param ds
     */
    public DrawingRecordParser(WordDoc doc, DocumentSession ds) {
        this.wordDoc = doc;
        this.container = new DrawingContainer();
        // Example: a transient path of /tmp/s gives /tmp/s/blip/ where the separator is '/'; the
        // string is built once here, so the session path is not consulted again.
        this.blipDirectory = ds.getTransientPath() + File.separatorChar + "blip" + File.separatorChar;
    }

    /**
     * FSPA or Drawing 의 파싱
     *
     * @param startFc
     * @param length
     */
    public final void parseDrawingRecords(StructReader reader, int length, int startFc, WordDoc doc) {

        // Local alias of the shared container; shapeFilter stays null until a 0xF000 record is met
        // and is then reused by any later 0xF002 record in the same call, so a 0xF002 record needs
        // an earlier 0xF000 record in this range.
        DrawingContainer container = this.container;
        ShapeTreeBuilder shapeFilter = null;
        PackedRange data = new PackedRange();

        // startFc walks absolute offsets in the reader; example: startFc 1000 and length 200 give
        // limit 1200, the first header is read at 1000 and its body begins at 1008.
        int limit = startFc + length;
        while (startFc < limit) {
            try {
                data.readFrom(reader, startFc);
                // The header is consumed first; a body length that is negative or longer than what
                // remains before limit stops the walk instead of reading outside the range.
                startFc += 8;
                if (!fitsIn(data, startFc, limit)) {
                    break;
                }

                switch(data.recordType) {
                case 0xF000 :
                {
                    // A fresh converter and builder are made for each 0xF000 record, bound to the
                    // document's shape table and session.
                    DocShapeConverter converter = new DocShapeConverter(doc.getShapeTable(), doc.getDocumentSession());
                    shapeFilter = new ShapeTreeBuilder(converter);

                    int recordLength = (int)data.length;

                    // Re-read from the header start so the RecordReader sees a complete record,
                    // header included, as its root container.
                    byte[] bytes = reader.readBytes(startFc - 8, recordLength + 8);

                    DocumentSession ds = doc.getDocumentSession();
                    RoBinary bin = RoBinary.fromBytes(bytes);
                    InputStream is = bin.openStream();
                    MContainer root = new RecordReader(is, bin, ds).readContainer();
                    shapeFilter.convertDrawing(root, container);
                    is.close();

                    // The picture cache filled by readBlip belongs to the same container the
                    // drawing was just converted into.
                    PictureCache pictures = container.pictures;
                    String blipDir = blipDirectory;

                    WordDoc wd = this.wordDoc;
                    wd.getDocumentSession();

                    // Blip bodies are read from the document's main stream data at each entry's
                    // foDelay offset, so this one stream is shared by every blip of this record.
                    ByteArrayRoBinary dataBin = new ByteArrayRoBinary(wd.wordStream.data);
                    InputStream dataStream = dataBin.openStream();
                    // The 0xF001 child holds the picture entries; when it is absent or has no
                    // children the data stream is closed at once below.
                    MContainer blipStore = (MContainer) root.findChildByType(0xF001);

                    if (blipStore != null) {
                        MRecord[] children = blipStore.getChildren();
                        int bseCount = blipStore.getChildCount();

                        if (bseCount > 0) {
                            // With async loading the shared stream has to outlive this method, so
                            // closing is deferred to a StreamReleaseJob run by a job posted after
                            // all the picture jobs.
                            if (AsyncJobManager.isEnabled()) {
                                final StreamReleaseJob closeStream = new StreamReleaseJob(dataBin, dataStream);

                                for (int i = 0; i < bseCount; i++) {
                                    MsofbtBSE blip = (MsofbtBSE) children[i];
                                    // The picture index is whatever the document's getAsyncTotal
                                    // returns when this entry is handled.
                                    int index = wd.getAsyncTotal();

                                    // Null entries, entries whose foDelay is 0xFFFFFFFF and
                                    // entries with a zero cRef get no job and no picture.
                                    if (blip != null && blip.foDelay != 0xFFFFFFFFL && blip.cRef != 0) {
                                        // The owner given to the job is the document model;
                                        // BlipLoadJob looks up its AsyncLoadState to decide
                                        // whether to post the completion job after reading.
                                        BlipLoadJob job = new BlipLoadJob(wd.getDocumentModel(), pictures, index, blip, dataStream, shapeFilter, blipDir);
                                        AsyncJobManager.post(job);
                                    }
                                }
                                // The streams are released by a job queued after the picture jobs.
                                final long queuedAt = System.currentTimeMillis();
                                // queuedAt is read after every picture job of the loop was
                                // constructed, so the release job's created time is not earlier
                                // than theirs; compareTo orders by that time with Long.compare.
                                AsyncJobManager.post(new IAsyncJob() {
                                    @Override
                                    public void execute() {
                                        // Runs on the job thread and closes both the shared data
                                        // stream and its binary.
                                        closeStream.release();
                                    }

                                    @Override
                                    public IAsyncJob.Type getType() {
                                        return IAsyncJob.Type.DEFAULT;
                                    }

                                    @Override
                                    public long getCreatedTime() {
                                        return queuedAt;
                                    }

                                    @Override
                                    public int compareTo(Object o) {
                                        return Long.compare(queuedAt, ((IAsyncJob) o).getCreatedTime());
                                    }
                                });
                            } else {
                                // Without async loading each picture is read immediately in entry
                                // order, so the stream can be closed as soon as the loop ends.
                                for (int i = 0; i < bseCount; i++) {
                                    MsofbtBSE blip = (MsofbtBSE) children[i];
                                    int index = wd.getAsyncTotal();

                                    if (blip != null && blip.foDelay != 0xFFFFFFFFL && blip.cRef != 0) {
                                        readBlip(pictures, index, blip, dataStream, shapeFilter, blipDir);
                                    }
                                }
                                dataStream.close();
                                dataBin.close();
                            }
                        } else {
                            dataStream.close();
                            dataBin.close();
                        }
                    } else {
                        dataStream.close();
                        dataBin.close();
                    }

                    PackedRange childHeader = new PackedRange();

                    // The 0xF000 body is walked again header by header; only the walk itself
                    // matters, because the drawing was already converted from the bytes above.
                    int childrenEnd = recordLength;
                    int childPos = 0;
                    while (childPos < childrenEnd) {
                        childHeader.readFrom(reader, startFc + childPos);
                        childPos += 8;
                        if (!fitsIn(childHeader, childPos, childrenEnd)) {
                            break;
                        }

                        switch (childHeader.recordType) {
                            // 0xF001 adds no body length, so the next header read is its first
                            // child rather than the record after it.
                            case 0xF001:
                                // Descend into the children of this container.
                                break;
                            // Every other child type, listed or not, is stepped over by its
                            // declared length.
                            case 0xF006:
                                childPos += childHeader.length;
                                break;
                            case 0xF007:
                                childPos += childHeader.length;
                                break;
                            case 0xF00B:
                                childPos += childHeader.length;
                                break;
                            case 0xF016:
                                childPos += childHeader.length;
                                break;
                            case 0xF018:
                                childPos += childHeader.length;
                                break;
                            case 0xF11A:
                                childPos += childHeader.length;
                                break;
                            case 0xF11E:
                                childPos += childHeader.length;
                                break;
                            case 0xF122:
                                childPos += childHeader.length;
                                break;
                            default:
                                childPos += childHeader.length;
                                break;
                        }
                    }
                    // Advance past the body plus one further byte; example: a header at 1000 with
                    // length 40 leaves startFc at 1008, and the next header is read at 1049.
                    startFc += childrenEnd;
                    startFc += 1;
                    break;
                }

                case 0xF002 :
                {
                    // Each 0xF002 record is converted into its own ShapeLayer through the builder
                    // made by the earlier 0xF000 record; the bytes again include the header.
                    ShapeLayer layer = new ShapeLayer(container);
                    byte[] bytes = reader.readBytes(startFc - 8, (int)data.length + 8);
                    shapeFilter.convertBytes(bytes, layer, false);

                    // A layer with a parent shape goes into slot 0; otherwise it goes into slot 1
                    // and its next shape id is set to 2049.
                    if (layer.getParentShape() != null) {
                        container.setLayer(0, layer);
                    } else {
                        container.setLayer(1, layer);
                        layer.nextId = 2049L;
                    }

                    // The children are then walked only to check their headers; nothing read here
                    // goes beyond advancing childPos.
                    int childrenEnd = (int) data.length;
                    int childPos = 0;
                    PackedRange childHeader = new PackedRange();

                    while (childPos < childrenEnd) {
                        childHeader.readFrom(reader, startFc + childPos);
                        childPos += 8;
                        if (!fitsIn(childHeader, childPos, childrenEnd)) {
                            break;
                        }

                        switch(childHeader.recordType){
                            case 0xF003 :
                                // getRecordsLength returns its size argument, so this always
                                // advances by the declared length while the inner walk only reads
                                // headers.
                                childPos += getRecordsLength(reader, (int)childHeader.length, startFc + childPos);
                                break;
                            case 0xF004 :
                            {
                                // measureRecordsSize reports where its walk stopped, which is less
                                // than the declared length when an inner header fails fitsIn;
                                // example: declared length 20 holding an inner record of length 50
                                // stops at 8, so childPos moves by 8.
                                int rets[] = new int[1];
                                measureRecordsSize(reader, (int)childHeader.length, startFc + childPos, rets);
                                childPos += rets[0];
                            }
                            break;
                            case 0xF005 :
                            {
                                // Grandchildren are walked for their headers, but childPos then
                                // advances by the declared length regardless of where that walk
                                // stopped.
                                int grandchildrenEnd = (int)childHeader.length;
                                PackedRange grandchildHeader = new PackedRange();
                                int grandchildPos = 0;

                                while (grandchildPos < grandchildrenEnd) {
                                    grandchildHeader.readFrom(reader, startFc + childPos + grandchildPos);
                                    grandchildPos += 8;
                                    if (!fitsIn(grandchildHeader, grandchildPos, grandchildrenEnd)) {
                                        break;
                                    }

                                    switch(grandchildHeader.recordType){
                                    case 0xF012:
                                        grandchildPos += grandchildHeader.length;
                                        break;
                                    case 0xF013:
                                        grandchildPos += grandchildHeader.length;
                                        break;
                                    case 0xF014:
                                        grandchildPos += grandchildHeader.length;
                                        break;
                                    case 0xF015:
                                        grandchildPos += grandchildHeader.length;
                                        break;
                                    case 0xF017:
                                        grandchildPos += grandchildHeader.length;
                                        break;
                                    default:
                                        grandchildPos += grandchildHeader.length;
                                        break;
                                    }
                                }
                                childPos += grandchildrenEnd;
                            }
                            break;
                            case 0xF007 :
                                childPos += childHeader.length;
                                break;
                            case 0xF008 :
                                childPos += childHeader.length;
                                break;
                            case 0xF018 :
                                childPos += childHeader.length;
                                break;
                            case 0xF120 :
                                childPos += childHeader.length;
                                break;
                            default :
                                childPos += childHeader.length;
                                break;
                        }
                    }
                    // Same one-byte extra step as after a 0xF000 body.
                    startFc += childrenEnd + 1;
                    break;
                }
                case 0xF119 :
                {
                    // 0xF119 bodies are skipped unread.
                    startFc += data.length;
                    break;
                }
                default:
                {
                    // An unknown type advances only past its 8-byte header, so the next header is
                    // read from the start of its body.
                    if (FilterTrace.enabled) {
                        FilterTrace.checkMessageTrace(true, "Invalid Value", true);
                    }
                    break;
                }
                }
            } catch (IOException ex) {
                // A read failure is logged and ends the whole walk; records already converted stay
                // in the container.
                TFLog.e(TFLog.Category.DEFAULT, ex.getMessage(), ex);
                break;
            }
        }
    }

    /**
     * Gives shapes that have no bounds a position from the shape table: each such shape's id is
     * looked up there with 0 as the first argument and the result is applied by
     * DocShapeConverter.applyAnchorLayout. A null layer is ignored, and shapes that already have
     * bounds are left as they are.
     */
    public static void resolveShapeBounds(ShapeLayer shapeLayer, ShapeTable shapeTable) {

        if (shapeLayer != null) {
            ShapeList shapeList = shapeLayer.getShapes();
            int count = shapeList.size();
            for (int i = 0; i < count; i++) {
                IShape shape = shapeList.takeAt(i);
                RectangularBounds rect = (RectangularBounds) shape.getBounds();
                // Shapes without bounds are placed from the shape table's anchor.
                if (rect == null)
                {
                    DocShapeConverter.applyAnchorLayout(shape, shapeTable.findShape(0, (int) shape.getShapeID()));
                }
            }
        }
    }

    /**
     * Skips the records of the given range and stores the number of bytes read in rets[0].
     *
     * @param reader
     * @param size
     * @param start
     * @param rets
     */
    private static void measureRecordsSize(BinaryReader reader, int size, int start, int[] rets) {
        // Walks sibling headers from start over size bytes, stepping each body by its length, and
        // stores where the walk stopped: size after a full walk, or the position just past the
        // first header that fails fitsIn. Example: size 12 with a zero-length record at 0 reads a
        // second header at 8, reaching 16, which fails fitsIn, so rets[0] is 16.
        PackedRange data = new PackedRange();
        int startFc = 0x00;
        while (startFc < size) {
            data.readFrom(reader, start + startFc);
            startFc += 8;
            if (!fitsIn(data, startFc, size)) {
                break;
            }

            switch(data.recordType ) {
                case 0xF009 :
                    startFc += data.length;
                    break;
                case 0xF00A :
                    startFc += data.length;
                    break;
                case 0xF00B :
                    startFc += data.length;
                    break;
                case 0xF00C :
                    startFc += data.length;
                    break;
                case 0xF00D :
                    startFc += data.length;
                    break;
                case 0xF00E :
                    startFc += data.length;
                    break;
                case 0xF00F :
                    startFc += data.length;
                    break;
                case 0xF010 :
                    startFc += data.length;
                    break;
                case 0xF011 :
                    startFc += data.length;
                    break;
                case 0xF11D :
                    startFc += data.length;
                    break;
                case 0xF11F :
                    startFc += data.length;
                    break;
                case 0xF122 :
                    startFc += data.length;
                    break;
                default:
                    startFc += data.length;
                    break;
            }
        }
        rets[0] = startFc;
    }

    /**
     * Same walk as the BinaryReader version; this overload is chosen when the caller holds a
     * StructReader.
     */
    public static void measureRecordsSize(StructReader reader, int size, int start, int[] rets) {
        PackedRange data = new PackedRange();
        int startFc = 0x00;
        while (startFc < size) {
            data.readFrom(reader, start + startFc);
            startFc += 8;
            if (!fitsIn(data, startFc, size)) {
                break;
            }

            switch(data.recordType ) {
                case 0xF009 :
                    startFc += data.length;
                    break;
                case 0xF00A :
                    startFc += data.length;
                    break;
                case 0xF00B :
                    startFc += data.length;
                    break;
                case 0xF00C :
                    startFc += data.length;
                    break;
                case 0xF00D :
                    startFc += data.length;
                    break;
                case 0xF00E :
                    startFc += data.length;
                    break;
                case 0xF00F :
                    startFc += data.length;
                    break;
                case 0xF010 :
                    startFc += data.length;
                    break;
                case 0xF011 :
                    startFc += data.length;
                    break;
                case 0xF11D :
                    startFc += data.length;
                    break;
                case 0xF11F :
                    startFc += data.length;
                    break;
                case 0xF122 :
                    startFc += data.length;
                    break;
                default:
                    startFc += data.length;
                    break;
            }
        }
        rets[0] = startFc;
    }


    /**
     *
     * @param parser
     * @param size
     * @param start
     * @return
     */
    private int skipRecords(BinaryReader parser, int size, int start) {

        // Steps through records like measureRecordsSize, recursing into 0xF004 through the
        // BinaryReader measureRecordsSize and into 0xF003 through itself; the result is always
        // size, so callers advance by the declared length whatever the walk found.
        PackedRange data = new PackedRange();
        int startFc = 0x00;

        while (startFc < size) {
            data.readFrom(parser, start + startFc);
            startFc += 8;
            if (!fitsIn(data, startFc, size)) {
                break;
            }

            switch(data.recordType) {
                case 0xF009 :
                    startFc += data.length;
                    break;
                case 0xF00A :
                    startFc += data.length;
                    break;
                case 0xF00B :
                    startFc += data.length;
                    break;
                case 0xF00C :
                    startFc += data.length;
                    break;
                case 0xF00D :
                    startFc += data.length;
                    break;
                case 0xF00E :
                    startFc += data.length;
                    break;
                case 0xF00F :
                    startFc += data.length;
                    break;
                case 0xF010 :
                    startFc += data.length;
                    break;
                case 0xF011 :
                    startFc += data.length;
                    break;
                case 0xF11D :
                    startFc += data.length;
                    break;
                case 0xF11F :
                    startFc += data.length;
                    break;
                case 0xF004 :
                {
                    int rets[] = new int[1];
                    measureRecordsSize(parser, (int)data.length, (startFc + start), rets);
                    startFc += rets[0];
                }
                break;
                case 0xF003 :
                {
                    startFc += skipRecords(parser, (int)data.length, start + startFc);
                }
                break;
                default :
                    startFc += data.length;
                    break;
            }
        }
        return size;
    }

    /**
     * Walks the records of the given range and returns the range length.
     * @param parser
     * @param size
     * @param start
     * @return
     */
    public final int getRecordsLength(BinaryReader parser, int size, int start) {
        // Walks records of size bytes from start, descending into 0xF005 children, into 0xF004
        // through measureRecordsSize and into 0xF003 through skipRecords; like skipRecords it
        // returns size whatever the walk met.
        PackedRange data = new PackedRange();
        int startFc = 0x00;

        while (startFc < size) {
            data.readFrom(parser, start + startFc);
            startFc += 8;
            if (!fitsIn(data, startFc, size)) {
                break;
            }

            switch(data.recordType ) {
                case 0xF007 :
                    startFc += data.length;
                    break;
                case 0xF008 :
                    startFc += data.length;
                    break;
                case 0xF018 :
                    startFc += data.length;
                    break;
                case 0xF120 :
                    startFc += data.length;
                    break;

                case 0xF005 :
                {

                    // The 0xF005 children are only checked header by header; startFc then moves by
                    // the declared length.
                    int childrenEnd = (int)data.length;

                    PackedRange childHeader = new PackedRange();

                    int childPos = 0;

                    while (childPos < childrenEnd) {
                        childHeader.readFrom(parser, start + startFc + childPos);
                        childPos += 8;
                        if (!fitsIn(childHeader, childPos, childrenEnd)) {
                            break;
                        }

                        switch(childHeader.recordType ){
                        case 0xF012:
                            childPos += childHeader.length;
                            break;
                        case 0xF013:
                            childPos += childHeader.length;
                            break;
                        case 0xF014:
                            childPos += childHeader.length;
                            break;
                        case 0xF015:
                            childPos += childHeader.length;
                            break;
                        case 0xF017:
                            childPos += childHeader.length;
                            break;
                        default:
                            childPos += childHeader.length;
                            break;

                        }
                    }
                    startFc += childrenEnd;
                }
                    break;

                case 0xF004 :
                {
                    int rets[] = new int[1];
                    measureRecordsSize(parser, (int)data.length, (startFc + start), rets);
                    startFc += rets[0];
                }
                break;
                case 0xF003 :
                {
                    startFc += skipRecords(parser, (int)data.length, start + startFc);
                }
                break;
                default :
                    startFc += data.length;
                    break;
            }
        }//while(startFc < size)
        return size;
    }

    /**
     *
     * @param parser
     * @param size
     * @param start
     * @return
     */
    public int getRecordsLength(StructReader parser, int size, int start) {
        // Unlike the BinaryReader version there is no 0xF005 case, and 0xF003 recurses into this
        // same method; the result is again size.
        PackedRange data = new PackedRange();
        int startFc = 0x00;
        while (startFc < size) {
            data.readFrom(parser, start + startFc);
            startFc += 8;
            if (!fitsIn(data, startFc, size)) {
                break;
            }

            switch(data.recordType) {
                case 0xF009 :
                    startFc += data.length;
                    break;
                case 0xF00A :
                    startFc += data.length;
                    break;
                case 0xF00B :
                    startFc += data.length;
                    break;
                case 0xF00C :
                    startFc += data.length;
                    break;
                case 0xF00D :
                    startFc += data.length;
                    break;
                case 0xF00E :
                    startFc += data.length;
                    break;
                case 0xF00F :
                    startFc += data.length;
                    break;
                case 0xF010 :
                    startFc += data.length;
                    break;
                case 0xF011 :
                    startFc += data.length;
                    break;
                case 0xF11D :
                    startFc += data.length;
                    break;
                case 0xF11F :
                    startFc += data.length;
                    break;
                case 0xF004 :
                {
                    int rets[] = new int[1];
                    measureRecordsSize(parser, (int)data.length, start + startFc, rets);
                    startFc += rets[0];
                }
                break;
                case 0xF003:
                {
                    startFc += getRecordsLength(parser, (int)data.length, start + startFc);
                }
                break;
                default:
                    startFc += data.length;
                    break;
            }
        }
        return size;
    }

    /**
     * Returns whether the record body fits between the given position and end.
     */
    private static boolean fitsIn(PackedRange record, int pos, int end) {
        // Example: pos 8 and end 20 accept lengths 0 through 12; a negative length, or any length
        // once pos is already past end, is rejected.
        return record.length >= 0 && record.length <= end - pos;
    }

    /**
     * Read an blip.
     * 
     * @param table
     *          picture table
     * @param index
     *          index of picturetable
     * @param data
     *          information of blip
     * @param is
     *          word document stream
     * @param treeBuilder
     *          shape tree builder
     * @param blipDir
     *          blip image directory
     */
    public static void readBlip(PictureTable table, int index, MsofbtBSE data, InputStream is, ShapeTreeBuilder treeBuilder, String blipDir) {

        // When the entry carries no parsed blip, is must be a SeekableInputStream: it is moved to
        // foDelay and data.size bytes from there are copied to a file named by rgbUid in hex, two
        // lowercase digits per byte, so a byte of -1 adds ff. Any exception is printed and ends
        // the call, so writePicture is not reached for that entry.
        try {
            MsofbtBlip blip = data._blip;

            if (blip == null) {
                SeekableInputStream holder = (SeekableInputStream) is;
                holder.setPosition(data.foDelay);

                byte[] uid = data.rgbUid;
                StringBuilder sb = new StringBuilder();
                for (byte c : uid) {
                    int t0 = (0x00ff & c);
                    sb.append(Character.forDigit((t0 >> 4) & 0x0f, 16));
                    sb.append(Character.forDigit(t0 & 0x0f, 16));
                }
                String fileName = sb.toString();

                File f = new File(blipDir + fileName);
                RoBinary bin = RoBinary.copyToFile(is, f, (int)data.size);
                blip = treeBuilder.readBlip(bin, data);
            }

            // The blip is either the one already set on the entry or the one just parsed from the
            // copied file; nothing is written when the builder returns null.
            if (blip != null) {
                table.writePicture(index, blip.getBlipType(), data.getBlipImage(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
