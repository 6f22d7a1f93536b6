/*
 * Imports a binary Word document into a TextDocument. load() finds each table through an
 * offset/length pair in the FIB, reads it from the table stream into a member store, and builds
 * the piece table that maps character positions (cps) to byte positions in the main stream. It
 * then hands the model to FragmentAware, whose walk over the text calls back into the range, text
 * and property methods here. Those methods share mutable state. readParagraphBoundary and
 * findCharacterIndex load a 512-byte page into tableStream or charRunStream and record an entry
 * index, and readParagraphProperties and applyCharacterProps read that page and index afterwards,
 * so each lookup must come before the matching property read. DocException failures are turned
 * into ImportException codes at the end of load.
 */
package com.tf.write.filter.doc;

import com.tf.base.TFLog;
import com.tf.common.framework.context.ContextKey;
import com.tf.common.util.ContextProvider;
import com.tf.common.util.algo.ArrayStack;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.io.CachedZipFile;
import com.tf.io.XFile;
import com.tf.write.filter.ContextKeySet;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.ImportException;
import com.tf.write.filter.Importer;
import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.Named;
import com.tf.write.filter.doc.drawing.DrawingRecordParser;
import com.tf.write.filter.doc.structure.DocumentProperties;
import com.tf.write.filter.doc.structure.FibReader;
import com.tf.write.filter.doc.structure.ParagraphProperties;
import com.tf.write.filter.doc.structure.PictureData;
import com.tf.write.filter.doc.structure.PictureFlags;
import com.tf.write.filter.doc.structure.CharSetFlags;
import com.tf.write.filter.doc.structure.RevisionMark;
import com.tf.write.filter.doc.structure.RunProperties;
import com.tf.write.filter.doc.structure.SectionProperties;
import com.tf.write.filter.doc.structure.ShapeBounds;
import com.tf.write.filter.doc.structure.SplitValue;
import com.tf.write.filter.doc.structure.StyleDescription;
import com.tf.write.filter.doc.structure.TableProperties2;
import com.tf.write.filter.doc.structure.TextRange;
import com.tf.write.filter.doc.xmlcontrol.FragmentAware;
import com.tf.write.filter.drawing.ShapeLayer;
import com.tf.write.filter.im.async.AsyncJobManager;
import com.tf.write.filter.im.async.AsyncLoadState;
import com.tf.write.filter.im.async.CompletionJob;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.event.EventSink;
import com.tf.write.model.struct.BinaryReader;
import com.tf.write.model.struct.StructReader;
import com.tf.write.model.util.TextUtils2;
import com.seltatec.io.DocumentSession;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

/**
 * Built around one DocumentSession given to the constructor. load must run before any range, text
 * or property method, because they all index pieceCps and pieceTable, which load creates.
 */
public class WordDoc implements ListenerAware, Importer {
    /**
     * Set by load and read by getAsyncTotal and getAsyncCount, so those two need load to have
     * started.
     */
    private TextDocument document;

    /**
     * Starts with a null owner. readParagraphProperties replaces it with one owned by this object,
     * and getOutput sets it back to a null-owner instance.
     */
    public ParagraphProperties paragraphProps = new ParagraphProperties(null);
    /**
     * Current character, picture, section and table property sets. The sprm parsers below change
     * them in place, so each holds whatever the last parsed run, piece or section left behind.
     */
    public RunProperties characterProps = new RunProperties();
    public PictureData pictureProps = new PictureData();
    public SectionProperties sectionProps = new SectionProperties();
    public TableProperties2 tableProps = new TableProperties2();
    /**
     * Stays null unless the FIB block read in load has a positive length.
     */
    public DocumentProperties framePropsStore = null;
    /**
     * The id of the last story that got a mode 2 or 5 marker run in DocParagraphWriter, so that
     * run is inserted only once per story; 0 after any other mode.
     */
    public int lastMarkerStoryId = 0;

    /**
     * Stores created lazily in load, only when their FIB block is non-empty, so their getters may
     * return null. objectStore and sepxStore are created here, so their getters return an object
     * even for an empty document.
     */
    private PlcTable tableInfo;
    private TableData bookmarkStore;
    private AnnotationBuilder annotationStore;
    private StringListReader shapeStore;
    private TextboxTable frameStore;
    private ListTable pictureStore;
    private RevisionAuthors textBoxStore;
    private DocTableHolder headerStore;
    private StyleSheet sectionStore;
    private FontTable objectStore = new FontTable();
    private SectionTable sepxStore = new SectionTable();
    private ShapeTable paragraphStore;
    private DrawingRecordParser drawingContainer;

    // byte[]
    private Vector cellRangeList;
    /**
     * Each element is one grpprl byte array read from the piece-table header in load. applySprm
     * picks one by the shifted part of a piece's property word.
     */
    Vector complexPieces;

    // int[]
    private int[] pieceCps;
    private int[] headerIndexes;
    private int[] cellRangeStarts;
    /**
     * Page numbers for the CHPX, PAPX and 842 bin tables. Entry i covers the byte range from the
     * matching offsets array entry i up to entry i+1, and each has n entries against n+1 offsets.
     */
    int[] chpxPageIndexes;
    int[] papxPageIndexes;
    int[] bookmarkIndexes;

    // long[]
    long[] chpxOffsets;
    long[] papxOffsets;
    long[] bookmarkOffsets;

    /**
     * Holds n real pieces plus one sentinel at the end whose base is the limit of the last real
     * piece. It runs parallel to pieceCps, which holds n+1 starting cps.
     */
    private TextRange[] pieceTable;

    // document data stream
    WordDocReader docContext = null;
    /**
     * Main document stream. All character bytes and all FKP pages are read from it.
     */
    public StructReader wordStream = null;
    /**
     * Holds the character FKP page that findCharacterIndex loaded last. applyCharacterProps reads
     * it together with currentCharRunIndex.
     */
    StructReader charRunStream = new StructReader();
    /**
     * Holds the paragraph FKP page that readParagraphBoundary loaded last, not the document's
     * table stream. load reads the table stream through a local variable of the same name, which
     * shadows this field.
     */
    StructReader tableStream = new StructReader();
    private DocumentSession documentStream;

    /**
     * Lengths of the consecutive text parts, read from the FIB in load. The toXxxCp methods add
     * them in a fixed order, so each part's cps start after all earlier parts.
     */
    private int mainTextOffset;
    /**
     * Byte position of the first piece, kept for the trace output in load.
     */
    private int textStart;
    private int footnoteOffset;
    private int headerOffset;
    private int microOffset;
    private int annotationOffset;
    private int endnoteOffset;
    private int textBoxOffset;
    private int headerTextBoxOffset;

    /**
     * Context keys collected while loading and handed out by getOutput.
     */
    private ContextKeySet filterResult = new ContextKeySet();
    private HashMap listMap = new HashMap();
    private HashMap listOverrideMap = new HashMap();
    private HashMap fieldMap = new HashMap();
    private ArrayList storyList = new ArrayList();
    /**
     * Used as a stack of stories. setStory pushes and getCurrentStory pops.
     */
    private ArrayStack storyStack = new ArrayStack();
    private final String styleSuffix = "_tfo_";
    private HashMap paragraphStyleMap = new HashMap();
    /**
     * Receives renamed style ids from registerStyle when a document style clashes with a default
     * style of the same id.
     */
    private Stack styleIdStack = new Stack();
    private HashMap styleIdMap = new HashMap();
    private HashMap fontIndexMap = new HashMap();
    private HashMap colorIndexMap = new HashMap();
    private HashMap listIndexMap = new HashMap();
    private HashMap styleIndexMap = new HashMap();
    private EventSink eventListener;

    /**
     * Only stores the session; no parsing happens here. A value of -1 for currentPapxIndex means
     * no paragraph FKP entry has been chosen yet, and the arrays stay null until load.
     */
    public WordDoc(DocumentSession documentSession) {
        documentStream = documentSession;
        currentPapxIndex = -1;
        chpxOffsets = null;
        currentPapxIndex = -1;
        papxOffsets = null;
        pieceCps = null;
        pieceTable = null;
    }

    /**
     * Reads the paragraph properties of the FKP entry chosen by the last readParagraphBoundary
     * call. That call must come first, because it loads the page into tableStream and sets
     * currentPapxIndex.
     */
    private void readParagraphProperties(){
        // Byte 511 of a 512-byte FKP page holds the run count (cpn). The page starts with cpn+1
        // four-byte boundaries, so the 13-byte entries begin at (cpn+1)*4.
        int cpn = tableStream.readUnsignedByte(511);
        // Example: with cpn 3 and currentPapxIndex 1, the entry starts at 4*4 + 13 = 29. Its first
        // byte is the word offset of the PAPX inside the page.
        int rgfc = tableStream.readUnsignedByte((cpn + 1) * 4 + currentPapxIndex * 13) & 255;

        // Copies the whole 13-byte entry. After the PAPX it is read again into the "phe" object.
        byte[] rgbx = tableStream.readBytes((cpn + 1) * 4 + currentPapxIndex * 13 , 13);

        // An offset of 0 means this run has no PAPX. Table properties are reset and the paragraph
        // gets style 0 with no sprms.
        if(rgfc == 0){
            TableProperties2 prl = new TableProperties2();
            tableProps.copyFrom(prl);
            paragraphProps = new ParagraphProperties(this);
            paragraphProps.setIstd(0);

        }else{
            // The offset is counted in 2-byte words. Example: an offset of 0x40 points at byte 128
            // of the page.
            int position = rgfc * 2;
            int cb2 = (tableStream.readUnsignedByte(position) & 255) * 2;

            // A zero first byte marks the long form, where the next byte holds the word count
            // instead.
            if (cb2 == 0) {
                // long papx: the size is in the next byte
                position++;
                cb2 = tableStream.readUnsignedByte(position) * 2;
            }
            position++;
            // The 2-byte style index comes first in the PAPX and takes 2 bytes off the remaining
            // size. Example: a size byte of 5 gives cb2 = 10, and after the istd 8 bytes of sprms
            // remain.
            int istd = tableStream.readUnsignedShort(position);
            position += 2;
            cb2 -= 2;

            TableProperties2 prl = new TableProperties2();
            tableProps.copyFrom(prl);
            paragraphProps = new ParagraphProperties(this);
            paragraphProps.setIstd(istd);

            // The loop stops when 2 or fewer bytes remain, so a trailing fragment shorter than an
            // opcode plus operand is not parsed.
            while(cb2 > 2){

                int sprm = tableStream.readUnsignedShort(position);
                position += 2;

                int nSize = 0;

                // Bits 10 to 12 of the opcode choose the receiver. Group 5 goes to the table
                // parser and group 1 to the paragraph parser. Any other group moves on only past
                // the 2-byte opcode.
                switch ((sprm & 0x1c00) >> 10) {
                    case 5:
                        if (FilterTrace.dump) System.out.println("\t\t****************sprms(TAP): " + Integer.toHexString(sprm));
                        nSize = tableProps.parseProperty(sprm, tableStream, position , this);
                        break;
                    case 1:
                        if (FilterTrace.dump) System.out.println("\t\t****************sprms(PAP): " + Integer.toHexString(sprm));
                        nSize = paragraphProps.applySprm(sprm, tableStream, position);
                        break;
                    default:
                        nSize = 0;
                        if (FilterTrace.dump) System.out.println("\t\t****************sprms(???): " + Integer.toHexString(sprm));
                        break;
                    }

                // Each pass uses 2 bytes for the opcode plus whatever operand size the parser
                // reported. A zero or negative size leaves position on the operand bytes.
                cb2 -= 2;
                if(nSize > 0){
                    cb2 -= nSize;
                    position += nSize;
                }
            }
        }

        // A fresh PictureFlags is stored under "phe" and filled from the 13-byte entry. The fTtp
        // value is passed when set, otherwise 0.
        StructReader sr = new StructReader(rgbx);
        PictureFlags phe = new PictureFlags();
        paragraphProps.properties.put("phe", phe);
        if(paragraphProps.getFTtp() != null){
            paragraphProps.getPhe().readFrom(sr, paragraphProps.getFTtp());
        }else{
            paragraphProps.getPhe().readFrom(sr, 0);
        }
    }

    /**
     * Returns a model property index for a named font, list, color or style (type 1 to 4), or -1
     * for any other type. A name already in the matching map keeps its index. A new name gets the
     * pool's next index only when addStyle is true, otherwise -1 comes back.
     */
    private int resolveStyleIndex(String styleName, int styleType, boolean addStyle, TextDocument doc) {

        int propertyIndex = -1;

        HashMap propMap;
        switch (styleType) {
            case 1:
                propMap = fontIndexMap;
                break;
            case 2:
                propMap = listIndexMap;
                break;
            case 3:
                propMap = colorIndexMap;
                break;
            case 4:
                propMap = styleIndexMap;
                break;
            default:
                return propertyIndex;
        }

        if (propMap.containsKey(styleName)) {
            propertyIndex = ((Integer) propMap.get(styleName)).intValue();
        } else if (addStyle) {
            propertyIndex = doc.propertyStore.nextIndex();
            propMap.put(styleName, propertyIndex);
        }

        return propertyIndex;
    }

    /**
     * Linear search for the piece that holds cp ch. Example with pieceCps {0,10,25}: ch 12 gives 1
     * and ch 10 gives 1. A ch below pieceCps[0] gives -1, and a ch past the last cp ends the loop
     * and returns pieceTable.length.
     */
    private int findPieceIndex(int ch) {
        int i = 0;
        while (i < pieceTable.length) {
            if (pieceCps[i] == ch || ((i+1) < pieceCps.length && pieceCps[i] <= ch && pieceCps[i+1] > ch)) {
                return i;
            }
            // Reached only when ch lies before the start of piece i, so the previous index is the
            // answer.
            if (pieceCps[i] > ch) {
                return i - 1;
            }
            i++;
        }
        return i;
    }

    /**
     * @return HashMap -> styleId와 property index를 저장한다.
     */
    public final HashMap getStyleIdMap() {
        // Filled by registerStyle and read by getStyleIdByName. The live map is returned, so later
        // registrations show up to callers.
        return styleIdMap;
    }

    public final HashMap getParagraphStyleMap() {
        return paragraphStyleMap;
    }

    public final HashMap getListOverrideMap() {
        return fieldMap;
    }

    public final HashMap getListMap() {
        return listMap;
    }

    public final HashMap getFieldMap() {
        return listOverrideMap;
    }

    /**
     * 총 비동기 컨트롤 개수.
     */
    public final int getAsyncTotal() {
        return AsyncLoadState.of(document).nextJobIndex();
    }
    /**
     * 처리된 비동기 컨트롤 개수.
     */
    public final int getAsyncCount() {
        return AsyncLoadState.of(document).getJobCount();
    }
    /**
     * @return 본 WordDoc를 듣고 있는 Document event sink
     */
    public final EventSink getEventListener() {
        return eventListener;
    }
    /**
     * {@link #setStory}로 지정된 story를 리턴한다.
     */
    public final Story getCurrentStory() {
        // Pops rather than peeks, so each call removes the story. A story pushed once by setStory
        // can be fetched once, and the next call returns the story beneath it.
        return (Story) storyStack.pop();
    }
    /**
     * 문서 모델을 리턴한다.
     */
    public final TextDocument getDocumentModel() {
        // Needs load to have built docContext, otherwise this dereferences null.
        return docContext.model;
    }

    /**
     * Index of the matched run inside the paragraph FKP page that readParagraphBoundary loaded
     * last. readParagraphProperties reads it.
     */
    int currentPapxIndex;
    /**
     * Reads the paragraph bin table: n+1 four-byte byte positions followed by n four-byte page
     * numbers, so 8 bytes per entry plus 4. Example: lcb 28 gives (28-4)/8 = 3 pages and 4
     * boundaries. When the clamped length is 0 both arrays stay null, and readParagraphBoundary
     * then fails on papxOffsets.length.
     */
    private void readPapxBinTable(FibReader m_FIB, StructReader tableStream){
        int lcb = (int)m_FIB.getLcb(258);
        // Limits the declared length to the bytes that really follow the offset in the table
        // stream.
        lcb = clampLength(tableStream, (int)m_FIB.getFc(258), lcb);
        if(lcb > 0 ){
            int size = lcb - 4 ;
            int nSize = size / 8;
            papxOffsets = new long[nSize + 1];
            int fcOffset = (int)m_FIB.getFc(258);
            if(FilterTrace.dump ) FilterTrace.writeLine(0, "\n plcfbtePapx: ");

            for (int i = 0; i < nSize + 1; i++) {
                papxOffsets[i] = tableStream.readUnsignedInt(fcOffset);
                fcOffset += 4;
                if(FilterTrace.dump ) FilterTrace.writeIndented(1, Long.toHexString(papxOffsets[i]));
            }

            if(FilterTrace.dump ) FilterTrace.writeLine(0, "\n m_nPAPXPg: ");
            papxPageIndexes = new int[nSize];

            for(int i = 0; i < nSize; i ++) {
                papxPageIndexes[i] = (int)(tableStream.readUnsignedInt(fcOffset));
                fcOffset += 4;
                if(FilterTrace.dump ) FilterTrace.writeIndented(1, Long.toHexString(papxPageIndexes[i]));
            }
            if(FilterTrace.dump ) FilterTrace.writeLine(0, "");
        }
    }

    /**
     * Index of the matched run inside the character FKP page that findCharacterIndex loaded last.
     * applyCharacterProps reads it.
     */
    int currentCharRunIndex;
    /**
     * Finds the character run that holds byte position fkp and returns that run's exclusive end
     * position, or -1 when no bin or run matches. As a side effect it replaces charRunStream's
     * data with the matched 512-byte page and sets currentCharRunIndex, which applyCharacterProps
     * then depends on.
     */
    public final int findCharacterIndex(int fkp) {
        int fcFound = -1;
        int nSize = chpxOffsets.length;
        boolean bFound = false;

        // Bins are half-open ranges [chpxOffsets[i], chpxOffsets[i+1]), so the last boundary only
        // closes the final bin.
        for(int i = 0; i < nSize - 1; i++) {
            try {
                if(fkp >= chpxOffsets[i] && fkp < chpxOffsets[i + 1]) {
                    // Pages are 512 bytes, so page 3 starts at byte 1536 of the main stream.
                    int nPage = chpxPageIndexes[i] * 512;
                    charRunStream.data = wordStream.readBytes(nPage ,512);
                    // The last byte of the page holds the run count.
                    int nFkpNo = charRunStream.readUnsignedByte(511);

                    for(int k = 0; k < nFkpNo; k++) {
                        // Run k covers [boundary k, boundary k+1), where each boundary is 4 bytes
                        // at k*4 in the page.
                        if(fkp >= charRunStream.readUnsignedInt(k * 4)) {
                            long l = charRunStream.readUnsignedInt((k + 1) * 4);
                            if(fkp < l) {
                                fcFound = (int)l;
                                if (FilterTrace.dump) System.out.println("\n character boundOffset: " + Integer.toHexString(fkp) + " ~ " + Integer.toHexString(fcFound));
                                currentCharRunIndex = k;
                                bFound = true;
                                break;
                            }
                        }
                    }
                    if (bFound) {
                        break;
                    }
                }
            } catch (Exception e) {
                // Any read failure is printed and stops the search, so the method returns -1
                // unless a run was already found.
                e.printStackTrace();
                break;
            }
        }

        return fcFound;
    }

    /**
     * Same layout as the other bin tables, read from FIB entry 842 into bookmarkOffsets and
     * bookmarkIndexes. Both arrays stay null when the clamped length is 0.
     */
    private void readFileCharTable(FibReader m_FIB, StructReader tableStream){
        int lcb = (int)m_FIB.getLcb(842);
        lcb = clampLength(tableStream, (int)m_FIB.getFc(842), lcb);
        if(lcb > 0){
            int size = lcb - 4 ;
            int nSize = size / 8;
            bookmarkOffsets = new long[nSize +1];
            int fcOffset = (int)m_FIB.getFc(842);
            for(int i = 0; i < nSize + 1; i++) {
                bookmarkOffsets[i] = (tableStream.readUnsignedInt(fcOffset));
                fcOffset += 4;
            }
            bookmarkIndexes = new int[nSize];
            for(int i = 0; i < nSize; i++) {
                bookmarkIndexes[i] = (int)tableStream.readUnsignedInt(fcOffset);
                fcOffset += 4;
            }
        }
    }

    /**
     * Reads the block as a flat array of 4-byte values with no trailing data, so the entry count
     * is lcb/4. hasHeader later compares neighbouring entries.
     */
    private void readHeaderTable(FibReader m_FIB, StructReader tableStream) {
        int lcb = (int) m_FIB.getLcb(242);
        lcb = clampLength(tableStream, (int) m_FIB.getFc(242), lcb);
        if (lcb > 0) {
            int fcOffset = (int) m_FIB.getFc(242);
            // Example: lcb 24 gives 6 entries.
            int nSize = lcb / 4;
            headerIndexes = new int[nSize];
            if (FilterTrace.dump) FilterTrace.writeLine(0, "fcPlcfhdd(Header): ");
            for (int i = 0; i < nSize; i++) {
                headerIndexes[i] = (int) tableStream.readUnsignedInt(i * 4 + fcOffset);
                if (FilterTrace.dump) FilterTrace.writeLine(1, "" + headerIndexes[i]);
            }
        }
    }

    /**
     * Each entry takes a 4-byte boundary plus 12 bytes of data, so (lcb-4)/16 entries follow n+1
     * boundaries. Every entry becomes one PictureFlags in cellRangeList.
     */
    private void readCellRanges(FibReader m_FIB, StructReader tableStream) {
        int lcb = (int) m_FIB.getLcb(218);
        lcb = clampLength(tableStream, (int) m_FIB.getFc(218), lcb);
        if (lcb > 0) {
            int fcOffset = (int) m_FIB.getFc(218);
            int nSize = (lcb - 4) / 16;
            cellRangeList = new Vector();
            cellRangeStarts = new int[nSize + 1];
            for (int i = 0; i < nSize + 1; i++) {
                cellRangeStarts[i] = (int) tableStream.readUnsignedInt(fcOffset);
                fcOffset += 4;
            }
            if (FilterTrace.dump) FilterTrace.writeLine(0, "");
            // The data part starts right after the boundaries. fcOffset advances by 12 per entry,
            // and the fields are read relative to it.
            for (int i = 0; i < nSize; i++) {
                PictureFlags flags = new PictureFlags();
                short bits = (short) tableStream.readUnsignedShort(fcOffset);
                int position = fcOffset + 2;
                // The first 2-byte word is unpacked bit by bit. Example: 0x2A1B gives layout 1,
                // wrap 1, anchored 0, position 3, and because anchored is 0, extra takes the high
                // byte 42.
                flags.layout = bits & 1;
                flags.wrap = (bits & 2) >> 1;
                flags.anchored = (bits & 4) >> 2;
                flags.position = (bits & 0xf8) >> 3;
                if (flags.anchored == 0) {
                    flags.extra = (bits & 0xff00) >> 8;
                }
                flags.width = (short) tableStream.readUnsignedShort(position);
                position += 2;
                flags.heightA = (int) tableStream.readUnsignedInt(position);
                position += 4;
                if (flags.anchored == 0) {
                    flags.heightB = (int) tableStream.readUnsignedInt(position);
                }
                flags.tail = (int) tableStream.readUnsignedInt(position);
                fcOffset += 12;
                cellRangeList.add(flags);
            }
        }
    }

    /**
     * Helps readTextRange step through pieces. When the first range is in an earlier piece, it
     * returns the start of the piece after that one. When both are in the same piece it returns
     * the second range, and when the first is later it returns null.
     */
    private DocRange nextPosition(DocRange docRange1, DocRange docRange2) {
        DocRange docRange = docRange2;
        if (docRange1.pieceIndex < docRange2.pieceIndex) {
            docRange = new DocRange(pieceTable[docRange1.pieceIndex + 1].base, docRange1.pieceIndex + 1, pieceCps[docRange1.pieceIndex + 1]);
        } else if (docRange1.pieceIndex != docRange2.pieceIndex) {
            docRange = null;
        }
        return docRange;
    }

    /**
     * 지정된 piece가 유효하지 않으면 다음의 유효한 text piece의 시작 위치를 찾는다.
     * 찾지 못하면 주어진 DocRange를 그대로 돌려준다.
     */
    DocRange nextPieceStart(DocRange docRange) {
        // The Javadoc's "not valid" is TextRange.isValid. The search can reach the sentinel,
        // because it runs up to pieceTable.length.
        int i = docRange.pieceIndex;
        if(!pieceTable[i].isValid()) {
            for(i = i + 1; i < pieceTable.length; i++) {
                if(pieceTable[i].isValid()) {
                    docRange = new DocRange(pieceTable[i].base, i, pieceCps[i]);
                    break;
                }
            }
        }
        return docRange;
    }

    /**
     * Turns a stream byte position into a DocRange, starting the search at the hint piece. The cp
     * is the piece's starting cp plus the position's index inside the piece. The final sentinel is
     * never examined, and null is returned when nothing matches.
     */
    DocRange findPosition(int nHintPcdIndex, int nPosition) {
        DocRange docRange = null;
        for (int pcdIndex = nHintPcdIndex; pcdIndex < pieceTable.length - 1; pcdIndex++) {
            // Invalid pieces are passed over, but the position is still recomputed below before
            // the next piece is tried.
            if (pieceTable[pcdIndex].isValid() == true) {
                if (pieceTable[pcdIndex].contains(nPosition) == true) {
                    // piece의 cp 시작값으로부터 오프셋 계산.
                    docRange = new DocRange(nPosition, pcdIndex, pieceCps[pcdIndex]
                            + pieceTable[pcdIndex].toIndex(nPosition));
                    break;
                } else if (nPosition == pieceTable[pcdIndex].limit) {
                    // 마지막 position이면 다음 pcd의 첫번째 position을 의미함.
                    docRange = new DocRange(pieceTable[pcdIndex + 1].base, pcdIndex + 1, pieceCps[pcdIndex + 1]);
                    break;
                }
            }
            // When the position lies in no valid piece, the search continues with the paragraph
            // end found from the next piece's base. This call also reloads tableStream and
            // currentPapxIndex as a side effect.
            nPosition = readParagraphBoundary(pieceTable[pcdIndex + 1].base);
        }
        return docRange;
    }

    /**
     * Word97의 문자 코드(cp1252)를 텍스트로 치환한다.
     * @param docRange1 : start character offset
     * @param docRange2 : end character offset
     * @return Builder to append characters
     */
    private StringBuilder appendCp1252Chars(StringBuilder builder, DocRange docRange1, DocRange docRange2) {
        // Reads one byte per cp from range1.cp up to range2.cp, starting at range1's byte
        // position. The number of bytes read is the cp difference.
        int fc = docRange1.position;
        for (int cp = docRange1.cp; cp < docRange2.cp; cp++) {
            char code;
            // Bytes listed in the switch are replaced by the given code points, for example 0x80
            // becomes 0x20AC. Every other byte is widened to a char unchanged.
            switch (wordStream.readUnsignedByte(fc++)) {
                case 0x80:
                    code = 0x20AC;
                    break;
                case 0x82:
                    code = 0x201A;
                    break;
                case 0x83:
                    code = 0x0192;
                    break;
                case 0x84:
                    code = 0x201E;
                    break;
                case 0x85:
                    code = 0x2026;
                    break;
                case 0x86:
                    code = 0x2020;
                    break;
                case 0x87:
                    code = 0x2021;
                    break;
                case 0x88:
                    code = 0x02C6;
                    break;
                case 0x89:
                    code = 0x2030;
                    break;
                case 0x8A:
                    code = 0x0160;
                    break;
                case 0x8B:
                    code = 0x2039;
                    break;
                case 0x8C:
                    code = 0x0152;
                    break;
                case 0x8E:
                    code = 0x017D;
                    break;
                case 0x91:
                    code = 0x2018;
                    break;
                case 0x92:
                    code = 0x2019;
                    break;
                case 0x93:
                    code = 0x201C;
                    break;
                case 0x94:
                    code = 0x201D;
                    break;
                case 0x95:
                    code = 0x2022;
                    break;
                case 0x96:
                    code = 0x2013;
                    break;
                case 0x97:
                    code = 0x2014;
                    break;
                case 0x98:
                    code = 0x02DC;
                    break;
                case 0x99:
                    code = 0x2122;
                    break;
                case 0x9A:
                    code = 0x0161;
                    break;
                case 0x9B:
                    code = 0x203A;
                    break;
                case 0x9C:
                    code = 0x0153;
                    break;
                case 0x9E:
                    code = 0x017E;
                    break;
                case 0x9F:
                    code = 0x0178;
                    break;
                default:
                    // fc was already advanced by the switch read, so fc-1 re-reads the same byte.
                    code = (char) wordStream.readUnsignedByte(fc-1);
                    break;
            }
            builder.append(code);
        }
        return builder;
    }

    /**
     * Wide pieces hold 2 bytes per character. The number of cps, not the byte span, sets how many
     * units are read.
     */
    private StringBuilder appendUnicodeChars(StringBuilder stringBuilder, DocRange docRange1, DocRange docRange2) {
        int fc = docRange1.position;
        for (int cp = docRange1.cp; cp < docRange2.cp; cp++) {
            stringBuilder.append((char) wordStream.readUnsignedShort(fc));
            fc+=2;
        }
        return stringBuilder;
    }

    /**
     * Builds the text between two ranges that may span several pieces, choosing 1- or 2-byte
     * decoding per piece. Example: from piece 2 to piece 4, it appends the rest of piece 2, all of
     * piece 3, then piece 4 from its start up to end. When start lies after end, the result is
     * empty.
     */
    private StringBuilder readTextRange(DocRange start, DocRange end) {
        StringBuilder stringBuilder = new StringBuilder();
        // pieceEnd is the start of the piece after start's piece, or end itself when both share a
        // piece.
        DocRange pieceEnd = nextPosition(start, end);
        while (start.pieceIndex < end.pieceIndex) {
            if (pieceTable[start.pieceIndex].wide) {
                stringBuilder = appendUnicodeChars(stringBuilder, start, pieceEnd);
            } else {
                stringBuilder = appendCp1252Chars(stringBuilder, start, pieceEnd);
            }
            DocRange tmpPosition = nextPosition(pieceEnd, end);
            start = pieceEnd;
            pieceEnd = tmpPosition;
        }

        // Appends the final piece from its start (or from the original start, if the range began
        // here) up to end.
        if (start.pieceIndex == end.pieceIndex) {
            if (pieceTable[start.pieceIndex].wide) {
                stringBuilder = appendUnicodeChars(stringBuilder, start, end);
            } else {
                stringBuilder = appendCp1252Chars(stringBuilder, start, end);
            }
        }
        return stringBuilder;
    }

    /**
     * Finds the paragraph run that holds byte position nPosition and returns its exclusive end, or
     * -1. As side effects it loads that FKP page into tableStream and sets currentPapxIndex, which
     * readParagraphProperties needs next.
     */
    private int readParagraphBoundary(int nPosition){
        int newPosition = nPosition;

        int fkpCount = papxOffsets.length;
        boolean bFoundParagraph = false;
        int findOffset = -1;

        try {
            for (int fkpNo = 0; fkpNo < fkpCount - 1; fkpNo++) {
                // The upper bound is inclusive here, unlike the run test below. A position equal
                // to a boundary first tries the lower bin and moves on to the next bin if no run
                // in that page matches.
                if (newPosition >= papxOffsets[fkpNo] && newPosition <= papxOffsets[fkpNo + 1]) {
                    int fc = papxPageIndexes[fkpNo] * 512;
                    // Overwrites the shared page buffer, so any page loaded earlier into
                    // tableStream is lost.
                    tableStream.data = wordStream.readBytes(fc, 512);
                    int nFkpNo = tableStream.readUnsignedByte(511);
                    for (int k = 0; k < nFkpNo; k++) {
                        if (newPosition >= tableStream.readUnsignedInt(k * 4)
                                && newPosition < tableStream.readUnsignedInt(((k + 1) * 4))) {
                            findOffset = (int) tableStream.readUnsignedInt(((k + 1) * 4));

                            if (FilterTrace.dump) System.out.println("\n\t\t\tparagraph boundOffset: "+ Integer.toHexString(newPosition) + " ~ " + Integer.toHexString(findOffset));

                            currentPapxIndex = k;
                            bFoundParagraph = true;

                            break;
                        }
                    }
                    if (bFoundParagraph)
                        break;
                }
            }

        } catch (Exception ex) {
            // A read failure is printed, and the method returns the end found so far, normally -1.
            ex.printStackTrace();
        }
        return findOffset;
    }

    /**
     * Applies the properties kept in a piece descriptor's 2-byte property word (stored in cpEnd).
     * nMapType chooses the paragraph, character or section parser when the word refers to a
     * grpprl.
     */
    private void applySprm(int pcdIndex, int nMapType){
        int sprmGrp = pieceTable[pcdIndex].cpEnd;
        // A zero word means the piece carries no extra properties.
        if (sprmGrp == 0) return;
        SplitValue splitValue = new SplitValue(sprmGrp);
        // When the type bit of the word is not set, the word holds one sprm inline: the low part
        // is the opcode and the high part its argument.
        if (!DocUtil.isValidFlag(splitValue.type)) {
            // single sprm stored in the piece descriptor
            short op = splitValue.low;
            short arg = splitValue.high;
            switch (op) {
            case 4:
                // Before the style changes, a paragraph that is flagged and revision-marked gets
                // its old properties applied.
                if (paragraphProps.isParagraphFlagSet() && paragraphProps.isRevisionMarked()) {
                    paragraphProps.applyOldProperties();
                }
                paragraphProps.setIstd(arg);
                break;
            case 5:
                paragraphProps.setJc(arg);
                if (FilterTrace.dump) logSprmComplexSingle("PAP", "jc", op, arg);
                break;
            case 6: paragraphProps.setFSideBySide(arg); break;
            case 7: paragraphProps.setFKeep(arg); break;
            case 8: paragraphProps.setFKeepFollow(arg); break;
            case 9: paragraphProps.setFPageBreakBefore(arg); break;
            case 10: paragraphProps.setBrcl(arg); break;
            case 11: paragraphProps.setBrcp(arg); break;
            case 12: paragraphProps.setIlvl(arg); break;
            case 14: paragraphProps.setFNoLnn(arg); break;
            case 24: paragraphProps.setFInTable(arg); break;
            case 25: paragraphProps.setFTtp(arg); break;
            case 29: paragraphProps.setPcVert(arg); break;
            case 37: paragraphProps.setWr(arg); break;
            case 44: paragraphProps.setFNoAutoHyph(arg); break;
            case 50: paragraphProps.setFLocked(arg); break;
            case 51: paragraphProps.setFWidowControl(arg); break;
            case 53: paragraphProps.setFKinsoku(arg); break;
            case 54: paragraphProps.setFWordWrap(arg); break;
            case 55: paragraphProps.setFOverflowPunct(arg); break;
            case 56: paragraphProps.setFTopLinePunct(arg); break;
            case 57: paragraphProps.setFAutoSpaceDe(arg); break;
            case 58: paragraphProps.setFAutoSpaceDn(arg); break;
            // These opcodes are accepted and ignored.
            case 61:
            case 83:
            case 126:
                break;
            case 65:
            {
                // orEmptyMark supplies a mark when none is set yet, so the flag can be written and
                // stored back.
                RevisionMark markDel = RunProperties.orEmptyMark(characterProps.getRMarkDel());
                markDel.setFRMark(arg);
                characterProps.setRMarkDel(markDel);
                break;
            }
            case 66:
            {
                RevisionMark mark = RunProperties.orEmptyMark(characterProps.getRMark());
                mark.setFRMark(arg);
                characterProps.setRMark(mark);
                break;
            }
            case 67:
                characterProps.setFFldVanish(arg);
                break;
            case 71:
                characterProps.setFData(arg);
                break;
            case 75:
                characterProps.setFOle2(arg);
                break;
            case 77:
                characterProps.setFHighlight(arg);
                if (FilterTrace.dump) logSprmComplexSingle("CHP", "fHighlight", op, arg);
                break;
            case 78:
                characterProps.setFEmboss(arg);
                break;
            case 79:
                characterProps.setSfxtText(arg);
                break;
            case 85:
                characterProps.setFBold(arg);
                if (FilterTrace.dump) logSprmComplexSingle("CHP", "fBold", op, arg);
                break;
            case 86:
                characterProps.setFItalic(arg);
                if (FilterTrace.dump) logSprmComplexSingle("CHP", "fItalic", op, arg);
                break;
            case 87:
                characterProps.setFStrike(arg);
                break;
            case 88:
                characterProps.setFOutline(arg);
                break;
            case 89:
                characterProps.setFShadow(arg);
                break;
            case 90:
                characterProps.setFSmallCaps(arg);
                break;
            case 91:
                characterProps.setFCaps(arg);
                break;
            case 92:
                characterProps.setFVanish(arg);
                break;
            case 94:
                characterProps.setKul(arg);
                if (FilterTrace.dump) logSprmComplexSingle("CHP", "kul", op, arg);
                break;
            case 98:
                characterProps.setIco(arg);
                if (FilterTrace.dump) logSprmComplexSingle("CHP", "ico", op, arg);
                break;
            case 100:
                characterProps.setHps(arg);
                break;
            case 102:
                characterProps.setHpsPos(arg);
                break;
            case 104:
                characterProps.setIss(arg);
                break;
            case 115:
                characterProps.setFDStrike(arg);
                break;
            case 116:
                characterProps.setFImprint(arg);
                break;
            case 117:
                characterProps.setFSpec(arg);
                break;
            case 118:
                characterProps.setFObj(arg);
                break;
            case 119:
                pictureProps.bitFlags = (byte) arg;
                break;
            case 120:
                paragraphProps.setLvl(arg);
                break;
            case 124:
                if (FilterTrace.dump) logSprmComplexSingle("???", "???", op, arg);
                break;
            // Unknown inline opcodes change nothing and only trace in debug builds.
            default:
                if (FilterTrace.DEBUG) FilterTrace.checkMessageTrace(false, "single SPRM ??? " + (int) op, true);
                break;
            }
        } else {
            // Otherwise the shifted value indexes complexPieces, so it needs load to have read the
            // grpprl list. The list is null for files whose piece header has no grpprl entries.
            StructReader sprmStruct = new StructReader((byte[]) complexPieces.get(splitValue.shifted));
            // Type 1 is paragraph, 2 character and 3 section; any other value is only traced.
            switch (nMapType) {
            case 1:
                applyPapxSprms(sprmStruct);
                break;
            case 2:
                applyChpxSprms(sprmStruct);
                break;
            case 3:
                applySepxSprms(sprmStruct);
                break;
            default:
                if (FilterTrace.DEBUG) FilterTrace.checkMessageTrace(false, "property group이 적절하지 않습니다.", false);
                break;
            }
        }
    }

    /**
     * Applies piece-level paragraph properties for a range. When the range spans pieces, it uses
     * the last valid piece before range2's piece, searching down to range1's piece. Example: with
     * range1 in piece 2, range2 in piece 5, piece 4 invalid and piece 3 valid, piece 3 is used. If
     * none of them is valid, range2's piece is used.
     */
    public final void applyParagraphRange(DocRange range1, DocRange range2) {
        int i = range1.pieceIndex;
        int j = range2.pieceIndex;
        if (i != j) {
            i = j - 1;
            for (; i >= range1.pieceIndex; i--) {
                if (pieceTable[i].isValid()) {
                    break;
                }
            }
            if (i < range1.pieceIndex)
                i = j;
        }
        applySprm(i, 1);
    }

    /**
     * Builds the run properties of the run found by the last findCharacterIndex call from
     * charRunStream and currentCharRunIndex, then layers range1's piece properties on top through
     * applySprm.
     */
    public final void applyCharacterProps(DocRange range1, DocRange range2){
        try {
            int cpn = charRunStream.readUnsignedByte(511);
            // Character entries take 1 byte each, unlike the 13-byte paragraph entries. Example:
            // cpn 4 and run 2 read the byte at 5*4 + 2 = 22.
            int rgfc = charRunStream.readUnsignedByte((cpn + 1) * 4 + currentCharRunIndex) & 255;

            // The value 255 skips the reset, so characterProps keeps the previous run's values
            // before the piece properties are added.
            if(rgfc != 255){
                int cb = 0;
                int position = 0;

                // An offset of 0 leaves cb at 0, so the run gets a fresh, empty RunProperties.
                if(rgfc != 0){
                    cb = charRunStream.readUnsignedByte(rgfc * 2);
                    // A zero size byte means the real size is in the next byte and the sprms start
                    // one byte later.
                    if(cb == 0){
                        cb = charRunStream.readUnsignedByte((rgfc * 2) + 1);
                        position = (rgfc * 2) + 2;
                    }else{
                        position = (rgfc * 2) + 1;
                    }
                }

                characterProps = new RunProperties();

                // Unlike the paragraph loop, this one runs while any byte remains. Only group 2
                // opcodes are applied, and other groups move on past the 2-byte opcode only.
                while(cb > 0){
                    int sprm = charRunStream.readUnsignedShort(position);
                    position += 2;

                    int nSize = 0;

                    switch ((sprm & 0x1c00) >> 10) {
                    case 2:
                        if (FilterTrace.dump) System.out.println("\t\t****************sprms(CHP): " + Integer.toHexString(sprm));
                        nSize = characterProps.applySprm(sprm, charRunStream, position);
                        break;
                    default:
                        nSize = 0;
                        if (FilterTrace.dump) System.out.println("\t\t****************sprms(???): " + Integer.toHexString(sprm));
                        break;
                    }

                    cb -= 2;
                    if(nSize > 0){
                        cb -= nSize;
                        position += nSize;
                    }
                }
            }
            // Applied after the run's own sprms, so the piece's properties take precedence over
            // them.
            applySprm(range1.pieceIndex, 2);
        } catch (NullPointerException ex) {
            // A NullPointerException, for example when no page has been loaded yet, is reported
            // and the piece properties are not applied.
            if (DebugLog.DEBUG) {
                ex.printStackTrace();
           } else {
               System.err.println("[WordDoc].setRunProperties(" + range1 + "," + range2
                    + ") setProperty skiped by NPE");
           }
        }
    }

    /**
     * Parses a whole grpprl buffer as paragraph and table sprms. Each step reads a 2-byte opcode
     * and skips its operand using the size the parser reports.
     */
    private void applyPapxSprms(StructReader sprmStruct){
        int cb = sprmStruct.remaining();
        int position = 0;

        while(cb > 0){
            int sprm = sprmStruct.readUnsignedShort(position);
            position += 2;

            int nSize = 0;

            switch ((sprm & 0x1c00) >> 10) {
            case 1:
                if (FilterTrace.dump) System.out.println("\t\t****************sprms-complex(PAP): " + Integer.toHexString(sprm));
                nSize = paragraphProps.applySprm(sprm, sprmStruct, position);
                break;
            case 5:
                if (FilterTrace.dump) System.out.println("\t\t****************sprms-complex(TAP): " + Integer.toHexString(sprm));
                nSize = tableProps.parseProperty(sprm, sprmStruct, position , this);
                break;
            default:
                if (FilterTrace.dump) System.out.println("\t\t****************sprms-complex(none): " + Integer.toHexString(sprm));
                // Opcodes of other groups are skipped by the size bits 13 to 15. Value 6 means a
                // length byte followed by that many bytes, so the skip is length + 1.
                int spra = (sprm & 0xe000) >> 13;
                if (spra == 6) //variable
                    nSize = sprmStruct.readUnsignedByte(position) + 1;
                else
                    nSize = getSprmOperandSize(spra);
                break;
            }

            cb -= 2;
            if(nSize > 0){
                cb -= nSize;
                position += nSize;
            }
        }
    }

    /**
     * Character version of the same loop. Only group 2 opcodes change characterProps, and the rest
     * are skipped.
     */
    private void applyChpxSprms(StructReader sprmStruct){
        int cb = sprmStruct.remaining();
        int position = 0;

        while(cb > 0){
            int sprm = sprmStruct.readUnsignedShort(position);
            position += 2;

            int nSize = 0;

            switch ((sprm & 0x1c00) >> 10) {
            case 2:
                if (FilterTrace.dump) System.out.println("\t\t****************sprms-complex(CHP): " + Integer.toHexString(sprm));
                nSize = characterProps.applySprm(sprm, sprmStruct, position);
                break;
            default:
                if (FilterTrace.dump) System.out.println("\t\t****************sprms-complex(none): " + Integer.toHexString(sprm));
                int spra = (sprm & 0xe000) >> 13;
                if (spra == 6) { //variable
                    // Opcode 54792 is the one variable-length case here whose length is read as 2
                    // bytes instead of 1.
                    if (sprm == 54792) {
                        nSize = sprmStruct.readUnsignedShort(position) + 1;
                    } else {
                        nSize = sprmStruct.readUnsignedByte(position) + 1;
                    }
                } else {
                    nSize = getSprmOperandSize(spra);
                }
                break;
            }

            cb -= 2;
            if(nSize > 0){
                cb -= nSize;
                position += nSize;
            }
        }
    }

    /**
     * Section version of the same loop. Only group 4 opcodes reach sectionProps, and the same
     * 2-byte length rule for opcode 54792 applies when skipping.
     */
    private void applySepxSprms(StructReader sprmStruct){
        int cb = sprmStruct.remaining();
        int position = 0;

        while(cb > 0){
            int sprm = sprmStruct.readUnsignedShort(position);
            position += 2;

            int nSize = 0;

            switch ((sprm & 0x1c00) >> 10) {
            case 4:
                if (FilterTrace.dump) System.out.println("\t\t****************sprms-complex(SEP): " + Integer.toHexString(sprm));
                nSize = sectionProps.applySprm(sprm, sprmStruct, position);
                break;
            default:
                if (FilterTrace.dump) System.out.println("\t\t****************sprms-complex(none): " + Integer.toHexString(sprm));
                int spra = (sprm & 0xe000) >> 13;
                if (spra == 6) //variable
                    if (sprm == 54792) {
                    	nSize = sprmStruct.readUnsignedShort(position) + 1;
                    } else {
                        nSize = sprmStruct.readUnsignedByte(position) + 1;
                    }
                else
                    nSize = getSprmOperandSize(spra);
                break;
            }

            cb -= 2;
            if(nSize > 0){
                cb -= nSize;
                position += nSize;
            }
        }
    }

    /**
     * Routes one sprm at position to the property set chosen by bits 10 to 12 and returns the
     * operand size, so the caller can advance. Group 0, 6 and 7 return 0, and group 3 picture
     * opcodes are handled inline.
     */
    public final int applySprmAt(int opCode, StructReader struct, int position){
        int nSize = 0;

        int type = (opCode & 0x1c00) >> 10;

        // Groups 0 and 7 return at once; group 6 falls through the switch and also returns 0.
        if(type <= 0 || type > 6)
            return 0;

        switch (type){
        case 1:
            nSize = paragraphProps.applySprm(opCode, struct, position);
            break;
        case 2:
            nSize = characterProps.applySprm(opCode, struct, position);
            break;
        case 3:
        {
            PictureData picture = pictureProps;
            if (DebugLog.dump) {
                System.out.println("\t\t****************sprms(PIC): " + Integer.toHexString(opCode));
            }
            if (3 == (opCode & 0x1c00) >> 10) {
                int spra = (0xe000 & opCode) >> 13;
                // The low 9 bits choose the picture field. Opcode 0 sets bitFlags from one byte,
                // and opcodes 2 to 5 read the four borders.
                switch (opCode & 0x1ff) {
                case 0:
                    picture.bitFlags = (byte) struct.readByte(position);
                    break;
                case 1:
                    if (spra == 6) {
                        nSize = struct.readUnsignedByte(position) + 1;
                    }
                    break;
                case 2:
                    picture.brcTop.read(struct, position);
                    break;
                case 3:
                    picture.brcLeft.read(struct, position);
                    break;
                case 4:
                    picture.brcBottom.read(struct, position);
                    break;
                case 5:
                    picture.brcRight.read(struct, position);
                    break;
                default:
                    if (spra == 6) {
                        nSize = struct.readUnsignedByte(position) + 1;
                    }
                    break;
                }
                // Fixed-size operands take their size from the size bits. Variable ones were sized
                // above from their length byte, or stay 0 for opcodes 2 to 5.
                if (spra != 6) {
                    nSize = getSprmOperandSize(spra);
                }
            }
            break;
        }
        case 4:
            nSize = sectionProps.applySprm(opCode, struct, position);
            break;
        case 5:
            nSize = tableProps.parseProperty(opCode, struct, position , this);
            break;
        default:
            break;
        }

        return nSize;
    }

	/**
	 * Maps the 3-bit size code of an opcode to its operand byte count. Example: 3 gives 4 bytes
	 * and 7 gives 3. Code 6 gives -1 to mean variable, and callers must then read a length byte
	 * themselves.
	 */
	public static int getSprmOperandSize(int spra){
        int operandSize = 0;

        switch (spra) {
        case 0:
        case 1:
            operandSize = 1; break;
        case 2:
        case 5:
            operandSize = 2; break;
        case 3:
            operandSize = 4; break;
        case 4:
            operandSize = 2; break;
        case 6: // variable
            operandSize = -1; break;
        case 7:
            operandSize = 3; break;
        }
        return operandSize;
    }

    /**
     * Limits a table length to the bytes available after offset, counted as remaining() minus
     * offset. An offset outside 0..remaining() or a negative length gives 0. Example: remaining
     * 1000, offset 900 and length 200 give 100.
     */
    private static int clampLength(StructReader stream, int offset, int length) {
        int available = (offset < 0 || offset > stream.remaining()) ? 0 : stream.remaining() - offset;
        return Math.max(0, Math.min(length, available));
    }

    /**
     * Prints a decoded inline sprm, but only when dump tracing is on.
     */
    private static void logSprmComplexSingle(String f, String key, int op, int arg) {
        if (FilterTrace.dump) {
        	System.out.println("****************sprm-complex-single(" + f + "): " + op);
        	System.out.println(key + ": " + arg);
        }
    }

    /**
     * Returns the 8- or 16-bit code at a cp. Example with pieceCps {0,10,25}: cp 12 lies in piece
     * 1 at offset 2, which toPos turns into the stream position that is read.
     */
    public final int getCharAtCp(int nCp) {
        int pcdIndex = findPieceIndex(nCp);
        if (FilterTrace.DEBUG) FilterTrace.checkMessageTrace(pieceCps.length >= pcdIndex, "범위가 올바르지 않네요. PCD index: " + pcdIndex, true);
        // The DEBUG check above only traces. A cp below the first piece gives index -1, and this
        // subtraction then throws.
        int fc = nCp - pieceCps[pcdIndex];

        TextRange pcd = pieceTable[pcdIndex];
        if (pcd.wide) {
			return wordStream.readUnsignedShort(pcd.toPos(fc));
		}

		return wordStream.readUnsignedByte(pcd.toPos(fc));
    }

    /**
     * Subtracts nAttrValue from the given cp, moves the result into the header part, then resolves
     * it from piece 0.
     */
    public final DocRange getRangeAt(int nCreateCp, int nAttrValue) {
        int nCp = toHeaderCp(nCreateCp - nAttrValue);
        DocRange range = findRangeAt(0, nCp);
        return range;
    }

    /**
     * Takes the textbox entry's main-text offset, subtracts nAttrValue, and resolves it inside the
     * textbox part. The index check only traces in DEBUG builds and does not stop the array
     * access.
     */
    public final DocRange getPcdRange(int index, int nAttrValue) {
        TextboxTable table = frameStore;
        if (FilterTrace.DEBUG && (index < 0 || index >= table.mainOffsets.length) ) FilterTrace.checkMessageTrace(false, "invalid value", true);
        int nCp = toTextBoxCp(table.mainOffsets[index] - nAttrValue);
        DocRange range = findRangeAt(0, nCp);
        return range;
    }

    /**
     * Same as getPcdRange, but for header textboxes, using headerOffsets and the header-textbox
     * part.
     */
    public final DocRange getPieceRange(int index, int nAttrValue) {
        TextboxTable table = frameStore;
        if (FilterTrace.DEBUG && (index < 0 || index >= table.headerOffsets.length) ) FilterTrace.checkMessageTrace(false, "invalid value", true);
        int nCp = toHeaderTextBoxCp(table.headerOffsets[index] - nAttrValue);
        DocRange range = findRangeAt(0, nCp);
        return range;
    }

    /**
     * Converts a cp into a DocRange by searching from curPcd. An exact piece start maps to that
     * piece's base. Otherwise the first larger starting cp places the cp in the previous piece.
     * Example with pieceCps {0,10,25}: cp 12 gives piece 1, offset 2. A cp past every piece start
     * returns null.
     */
    public final DocRange findRangeAt(int curPcd, int nCp) {
        DocRange range = null;
        for (int i = curPcd; i < pieceTable.length; i++) {
            if (pieceCps[i] == nCp) {
                // pcd의 시작 cp이면 그 pcd의 첫번째 position을 의미함.
                range = new DocRange(pieceTable[i].base, i, nCp);
                break;
            } else if (pieceCps[i] > nCp) {
                // 이전 pcd 범위에 있는 cp: Pcd의 FC로 변환해서 position으로 사용.
                int offset = nCp - pieceCps[i - 1];
                // toPos turns the cp offset into a byte position. In wide pieces the byte distance
                // is twice the cp offset.
                int position = pieceTable[i - 1].toPos(offset);
                range = new DocRange(position, i - 1, nCp);
                break;
            }
        }
        return range;
    }

    /**
     * Like findPosition for a single piece. The second argument is tested against the piece's
     * stream byte range through contains and limit. The result is capped at limit once its cp
     * reaches limit.cp, so it never lies past the caller's end.
     */
    public final DocRange clampRange(int index, int nCp, DocRange limit) {
        DocRange range;
        // Inside the piece, the cp is the piece's starting cp plus the index of that position.
        if (pieceTable[index].contains(nCp)) {
            range = new DocRange(nCp, index, pieceCps[index] + pieceTable[index].toIndex(nCp));
        } else if (nCp == pieceTable[index].limit) {
            // 마지막 cp가 구한 position이면 다음 pcd의 첫번째 position을 의미함.
            range = new DocRange(pieceTable[index + 1].base, index + 1, pieceCps[index + 1]);
        } else {
            if (index < limit.pieceIndex) {
                range = new DocRange(pieceTable[index + 1].base, index + 1, pieceCps[index + 1]);
            } else {
                range = limit;
            }
        }
        if (range.cp >= limit.cp) {
            range = limit;
        }
        return range;
    }

    /**
     * Needs both ranges from the same piece table. Their order decides whether any text is
     * produced, as readTextRange shows.
     */
    public final char[] getTextChars(DocRange range1, DocRange range2) {
        return readTextRange(range1, range2).toString().toCharArray();
    }

    /**
     * The range must give at least one character; with an empty result, deleteCharAt(-1) throws
     * StringIndexOutOfBoundsException.
     */
    public final char[] getTextCharsWithoutEnd(DocRange range1, DocRange range2) {
        StringBuilder builder = readTextRange(range1, range2);
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString().toCharArray();
    }

    /**
     * Returns the model property index for a style from the style sheet, and records styleId to
     * index in styleIdMap. A style not yet in the pool by name gets an index through
     * resolveStyleIndex, keyed by styleId and the style's sgc type.
     */
    public final int registerStyle(StyleDescription description, int styleType, TextDocument document) {
        PropertyPool propertyContainer = document.propertyStore;
        int propertyIndex = propertyContainer.findProperty(description.name, styleType);
        if (propertyIndex == -1) {
            propertyIndex = resolveStyleIndex(description.styleId, description.getSgc(), true, document);
            styleIdMap.put(description.styleId, propertyIndex);
        } else {
            // Looks for a default style that already uses this styleId at a different index.
            int defaultIndex = propertyContainer.indexOfName(description.styleId);
            String styleId = description.styleId;
            // On such a clash the id with the suffix added is pushed on styleIdStack, but
            // styleIdMap still records the plain id.
            if (defaultIndex != -1 && defaultIndex != propertyIndex) {
                TFLog.debug(TFLog.Category.FILTER,
                        "Write default-style\uacfc\uc5d0 styleId\uac00 \uacb9\uce58\ub294 style\uc774 \ubc1c\uacac\ub418\uc5c8\uc2b5\ub2c8\ub2e4");
                String newStyleId = styleId + "_tfo_";
                TFLog.debug(TFLog.Category.FILTER, "styleId \ubcc0\ud658 : " + styleId + " -> " + newStyleId);
                styleIdStack.push(newStyleId);
            }
            // When a pool style with this name has another style type, it is not reused; a
            // separate index is resolved for the styleId.
            if (propertyContainer.getProperty(propertyIndex).getStyleType() != styleType) {
                propertyIndex = resolveStyleIndex(description.styleId, description.getSgc(), true, document);
            }
            styleIdMap.put(styleId, propertyIndex);
        }
        return propertyIndex;
    }

    /**
     * Resolves a style id used by formatting. It tries styleIdMap, then the pool by name, then the
     * per-type caches without adding. The result is -1 when all three fail.
     */
    public final int getStyleIdByName(String styleName, int styleType, TextDocument document) {
        PropertyPool propertyContainer = document.propertyStore;

        int propertyIndex;

        if (styleIdMap.containsKey(styleName)) {
            propertyIndex = ((Integer) styleIdMap.get(styleName)).intValue();
        } else {
            TFLog.debug(TFLog.Category.FILTER, "문서에 존재하지 않는 style(styleId=\"" + styleName + "\")을 참조하는 서식이 나타났습니다. Write default-style을 지정합니다");
            propertyIndex = propertyContainer.indexOfName(styleName);
	        if (propertyIndex == -1) {
	        	propertyIndex = resolveStyleIndex(styleName, styleType, false, document);
            }
        }

        return propertyIndex;
    }

    /**
     * Reads the code unit at a range's byte position, 2 bytes for wide pieces and 1 otherwise.
     */
    public final int getCharAt(DocRange range) {
    	if(pieceTable[range.pieceIndex].wide)
    		return wordStream.readUnsignedShort(range.position);
    	else
    		return wordStream.readUnsignedByte(range.position);
    }

    /** 각주 또는 미주 텍스트가 있는지 검사한다. */
    public final boolean hasHeaderOrFootnote() {
    	// Uses the part lengths read in load, so it is false before load.
    	return footnoteOffset > 0 || endnoteOffset > 0;
    }

    /**
     * Applies piece-level section properties (map type 3) from the piece before range2 when the
     * range spans pieces, or from range2's own piece. Piece validity is not checked here, unlike
     * applyParagraphRange.
     */
    public final void adjustRangeEnd(DocRange range1, DocRange range2){
        int i;
        if(range2.pieceIndex - range1.pieceIndex > 0){
            i = range2.pieceIndex - 1;
        }else if(range2.pieceIndex - range1.pieceIndex == 0){
            i = range2.pieceIndex;
        }else{
            FilterTrace.checkMessageTrace(false, "Invaild value", true);
            i = range2.pieceIndex;
        }
        applySprm(i, 3);
    }

    /**
     * Removes and returns the annotation with the smallest value in [startCp, endCp), or null.
     * Ties keep the earliest entry because the comparison is strict. Example: values {12, 8, 15}
     * with range [5, 14) return 8. The removed entry is passed to link before it is returned.
     */
    public final Annotation2 removeFootnoteAt(int startCp, int endCp) {
        Annotation2 found;
        if (annotationStore == null) {
            found = null;
        } else {
            AnnotationBuilder builder = annotationStore;
            int foundIndex = -1;
            int minCp = endCp + 1;
            // 구간 안에서 cp가 가장 작은 항목을 찾는다.
            for (int i = 0; i < builder.annotations.size(); i++) {
                int cp = ((Annotation2) builder.annotations.get(i)).value;
                if (cp >= startCp && cp < endCp && minCp > cp) {
                    foundIndex = i;
                    minCp = cp;
                }
            }
            if (foundIndex != -1) {
                found = (Annotation2) builder.annotations.remove(foundIndex);
                builder.link(found);
            } else {
                found = null;
            }
        }
        return found;
    }

    /**
     * Removes the first annotation whose value equals cp exactly and links it. The result is null
     * when none match or there is no store.
     */
    public final Annotation2 removeAnnotationAt(int cp) {
        if (annotationStore != null) {
            AnnotationBuilder builder = annotationStore;
            for (int i = 0; i < builder.annotations.size(); i++) {
                if (((Annotation2) builder.annotations.get(i)).value == cp) {
                    Annotation2 found = (Annotation2) builder.annotations.remove(i);
                    builder.link(found);
                    return found;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * The parts follow each other in this order: main, footnote, header, micro, annotation,
     * endnote, textbox, header textbox. Example: main 100 and footnote 20 give toHeaderCp(5) =
     * 125.
     */
    public final int toHeaderCp(int nCp) {
        return mainTextOffset + footnoteOffset + nCp;
    }

    /**
     * Example: main 100, footnote 20 and header 30 give toMicroCp(5) = 155.
     */
    public final int toMicroCp(int nCp) {
        return mainTextOffset + footnoteOffset + headerOffset + nCp;
    }

    public final int toAnnotationCp(int nCp) {
        return mainTextOffset + footnoteOffset + headerOffset + microOffset
                + nCp;
    }

    public final int toEndnoteCp(int nCp) {
    	return mainTextOffset + footnoteOffset + headerOffset + microOffset + annotationOffset + nCp;
    }

    public final int toTextBoxCp(int nCp) {
        return mainTextOffset + footnoteOffset + headerOffset + microOffset
                + annotationOffset + endnoteOffset + nCp;
    }

    public final int toHeaderTextBoxCp(int nCp) {
        return mainTextOffset + footnoteOffset + headerOffset + microOffset + annotationOffset + endnoteOffset + textBoxOffset + nCp;
    }

    /**
     * Resolves the cp mainTextOffset + nCp, the same base findReference uses for footnote entries.
     */
    public final DocRange toMainCp(int nCp) {
        return findRangeAt(0, mainTextOffset + nCp);
    }

    public final DocRange toAnnotationPos(int nCp) {
        return findRangeAt(0, toAnnotationCp(nCp));
    }

    public final DocRange toEndnotePos(int nCp) {
        return findRangeAt(0, toEndnoteCp(nCp));
    }

    /**
     * Section starts beyond the main text length resolve to the cp at mainTextOffset. Example:
     * section cp 250 with main length 200 gives the range at cp 200.
     */
    public final DocRange getSectionStart(int index) {
        int nCp = (int) sepxStore.sectionCps[index];
        return nCp > mainTextOffset ? findRangeAt(0, mainTextOffset) : findRangeAt(0, nCp);
    }

    /**
     * Same clamp as getSectionStart, applied to the cp just before the section's boundary.
     */
    public final DocRange getSectionEnd(int index) {
        int nCp = (int) sepxStore.sectionCps[index] - 1;
        return nCp > mainTextOffset ? findRangeAt(0, mainTextOffset) : findRangeAt(0, nCp);
    }

    /**
     * Extends a range start to the end of its paragraph and reads that paragraph's properties on
     * the way. Returns end unchanged when both cps are equal.
     */
    public final DocRange adjustTextRange(DocRange start, DocRange end) {
        if (start.cp != end.cp) {
            // Moves past invalid pieces before looking up the paragraph, since lookups use the
            // piece's byte positions.
            DocRange pieceStart = nextPieceStart(start);
            // The boundary lookup also loads the FKP page that the readParagraphProperties calls
            // below depend on.
            int boundary = readParagraphBoundary(pieceStart.position);
            DocRange paraEnd = findPosition(pieceStart.pieceIndex, boundary);
            if (paraEnd != null) {
                // A paragraph ending more than one cp past end is cut back. Example: a paragraph
                // end at cp 40 with end at cp 30 becomes cp 30, and the last character is then
                // read at cp 29.
                if (paraEnd.cp > end.cp + 1) {
                    paraEnd = end;
                }
                DocRange lastChar = findRangeAt(pieceStart.pieceIndex, paraEnd.cp - 1);
                // The character just before the paragraph end decides how the properties are read
                // and whether the range grows.
                switch (getCharAt(lastChar)) {
                    case 7:
                        readParagraphProperties();
                        break;
                    // For codes 10 and 13 the boundary is looked up again at that character's own
                    // position, so the properties belong to the paragraph that ends there.
                    case 10:
                    case 13:
                        readParagraphBoundary(lastChar.position);
                        readParagraphProperties();
                        break;
                    // Code 12 that is not a section end, as reported by sepxStore, also pulls in
                    // the following paragraph.
                    case 12:
                        if (!sepxStore.isSectionEnd(paraEnd.cp)) {
                            // When code 13 comes right before it, the properties are read twice.
                            if (getCharAt(findRangeAt(pieceStart.pieceIndex, paraEnd.cp - 2)) == 13) {
                                readParagraphProperties();
                            }
                            readParagraphProperties();
                            // Looks at the next paragraph only when there is text left before end.
                            // A next paragraph without one of the codes 7, 10 or 13, or with a
                            // code 12 that is not a section end, is extended by recursion.
                            if (paraEnd.cp != end.cp) {
                                DocRange nextStart = nextPieceStart(paraEnd);
                                int nextBoundary = readParagraphBoundary(nextStart.position);
                                DocRange nextEnd = findPosition(nextStart.pieceIndex, nextBoundary);
                                if (nextEnd != null) {
                                    if (nextEnd.cp > end.cp + 1) {
                                        nextEnd = end;
                                    }
                                    switch (getCharAt(findRangeAt(nextStart.pieceIndex, nextEnd.cp - 1))) {
                                        case 7:
                                        case 10:
                                        case 13:
                                            break;
                                        case 12:
                                            if (!sepxStore.isSectionEnd(nextEnd.cp)) {
                                                nextEnd = adjustTextRange(nextEnd, end);
                                            }
                                            break;
                                        default:
                                            nextEnd = adjustTextRange(nextEnd, end);
                                            break;
                                    }
                                }
                                end = nextEnd;
                            }
                            paraEnd = end;
                            break;
                        }
                        readParagraphProperties();
                        break;
                    // Text with no paragraph mark at its last character is extended into the next
                    // paragraph by recursion.
                    default:
                        paraEnd = adjustTextRange(paraEnd, end);
                        break;
                }
            } else {
                // When no paragraph end can be found, both property sets are emptied and the range
                // runs to end.
                paragraphProps.properties.clear();
                characterProps.props.clear();
                paraEnd = end;
            }
            end = paraEnd;
        }
        return end;
    }

    /**
     * Finds the field entry whose cp, moved into the text part chosen by textType (0 to 7), equals
     * cp. Type 0 compares raw cps and type 2 adds only mainTextOffset. The result is null when
     * there is no store, the part's array is null, nothing matches or the type is unknown.
     */
    public final CharSetFlags findReference(int cp, int textType) {
        int i = 0;
        CharSetFlags entry = null;
        if (headerStore != null) {
            DocTableHolder holder = headerStore;
            switch (textType) {
                case 0:
                    if (holder.mainCps != null) {
                        for (; i < holder.mainCps.length; i++) {
                            if (holder.mainCps[i] == cp) {
                                entry = (CharSetFlags) holder.mainFields.get(i);
                                break;
                            }
                        }
                    }
                    break;
                case 1:
                    if (holder.headerCps != null) {
                        for (; i < holder.headerCps.length; i++) {
                            if (holder.doc.toHeaderCp(holder.headerCps[i]) == cp) {
                                entry = (CharSetFlags) holder.headerFields.get(i);
                                break;
                            }
                        }
                    }
                    break;
                case 2:
                    if (holder.footnoteCps != null) {
                        for (; i < holder.footnoteCps.length; i++) {
                            WordDoc owner = holder.doc;
                            int noteCp = holder.footnoteCps[i];
                            if (owner.mainTextOffset + noteCp == cp) {
                                entry = (CharSetFlags) holder.footnoteFields.get(i);
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    if (holder.annotationCps != null) {
                        for (; i < holder.annotationCps.length; i++) {
                            if (holder.doc.toAnnotationCp(holder.annotationCps[i]) == cp) {
                                entry = (CharSetFlags) holder.annotationFields.get(i);
                                break;
                            }
                        }
                    }
                    break;
                case 4:
                    if (holder.microCps != null) {
                        for (; i < holder.microCps.length; i++) {
                            if (holder.doc.toMicroCp(holder.microCps[i]) == cp) {
                                entry = (CharSetFlags) holder.microFields.get(i);
                                break;
                            }
                        }
                    }
                    break;
                case 5:
                    if (holder.endnoteCps != null) {
                        for (; i < holder.endnoteCps.length; i++) {
                            if (holder.doc.toEndnoteCp(holder.endnoteCps[i]) == cp) {
                                entry = (CharSetFlags) holder.endnoteFields.get(i);
                                break;
                            }
                        }
                    }
                    break;
                case 6:
                    if (holder.textboxCps != null) {
                        for (; i < holder.textboxCps.length; i++) {
                            if (holder.doc.toTextBoxCp(holder.textboxCps[i]) == cp) {
                                entry = (CharSetFlags) holder.textboxFields.get(i);
                                break;
                            }
                        }
                    }
                    break;
                case 7:
                    if (holder.headerTextboxCps != null) {
                        for (; i < holder.headerTextboxCps.length; i++) {
                            if (holder.doc.toHeaderTextBoxCp(holder.headerTextboxCps[i]) == cp) {
                                entry = (CharSetFlags) holder.headerTextboxFields.get(i);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    if (FilterTrace.DEBUG) {
                        FilterTrace.checkMessageTrace(false, "Invalid Value - textType: " + textType, true);
                    }
                    entry = null;
                    break;
            }
        }
        return entry;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public final void notifyUpdate(ModelNode node) {
        if (eventListener != null) {
            eventListener.nodeUpdated(node);
        }
    }

    @Override
    public final void setListener(EventSink listener) {
        eventListener = listener;
    }

    /**
     * Needs load to have built docContext.
     */
    public final BinaryReader getDocumentRoot() {
        return docContext.dataStream;
    }

    /**
     * 현재 변환 중인 story를 지정한다.
     * @param story the story to be filtered in the document
     */
    public final void setStory(Story story) {
        // Pairs with getCurrentStory, which pops what is pushed here.
        storyStack.push(story);
    }

    @Override
    public final ContextKeySet getOutput() {
        // Resets the paragraph properties to a null-owner instance as a side effect, then returns
        // the keys collected during load.
        paragraphProps = new ParagraphProperties(null);
        return filterResult;
    }

    /**
     * Runs the whole import: reads the FIB-located tables, builds the piece table, lets
     * FragmentAware build the model, then lays out drawings and notifies the listener. The async
     * state is marked unfinished first and set finished only after success, so a failure leaves it
     * unfinished.
     */
    @Override
    public final void load(ContextProvider context, TextDocument document, Named story) throws ImportException {
        AsyncLoadState.of(document).setFinished(false);
        this.document = document;
        String fileName = documentStream.getUri();

        try {
            // Opens the streams and FIB. A missing story combined with the FIB's visible flag is
            // rejected as DocException 11, which the catch turns into error type 3.
            docContext = new WordDocReader(context, documentStream, document, story);

            if (story == null && DocUtil.isValidFlag(docContext.fib.isVisible())) {
                throw new DocException(11);
            }

            wordStream = docContext.wordStream;
            FibReader leadFIB = docContext.fib;
            // This local table stream shadows the tableStream field, which holds FKP pages
            // instead.
            StructReader tableStream = docContext.tableStream;

            if (DocUtil.isValidFlag(leadFIB.isVisible())) {
                filterResult.addKey(ContextKey.KEY_3_1_2005);
            }
            // The piece header's first byte is a type marker, so parsing starts at offset 1.
            int off = 1;

            int byteCnt = (int) leadFIB.getFc(418);
            int nPCDLen = (int) leadFIB.getLcb(418);
            // The block is clamped before it is copied, so a declared length past the table stream
            // shrinks to the available bytes.
            nPCDLen = clampLength(tableStream, byteCnt, nPCDLen);

            StructReader pcdtable = new StructReader(tableStream.readBytes(byteCnt, nPCDLen));

            // A leading 1 means grpprl entries come before the piece table. Otherwise byte 0 is
            // taken as the piece table's own marker and offset 1 is its length.
            boolean bComplexFile = 1 == pcdtable.readUnsignedByte(0);
            if(bComplexFile){
                // Each entry is a 2-byte length followed by that many bytes. Example: bytes [1,
                // 3,0, a,b,c, 2] store {a,b,c} and leave off at 7. If no 2 marker follows an
                // entry, the for increment skips that byte as the next entry's marker.
                complexPieces = new Vector();

                // the loop increment skips the type byte of the next entry
                for (; off < nPCDLen; off++) {
                    // Property Value: length(2Byte), prl(nByte)
                    int grpprl = pcdtable.readUnsignedShort(off);
                    off += 2;
                    byte[] prl = pcdtable.readBytes(off, grpprl);

                    if(FilterTrace.dump) FilterTrace.writeLine(0, " Complex, PCD-------");
                    off += grpprl;
                    complexPieces.add(prl);

                    if(2 == pcdtable.readUnsignedByte(off)){
                    	++off;
                    	break;
                    }
                }
            }

            // A 4-byte length precedes the piece table. It holds n+1 four-byte cps and n
            // eight-byte descriptors, so n is (lcb-4)/12. Example: lcb 40 gives 3 pieces.
            int lcb = (int)pcdtable.readUnsignedInt(off);
            off += 4;
            lcb = clampLength(pcdtable, off, lcb);
            int nSize = (lcb - 4) / 12;

            pieceCps = new int[nSize + 1];
            for (int i = 0; i < nSize + 1; i++) {
            	pieceCps[i] = (int)pcdtable.readUnsignedInt(off);
                off += 4;
            }

            pieceTable = new TextRange[nSize + 1];

            for (int i = 0; i < nSize; i++) {
                pieceTable[i] = new TextRange();

                TextRange pcd = pieceTable[i];
                // The descriptor's first 2-byte word is split into single-bit flags and two bit
                // fields.
                int modValue = pcdtable.readUnsignedShort(off);
                int fcPosition = off + 2;

                pcd.type    = (short) (modValue & 0x01);
                pcd.start   = (short) ((modValue & 0x02) >> 1);
                pcd.end     = (short) ((modValue & 0x04) >> 2);
                pcd.col     = (short) ((modValue & 0xF8) >> 3);
                pcd.row     = (short) ((modValue & 0xFF00) >> 8);

                // A 4-byte stream position follows, then the 2-byte property word that applySprm
                // reads back from cpEnd.
                pcd.cpStart = (int) (pcdtable.readUnsignedInt(fcPosition));
                pcd.cpEnd = pcdtable.readUnsignedShort(fcPosition + 4);
                off += 8;

                // Bit 30 of the position picks the text width.
                int nUnicode = (pcd.cpStart & 0x40000000) >> 30 ;
                int nPcdLength = pieceCps[i + 1] - pieceCps[i];
                // With the bit set, text is 1 byte per cp at the masked value halved. Example:
                // 0x40000800 with 10 cps gives base 0x400 and limit 0x40A. With it clear, 0x800
                // and 10 cps give limit 0x800 + 20 = 0x814.
                if(nUnicode == 1){
                	pieceTable[i].wide = false;
                	pieceTable[i].base 	= (pieceTable[i].cpStart & 0x0fffffff) / 2;
                	pieceTable[i].limit 	= pieceTable[i].base + nPcdLength;
                }else{
                	pieceTable[i].wide = true;
                	pieceTable[i].base 	= pieceTable[i].cpStart ;
                	pieceTable[i].limit 	=  pieceTable[i].cpStart + (nPcdLength * 2);
                }
            }
            // The sentinel's base is the last real piece's limit, so lookups at the very end of
            // the text resolve. Indexing length-2 needs at least one real piece.
            pieceTable[pieceTable.length-1] = new TextRange();
            pieceTable[pieceTable.length-1].base 	= pieceTable[pieceTable.length -2].limit;

            textStart = pieceTable[0].base;

            // Eight consecutive 4-byte part lengths from the FIB, used by every toXxxCp
            // conversion.
            mainTextOffset = (int)leadFIB.readUnsignedInt(76);
            footnoteOffset = (int)leadFIB.readUnsignedInt(80);
            headerOffset = (int) leadFIB.readUnsignedInt(84);
            microOffset = (int) leadFIB.readUnsignedInt(88);
            annotationOffset = (int) leadFIB.readUnsignedInt(92);
            endnoteOffset = (int) leadFIB.readUnsignedInt(96);
            textBoxOffset = (int) leadFIB.readUnsignedInt(100);
            headerTextBoxOffset = (int) leadFIB.readUnsignedInt(104);

            if (FilterTrace.dump) {
            	FilterTrace.writeLine(0, "text boundary");
            	FilterTrace.writeLine(1, "main text(" + findPieceIndex(mainTextOffset) + "): " + Integer.toHexString(mainTextOffset));
            	FilterTrace.writeLine(1, "Footnote(" + findPieceIndex(footnoteOffset + mainTextOffset) + "): " + Integer.toHexString(footnoteOffset));
            	FilterTrace.writeLine(1, "Header(" + findPieceIndex(toHeaderCp(headerOffset)) + "): " + Integer.toHexString(headerOffset));
            	FilterTrace.writeLine(1, "Micro(" + findPieceIndex(toMicroCp(microOffset)) + "): " + Integer.toHexString(microOffset));
            	FilterTrace.writeLine(1, "Annotation(" + findPieceIndex(toAnnotationCp(annotationOffset)) + "): " + Integer.toHexString(annotationOffset));
            	FilterTrace.writeLine(1, "Endnote(" + findPieceIndex(toEndnoteCp(endnoteOffset)) + "): " + Integer.toHexString(endnoteOffset));
            	FilterTrace.writeLine(1, "TextBox(" + findPieceIndex(toTextBoxCp(textBoxOffset)) + "): " + Integer.toHexString(textBoxOffset));
            	FilterTrace.writeLine(1, "Header TextBox(" + findPieceIndex(toHeaderTextBoxCp(headerTextBoxOffset)) + "): " + Integer.toHexString(headerTextBoxOffset));
            	FilterTrace.writeLine(0, "fcMinText: " + Integer.toHexString(textStart));
            	FilterTrace.writeLine(0, "fcMax: " + Integer.toHexString((int) leadFIB.readUnsignedInt(28)) + " + 1");
            }

            // StyleSheet
            nSize = (int) leadFIB.getLcb(162);
            // The style sheet block is not clamped, and its end is passed as off plus the declared
            // length.
            off = (int) leadFIB.getFc(162);
            sectionStore = new StyleSheet();
            sectionStore.readStyle(tableStream, off, off + nSize , this);

            // The next four blocks share tableInfo, which is created on the first non-empty one.
            // Sizes of (lcb-4)/6 mean 4-byte cps with 2-byte data per entry, and lcb/4 means plain
            // 4-byte arrays.
            lcb = (int) leadFIB.getLcb(170);
            if (lcb > 0) {
                if (tableInfo == null) {
                    tableInfo = new PlcTable(this);
                }
                off = (int) leadFIB.getFc(170);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 6;
                tableInfo.readFcTable(tableStream, off, nSize);
            }

            lcb = (int) leadFIB.getLcb(178);
            if (lcb > 0) {
                if (tableInfo == null) {
                    tableInfo = new PlcTable(this);
                }
                off = (int) leadFIB.getFc(178);
                lcb = clampLength(tableStream, off, lcb);
                nSize = lcb / 4;
                tableInfo.readBkmkTable(tableStream, off, nSize);
            }

            lcb = (int) leadFIB.getLcb(522);
            if (lcb > 0) {
                if (tableInfo == null) {
                    tableInfo = new PlcTable(this);
                }
                off = (int) leadFIB.getFc(522);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 6;
                tableInfo.readSedTable(tableStream, off, nSize);
            }

            lcb = (int) leadFIB.getLcb(530);
            if (lcb > 0) {
                if (tableInfo == null) {
                    tableInfo = new PlcTable(this);
                }
                off = (int) leadFIB.getFc(530);
                lcb = clampLength(tableStream, off, lcb);
                nSize = lcb / 4;
                tableInfo.readPlcfInts(tableStream, off, nSize);
            }

            // Items are 34 bytes each after a 4-byte tail. The companion index block from entry
            // 194 is read only inside this branch.
            lcb = (int) leadFIB.getLcb(186);
            if (lcb > 0) {
                if (bookmarkStore == null) {
                    bookmarkStore = new TableData(this);
                }
                off = (int) leadFIB.getFc(186);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 34;
                bookmarkStore.loadItems(tableStream, off, nSize);
                // Any non-negative length passes this check, including 0, which loads an empty
                // index list.
                nSize = (int) leadFIB.getLcb(194);
                if (nSize >= 0) {
                    off = (int) leadFIB.getFc(194);
                    nSize = clampLength(tableStream, off, nSize);
                    nSize /= 4;
                    bookmarkStore.loadIndexes(tableStream, off, nSize);
                }
            }

            lcb = (int) leadFIB.getLcb(202);
            if (lcb > 0) {
                lcb = clampLength(tableStream, (int) leadFIB.getFc(202), lcb);
                nSize = (lcb - 4) / 16;
                if (FilterTrace.dump) {
                    System.out.println("@@ readSEPX() @@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    System.out.println("\tnSEDCount: " + nSize);
                }
                off = (int) leadFIB.getFc(202);
				// Sections are 16-byte entries (4-byte cp plus 12 bytes). The section table reads
				// from both streams and fills sectionProps.
				sepxStore.readSections(wordStream, tableStream, off, nSize, sectionProps);
            }

            // These bin tables must be read before FragmentAware runs, because the paragraph and
            // run lookups index the arrays they fill.
            readCellRanges(leadFIB, tableStream);
            readHeaderTable(leadFIB, tableStream);
            readChpxBinTable(leadFIB, tableStream);
            readPapxBinTable(leadFIB, tableStream);

            // font table
            if ((int) leadFIB.getLcb(274) > 0) {
                // The font table is read from its offset alone, without its length.
                off = (int) leadFIB.getFc(274);
                objectStore.readFonts(tableStream, off);
            }

            // Each of the eight field tables below stores n+1 cps and n field entries, (lcb-4)/6
            // of them, in headerStore under its text part. findReference searches them later.
            lcb = (int) leadFIB.getLcb(282);
            if (lcb > 0) {
                if (headerStore == null) {
                    headerStore = new DocTableHolder(this);
                }
                off = (int) leadFIB.getFc(282);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 6;
                DocTableHolder holder = headerStore;
                holder.mainCps = new int[nSize + 1];
                holder.mainFields = new Vector(nSize);
                DocTableHolder.read(tableStream, off, nSize, holder.mainCps, holder.mainFields);
            }

            lcb = (int) leadFIB.getLcb(290);
            if (lcb > 0) {
                if (headerStore == null) {
                    headerStore = new DocTableHolder(this);
                }
                off = (int) leadFIB.getFc(290);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 6;
                DocTableHolder holder = headerStore;
                holder.headerCps = new int[nSize + 1];
                holder.headerFields = new Vector(nSize);
                DocTableHolder.read(tableStream, off, nSize, holder.headerCps, holder.headerFields);
            }

            lcb = (int) leadFIB.getLcb(298);
            if (lcb > 0) {
                if (headerStore == null) {
                    headerStore = new DocTableHolder(this);
                }
                off = (int) leadFIB.getFc(298);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 6;
                DocTableHolder holder = headerStore;
                holder.footnoteCps = new int[nSize + 1];
                holder.footnoteFields = new Vector(nSize);
                DocTableHolder.read(tableStream, off, nSize, holder.footnoteCps, holder.footnoteFields);
            }

            lcb = (int) leadFIB.getLcb(306);
            if (lcb > 0) {
                if (headerStore == null) {
                    headerStore = new DocTableHolder(this);
                }
                off = (int) leadFIB.getFc(306);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 6;
                DocTableHolder holder = headerStore;
                holder.annotationCps = new int[nSize + 1];
                holder.annotationFields = new Vector(nSize);
                DocTableHolder.read(tableStream, off, nSize, holder.annotationCps, holder.annotationFields);
            }

            lcb = (int) leadFIB.getLcb(314);
            if (lcb > 0) {
                if (headerStore == null) {
                    headerStore = new DocTableHolder(this);
                }
                off = (int) leadFIB.getFc(314);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 6;
                DocTableHolder holder = headerStore;
                holder.microCps = new int[nSize + 1];
                holder.microFields = new Vector(nSize);
                DocTableHolder.read(tableStream, off, nSize, holder.microCps, holder.microFields);
            }

            lcb = (int) leadFIB.getLcb(538);
            if (lcb > 0) {
                if (headerStore == null) {
                    headerStore = new DocTableHolder(this);
                }
                off = (int) leadFIB.getFc(538);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 6;
                DocTableHolder holder = headerStore;
                holder.endnoteCps = new int[nSize + 1];
                holder.endnoteFields = new Vector(nSize);
                DocTableHolder.read(tableStream, off, nSize, holder.endnoteCps, holder.endnoteFields);
            }

            lcb = (int) leadFIB.getLcb(610);
            if (lcb > 0) {
                if (headerStore == null) {
                    headerStore = new DocTableHolder(this);
                }
                off = (int) leadFIB.getFc(610);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 6;
                DocTableHolder holder = headerStore;
                holder.textboxCps = new int[nSize + 1];
                holder.textboxFields = new Vector(nSize);
                DocTableHolder.read(tableStream, off, nSize, holder.textboxCps, holder.textboxFields);
            }

            lcb = (int) leadFIB.getLcb(626);
            if (lcb > 0) {
                if (headerStore == null) {
                    headerStore = new DocTableHolder(this);
                }
                off = (int) leadFIB.getFc(626);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 6;
                DocTableHolder holder = headerStore;
                holder.headerTextboxCps = new int[nSize + 1];
                holder.headerTextboxFields = new Vector(nSize);
                DocTableHolder.read(tableStream, off, nSize, holder.headerTextboxCps, holder.headerTextboxFields);
            }

            // Annotation author, start, date, end and id tables all feed annotationStore, which is
            // built only after all of them are read.
            if ((int) leadFIB.getLcb(322) > 0) {
                if (annotationStore == null) {
                    annotationStore = new AnnotationBuilder();
                }
                off = (int) leadFIB.getFc(322);
                annotationStore.readAuthor(tableStream, off);
            }

            lcb = (int) leadFIB.getLcb(330);
            if (lcb > 0) {
                if (annotationStore == null) {
                    annotationStore = new AnnotationBuilder();
                }
                off = (int) leadFIB.getFc(330);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 8;
                annotationStore.readStarts(tableStream, off, nSize);
            }

            lcb = (int) leadFIB.getLcb(338);
            if (lcb > 0) {
                if (annotationStore == null) {
                    annotationStore = new AnnotationBuilder();
                }
                off = (int) leadFIB.getFc(338);
                lcb = clampLength(tableStream, off, lcb);
                nSize = lcb / 4;
                annotationStore.readDates(tableStream, off, nSize);
            }

            // This block is read up to off plus the declared length, without clamping.
            lcb = (int) leadFIB.getLcb(402);
            if (lcb > 0) {
                framePropsStore = new DocumentProperties();
                off = (int) leadFIB.getFc(402);
                framePropsStore.read(tableStream, off, lcb + off);
            }

            if ((int) leadFIB.getLcb(410) > 0) {
                shapeStore = new StringListReader();
                off = (int) leadFIB.getFc(410);
                shapeStore.read(tableStream, off);
            }

            lcb = (int) leadFIB.getLcb(442);
            if (lcb > 0) {
                if (bookmarkStore == null) {
                    bookmarkStore = new TableData(this);
                }
                off = (int) leadFIB.getFc(442);
                bookmarkStore.loadNames(tableStream, off, lcb + off);
            }

            // Here any non-zero length passes, including a negative one after the cast. Clamping
            // turns it into 0, and (0-4)/30 truncates to 0 entries.
            lcb = (int) leadFIB.getLcb(474);
            if (lcb != 0) {
                if (paragraphStore == null) {
                    paragraphStore = new ShapeTable(this);
                }
                off = (int) leadFIB.getFc(474);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 30;
                paragraphStore.readShapeRefs(tableStream, off, nSize);
            }

            lcb = (int) leadFIB.getLcb(482);
            if (lcb != 0) {
                if (paragraphStore == null) {
                    paragraphStore = new ShapeTable(this);
                }
                off = (int) leadFIB.getFc(482);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 30;
                paragraphStore.readHeaderShapeRefs(tableStream, off, nSize);
            }

            lcb = (int) leadFIB.getLcb(490);
            if (lcb > 0) {
                if (annotationStore == null) {
                    annotationStore = new AnnotationBuilder();
                }
                off = (int) leadFIB.getFc(490);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 8;
                annotationStore.readEnds(tableStream, off, nSize);
            }

            lcb = (int) leadFIB.getLcb(498);
            if (lcb > 0) {
                if (annotationStore == null) {
                    annotationStore = new AnnotationBuilder();
                }
                off = (int) leadFIB.getFc(498);
                lcb = clampLength(tableStream, off, lcb);
                nSize = lcb / 4;
                annotationStore.readIds(tableStream, off, nSize);
            }

            // Drawing records are parsed only when their block is non-empty. A shape in layer 0
            // with fill enabled adds a result key.
            lcb = (int) leadFIB.getLcb(554);
            if (lcb > 0) {
                drawingContainer = new DrawingRecordParser(this, documentStream);
                drawingContainer.parseDrawingRecords(tableStream, lcb, (int) leadFIB.getFc(554), this);
                // solid 도형 배경색이 있으면 결과에 표시한다.
                IShape shape = ((ShapeLayer) drawingContainer.container.getLayer(0)).getParentShape();
	            if(shape != null){
		        	FillFormat fillFormat = shape.getFillFormat();
		            if(fillFormat != null && fillFormat.isFillEnabled()){
		                filterResult.addKey(ContextKey.KEY_3_3_3046);
		            }
		        }
            }

            if ((int) leadFIB.getLcb(562) > 0) {
                off = (int) leadFIB.getFc(562);
                if (textBoxStore == null) {
                    textBoxStore = new RevisionAuthors();
                }
                textBoxStore.read(tableStream, off);
            }

            if ((int) leadFIB.getLcb(594) <= 0) {
            }

            // The list block's offset is read together with the offset of entry 746.
            if ((int) leadFIB.getLcb(738) > 0) {
                pictureStore = new ListTable();
                ListTable listTable = pictureStore;
                off = (int) leadFIB.getFc(738);
                int lfoOffset = (int) leadFIB.getFc(746);
                leadFIB.getLcb(746);
                listTable.readLists(tableStream, off, lfoOffset);
            }

            // Textbox tables have 26-byte entries after a 4-byte tail. frameStore is created on
            // the first non-empty one.
            lcb = (int) leadFIB.getLcb(602);
            if (lcb > 0) {
                if (frameStore == null) {
                    frameStore = new TextboxTable();
                }
                off = (int) leadFIB.getFc(602);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 26;
                frameStore.loadMainTextboxes(tableStream, off, nSize);
            }

            lcb = (int) leadFIB.getLcb(618);
            if (lcb > 0) {
                if (frameStore == null) {
                    frameStore = new TextboxTable();
                }
                off = (int) leadFIB.getFc(618);
                lcb = clampLength(tableStream, off, lcb);
                nSize = (lcb - 4) / 26;
                frameStore.loadHeaderTextboxes(tableStream, off, nSize);
            }

            if ((int) leadFIB.getLcb(834) > 0) {
                filterResult.addKey(ContextKey.KEY_3_1_1001);
            }
            if ((int) leadFIB.getLcb(346) > 2) {
                filterResult.addKey(ContextKey.KEY_3_3_1003);
            }

            // Reads the bin table at entry 842 after the other tables; the text walk below needs
            // its arrays.
            readFileCharTable(leadFIB, tableStream);

            if ((int) leadFIB.getLcb(874) <= 0) {
            }

            // These reads may create pictureStore even when the list block above was empty.
            if ((int) leadFIB.getLcb(882) > 0) {
                if (pictureStore == null) {
                    pictureStore = new ListTable();
                }
                off = (int) leadFIB.getFc(882);
                pictureStore.readStyleNames(tableStream, off);
            }
            if ((int) leadFIB.getLcb(922) > 0) {
                if (pictureStore == null) {
                    pictureStore = new ListTable();
                }
                off = (int) leadFIB.getFc(922);
                pictureStore.readListLevelProps(tableStream, off);
            }
            if ((int) leadFIB.getLcb(946) > 0) {
                if (pictureStore == null) {
                    pictureStore = new ListTable();
                }
                off = (int) leadFIB.getFc(946);
                pictureStore.readListLevelMap(tableStream, off);
            }

            // Records are 18 bytes each, with no 4-byte tail.
            lcb = (int) leadFIB.getLcb(1050);
            if (lcb > 0) {
                if (bookmarkStore == null) {
                    bookmarkStore = new TableData(this);
                }
                off = (int) leadFIB.getFc(1050);
                lcb = clampLength(tableStream, off, lcb);
                nSize = lcb / 18;
                bookmarkStore.loadRecords(tableStream, off, nSize);
            }
            // Runs only after all annotation tables have been read, since it combines them.
            if (annotationStore != null) {
                annotationStore.buildAnnotations();
            }

            if (getDrawingContext() != null) {
                document.drawingManager = getDrawingContext();
            }

            // The text walk that builds the model. It calls back into the range and property
            // methods, so every table above must be loaded first.
            new FragmentAware(this, document).process();
            // Dropped after the walk, so getListTable returns null once load finishes.
            pictureStore = null;

            TextUtils2.cleanupDocument(document);

            // With async jobs enabled and none counted, a completion job is posted at once, since
            // no other job is there to trigger it.
            if (AsyncJobManager.isEnabled()
                    && 0 == AsyncLoadState.of(document).getJobCount()) {
                AsyncJobManager.post(new CompletionJob(document));
            }

            AsyncLoadState.of(document).setFinished(true);

            // Shape bounds in layers 0 and 1 are resolved against the shape table after the text
            // walk, then everything is laid out.
            if (drawingContainer != null) {
                DrawingRecordParser parser = drawingContainer;
                ShapeTable shapes = paragraphStore;
                DrawingRecordParser.resolveShapeBounds(parser.container.layerAt(0), shapes);
                DrawingRecordParser.resolveShapeBounds(parser.container.layerAt(1), shapes);
                parser.container.layoutAll();
            }

            // Notifies the listener only after the async state has been marked finished.
            if (eventListener != null) {
                eventListener.importFinished();
            }
        }  catch (DocException ex) {
            // Only DocException is caught. Its id becomes an ImportException code, for example 3
            // becomes 1 and 12 becomes 5, and unknown ids become -1. Other exceptions pass through
            // unchanged.
            int errorType;

            switch (ex.getId()) {
            case 0:
                errorType = 6;
                break;
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                errorType = 2;
                break;
            case 3:
                errorType = 1;
                break;
            case 10:
            	errorType = 4;
            	break;
            case 11:
            	errorType = 3;
            	break;
            case 12:
            	errorType = 5;
            	break;
            default:
                errorType = -1;
                if(DebugLog.DEBUG) {
                    DebugLog.checkMessageTrace(false, "이런 타입의 DocException은 없다!!! (type : " + ex.getId() + ")", true);
                }
                break;
            }

            throw new ImportException(errorType, (fileName != null) ? new XFile(fileName) : null);
        }
    }

    /**
     * Importer methods with fixed answers: openStream throws UnsupportedOperationException,
     * getFileInfo returns null and isPlainText returns true.
     */
    @Override
    public final InputStream openStream() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final CachedZipFile getFileInfo() {
        return null;
    }

    @Override
    public final boolean isPlainText() {
        return true;
    }

    /**
     * Null until a drawing parser has been created, either in load or by
     * createDrawingRecordParser.
     */
    @Override
    public final DrawingModel getDrawingContext() {
        return drawingContainer != null ? drawingContainer.container : null;
    }

    /**
     * Tests whether a range's cp matches an entry in bookmarkStore.offsets. On a match it stores
     * the annotation-part ranges from indexes[i] and indexes[i+1] and saves i in count.
     */
    public final boolean isInAnnotationRange(DocRange docRange) {
	    // Returns false right away once count has reached the offsets length.
	    if (bookmarkStore == null || bookmarkStore.offsets == null || bookmarkStore.count >= bookmarkStore.offsets.length) return false;
        int nCp = docRange.cp;

        for (int i = 0; i < bookmarkStore.offsets.length; i++) {
            if (nCp == bookmarkStore.offsets[i]) {
                bookmarkStore.primary = bookmarkStore.doc.toAnnotationPos(bookmarkStore.indexes[i]);
                bookmarkStore.secondary = bookmarkStore.doc.toAnnotationPos(bookmarkStore.indexes[i + 1]);
                bookmarkStore.count = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Tests cp plus read against tableInfo.fcArray, starting from the stored startCp. Example: cp
     * 40 with read 2 looks for an entry equal to 42.
     */
    public final boolean isInBookmarkRange(DocRange docRange, int read) {
	    if (tableInfo == null || tableInfo.fcArray == null || tableInfo.startCp >= tableInfo.fcArray.length) return false;
        int nCp = docRange.cp + read;

        for (int i = tableInfo.startCp; i < tableInfo.fcArray.length; i++) {
            if (nCp == tableInfo.fcArray[i]) {
                tableInfo.firstPieces = tableInfo.document.toMainCp(tableInfo.bkmkArray[i]);
                tableInfo.lastPieces = tableInfo.document.toMainCp(tableInfo.bkmkArray[i + 1]);

                // hasPieces is true when the paired 2-byte value is 0 or negative.
                if (tableInfo.shortArray[i] > 0) {
                    tableInfo.hasPieces = false;
                } else {
                    tableInfo.hasPieces = true;
                }
                // The match index is saved so the next search starts there.
                tableInfo.startCp = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Same scheme as isInBookmarkRange, using sedArray and endCp, with ranges resolved in the
     * endnote part.
     */
    public final boolean isInTextRange(DocRange docRange, int read) {
	    if (tableInfo == null || tableInfo.sedArray == null || tableInfo.endCp >= tableInfo.sedArray.length) return false;
        int nCp = docRange.cp + read;

        for (int i = tableInfo.endCp; i < tableInfo.sedArray.length; i++) {
            if (nCp == tableInfo.sedArray[i]) {
                tableInfo.firstPieces = tableInfo.document.toEndnotePos(tableInfo.plcfIntArray[i]);
                tableInfo.lastPieces = tableInfo.document.toEndnotePos(tableInfo.plcfIntArray[i + 1]);

                if (tableInfo.plcfShortArray[i] > 0) {
                    tableInfo.hasPieces = false;
                } else {
                    tableInfo.hasPieces = true;
                }
                tableInfo.endCp = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the position of the textbox with this shape id: layer 0 searches main textboxes and
     * layer 1 header textboxes. The result is -1 with no table, another layer or no match.
     */
    public final int findTextboxIndex(int shapeId, int layer) {
        if(null == frameStore)
            return -1;

        ArrayList list;

        switch (layer) {
        case 0:
            list = frameStore.mainTextboxes ;
            break;
        case 1:
            list = frameStore.headerTextboxes ;
            break;
        default:
            if (FilterTrace.DEBUG) FilterTrace.checkMessageTrace(false, "Invalid Value", true);
            list = null;
            break;
        }

        if (list == null) {
            return -1;
        }
        int nSize = list.size();
        for (int i = 0; i < nSize; i++) {
            ShapeBounds textbox = (ShapeBounds) list.get(i);
            if (textbox.shapeId == shapeId) {
                return  i;
            }
        }
        return -1;
    }

    /**
     * True when the next header entry is larger than this one. index+1 must lie within the array,
     * otherwise the result is false. Example: {0, 0, 15} gives false for 0 and true for 1, and a
     * negative difference only traces in DEBUG builds.
     */
    public final boolean hasHeader(int index) {
        boolean result = false;
        if (headerIndexes != null && headerIndexes.length > index + 1) {
            if (headerIndexes[index + 1] - headerIndexes[index] > 0) {
                result = true;
            } else if (headerIndexes[index + 1] - headerIndexes[index] != 0 && FilterTrace.DEBUG) {
                FilterTrace.checkMessageTrace(false, "Header index   Invalid Value : " + (headerIndexes[index + 1] - headerIndexes[index]), true);
            }
        }
        return result;
    }

    /**
     * Creates the store on first use, so this never returns from a null store.
     */
    public final int getAnnotationIndex() {
        if (annotationStore == null) {
            annotationStore = new AnnotationBuilder();
        }
        return annotationStore.counter;
    }

    /**
     * Creates the store when needed, then calls increment on it.
     */
    public final void resetAnnotationStore() {
        if (annotationStore == null) {
            annotationStore = new AnnotationBuilder();
        }
        annotationStore.increment();
    }

    /**
     * Needs an existing store with at least one parent id, since remove(0) and unboxing the
     * Integer both fail otherwise.
     */
    public final int popAnnotationIndex() {
        return (Integer) annotationStore.parentIds.remove(0);
    }

    /**
     * Replaces any existing parser, so drawings parsed earlier are no longer returned by
     * getDrawingContext.
     */
    public final void createDrawingRecordParser() {
        drawingContainer = new DrawingRecordParser(this, documentStream);
    }

    public final DrawingRecordParser getDrawingRecordParser() {
        return drawingContainer;
    }

    public final ListTable getListTable() {
        return pictureStore;
    }

    public final StyleSheet getStyleSheet() {
        return sectionStore;
    }

    public final FontTable getFontTable() {
        return objectStore;
    }

    public final StringListReader getStringList() {
        return shapeStore;
    }

    public final RevisionAuthors getRevisionAuthors() {
        return textBoxStore;
    }

    public final PlcTable getPlcTable() {
        return tableInfo;
    }

    public final TableData getTableData() {
        return bookmarkStore;
    }

    public final ShapeTable getShapeTable() {
        return paragraphStore;
    }

    public final int[] getHeaderIndexes() {
        return headerIndexes;
    }

    public final SectionTable getSectionTable() {
        return sepxStore;
    }

    public final WordDocReader getDocReader() {
        return docContext;
    }

    public final DocumentSession getDocumentSession() {
        return documentStream;
    }

    public final ArrayList getStoryList() {
        return storyList;
    }

    public final Stack getStyleIdStack() {
        return styleIdStack;
    }

    /**
     * Character bin table, same layout as the paragraph one: (lcb-4)/8 pages after n+1 boundaries.
     * findCharacterIndex reads these arrays, and they stay null when the clamped length is 0.
     */
    private void readChpxBinTable(FibReader m_FIB, StructReader tableStream){
        int lcb = (int)m_FIB.getLcb(250);
        lcb = clampLength(tableStream, (int)m_FIB.getFc(250), lcb);
        if(lcb > 0){
            int size = lcb - 4;
            int nSize = size / 8;
            chpxOffsets = new long[nSize + 1];
            int fcOffset = (int)m_FIB.getFc(250);

            if(FilterTrace.dump ) FilterTrace.writeLine(0, " plcfbteChpx: ");

            for (int i = 0; i < nSize + 1; i++) {
                chpxOffsets[i] = (tableStream.readUnsignedInt(fcOffset));
                fcOffset += 4;
                if(FilterTrace.dump ) FilterTrace.writeIndented(1, Long.toHexString(chpxOffsets[i]));
            }

            if(FilterTrace.dump ) FilterTrace.writeLine(0, "\n m_nCHPXPg: ");
            chpxPageIndexes = new int[nSize];

            for(int i = 0; i < nSize; i ++){
                chpxPageIndexes[i] = (int)(tableStream.readUnsignedInt(fcOffset));
                fcOffset += 4;
                if(FilterTrace.dump ) FilterTrace.writeIndented(1, Long.toHexString(chpxPageIndexes[i]));
            }
        }
    }

}
