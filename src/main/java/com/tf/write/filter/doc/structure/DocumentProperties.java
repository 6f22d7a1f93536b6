/*
 * Parses the document properties block of a doc file from a StructReader into public fields. read
 * walks the block in one fixed order and unpacks flag words with masks and shifts. After the base
 * block it compares the running offset with lcbDop at five points, stops at the first match and
 * sets versionLevel between 1 and 6. Fields past the stopping point are left untouched, so callers
 * test hasVersionAtLeast, as dumpDebug does for its later groups. The getters return parsed
 * fields, several passed through mapping helpers inherited from ValueMapper, so read must run
 * first.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.xmlmodel.wordml.PaddedHex;
import com.tf.write.model.struct.StructReader;

/**
 * DOP structure of doc file.
 * For detail structure, see ms document.
 */
public final class DocumentProperties extends ValueMapper {
    /**
     * Fields are declared largely in the order read() fills them. Each bit-field member holds its
     * unpacked bits as a small non-negative number, usually 0 or 1. read() sets only the fields up
     * to the boundary where it stops, so later fields keep their defaults or the values from an
     * earlier call. Check hasVersionAtLeast before using them.
     */
    public int facingPages;
    public int windowControl;
    public int pmhMainDoc;
    public int grfSuppression;
    /**
     * Bits 5 and 6 of the first flag word, so 0 to 3; getWindowOffset passes this value to
     * mapLegacyCode.
     */
    public int fpc;
    public int reserved0;
    /**
     * The whole high byte of the first flag word, 0 to 255, taken as one value rather than as
     * single flags.
     */
    public int fgrplhdt;
    public int rncFtn;
    public int nFtn;
    public byte outlineDirtySave;
    public byte reserved4Bit1;
    public int onlyMacPics;
    public int onlyWinPics;
    public int labelDoc;
    public int hyphCapitals;
    public int autoHyphen;
    public int formNoField;
    public int linkStyles;
    public int revMarking;
    public int backup;
    public int exactWords;
    public int pagHidden;
    public int pagResults;
    public int lockAtn;
    public int mirrorMargins;
    public int reserved6Bit6;
    public int dfltTrueType;
    public int pagSuppressTopSpacing;
    public int protEnable;
    public int dispFormFldSel;
    public int rmView;
    public int rmPrint;
    public int reserved7Bit5;
    public int lockRev;
    public int embedFonts;
    /**
     * Null until the first read(), which assigns a new instance on every call. dumpDebug
     * dereferences it without a check, so any listing needs read() to have run first.
     */
    public CompatOptions copts;
    public int defaultTabStop;
    public int wSpare;
    public int hyphenationZone;
    public int consecHypLim;
    public int wSpare2;
    /**
     * read() fills this object in place, so a reference kept from an earlier call shows the values
     * of the latest call. The same holds for the other two DateTime fields.
     */
    public DateTime dttmCreated = new DateTime();
    public DateTime dttmRevised = new DateTime();
    public DateTime dttmLastPrint = new DateTime();
    public int nRevision;
    public int editTime;
    public int words;
    public int chars;
    public int pages;
    public int paragraphs;
    public int rncEdn;
    public int nEdn;
    public int epc;
    public int nfcFtnRef;
    public int nfcEdnRef;
    public int printFormData;
    public int saveFormData;
    public int shadeFormData;
    public int reserved54;
    public int wCFtnEdn;
    public int lines;
    public int wordsFtnEnd;
    public int charsFtnEnd;
    public int pagesFtnEnd;
    public int paragraphsFtnEnd;
    public int linesFtnEnd;
    /**
     * The dword at byte 78 after the (int) cast, so a stored value with bit 31 set becomes
     * negative here. dumpDebug prints it in hex, and getLinkedStyleCompat wraps it.
     */
    public int keyProtDoc;
    public int wvkSaved;
    public int scaleSaved;
    public int zoomSaved;
    public int rotateFontW6;
    public int gutterPos;
    /**
     * Like copts, this is null until the first read() and gets a new instance on every call. The
     * fields of the old instance are not cleared.
     */
    public CompatOptions2 copts2;
    public int documentType;
    /**
     * Created once and filled in place. read() does give it two new char arrays each time, sized
     * by the clamped counts, so an array taken from an earlier read keeps its old contents and
     * length.
     */
    public TypographyOptions docGrid = new TypographyOptions();
    public DrawingGrid drawingGrid = new DrawingGrid();
    public int reserved410;
    public int lvl;
    public int gramAllDone;
    public int gramAllClean;
    public int subsetFonts;
    public int hideLastVersion;
    public int htmlDoc;
    public int reserved410Bit11;
    public int snapBorder;
    public int includeHeader;
    public int includeFooter;
    public int forcePageSizePag;
    public int minFontSizePag;
    public int haveVersions;
    public int autoVersion;
    public int reserved412Bit2;
    /**
     * Created once with this object. read() overwrites its fields from the 12 bytes that start at
     * byte 414: a flag word, a word and two dwords.
     */
    public AutoSummaryInfo autoSummaryInfo = new AutoSummaryInfo();
    public int chWS;
    public int chWSFtnEdn;
    public int docEvents;
    public int virusPrompted;
    public int virusLoadSafe;
    public int keyVirusSession30;
    /**
     * Holds the 30 raw bytes found at bytes 442 to 471 of the block. A byte above 0x7F shows as a
     * negative value, because Java bytes are signed.
     */
    public byte[] spare = new byte[30];
    public int reserved472;
    public int reserved476;
    public int dbc;
    public int dbcFtnEdn;
    public int reserved488;
    public int nfcFtnRefExt;
    public int nfcEdnRefExt;
    public int hpsZoomFontPag;
    public int dywDispPag;
    /**
     * From here down, fields belong to the optional tail and hold parsed data only at higher
     * levels. Fields through alwaysMergeEmptyNamespace need level 2 or more, fields through
     * rsidRoot need 3 or more, fields through spareFlag need 4 or more, and the rest need 5 or 6.
     */
    public short ilvlLastBulletMain;
    public short ilvlLastNumberMain;
    public int clickAndTypeStyle;
    public byte ladAllDone;
    public byte showEnvelop;
    public byte maybeTentativeListInDoc;
    public byte maybeFitText;
    public byte reserved504;
    public byte reserved505;
    public byte relyOnCss;
    public byte relyOnVml;
    public byte allowPng;
    public byte screenSizeWebOpt;
    public byte organizeInFolder;
    public byte useLongFileNames;
    public short pixelsPerInchWebOpt;
    public byte webOptionsInit;
    public byte maybeFel;
    public byte charLineUnits;
    public byte maybeRtlTables;
    public CompatOptions3 webOptions;
    public long reserved516;
    public long reserved520;
    public long reserved524;
    public long reserved528;
    public long reserved532;
    public long reserved536;
    /**
     * The unsigned word at byte 540. The two flag bytes at 542 and 543 follow it and close the
     * level-2 group.
     */
    public int verCompatPreW10;
    public byte noMargPgSaved;
    public byte noMargPgvwPag;
    public byte webViewPag;
    public byte seeDrawingsPag;
    public byte bulletProofed;
    public byte corrupted;
    public byte saveUim;
    public byte removePersonalInformation;
    public byte inReplaceNoRm;
    public byte seenRepairs;
    public byte hasXml;
    public byte seeScriptAnchorsPag;
    public byte validateAgainstSchema;
    public byte saveInvalidXml;
    public byte underlineInvalidXml;
    public byte alwaysMergeEmptyNamespace;
    public long cpMaxListCacheRaw;
    public byte doNotEmbedSystemFonts;
    public byte wordCompat;
    public byte liveRecover;
    public byte embedFactoids;
    public byte factoidXml;
    public byte factoidAllDone;
    public byte bookFoldPrinting;
    public byte reverseFolio;
    public byte textLineEnding;
    public byte hideFcc;
    public byte acetateShowMarup;
    public byte acetateShowAtn;
    public byte acetateShowInsDel;
    public byte acetateShowProps;
    public int istdTableDflt;
    public int verCompat;
    public int grfFmtFilter;
    public short bookFoldPrintingSheets;
    public long cpgText;
    public long cpMinRMText;
    public long cpMinRMFtn;
    public long cpMinRMHdd;
    public long cpMinRMAtn;
    public long cpMinRMEdn;
    public long cpMinRMTxbx;
    public long cpMinRMHdrTxbx;
    public long rsidRoot;
    public byte treatLockAtnAsReadOnly;
    public byte styleLock;
    public byte autoFormatOverride;
    public byte removeWordMl;
    public byte applyCustomForm;
    public byte styleLockEnforced;
    public byte fakeLockAtn;
    public byte ignoreMixedContent;
    public byte alwaysShowPlaceholderText;
    public int grf;
    public byte readingModeInkLockDown;
    public byte acetateShowInkAtn;
    public byte filterDttm;
    public byte enforceDocProt;
    public byte docProtCur;
    public byte dispBkSpSaved;
    public byte spareFlag;
    public short dxaPageLock;
    public short dyaPageLock;
    public int pctFontLock;
    public short reserved607;
    public int ilfoMacAtCleanup;
    private long cpMaxListCacheMainDoc;

    /** the version (of file format) level of doc. */
    public int versionLevel = 0;

    /**
     * Reads the DOP from {@code offset}; {@code lcbDop} is the limit offset of the structure.
     * Returns the offset after the data read.
     */
    public int read(StructReader stm, int offset, int lcbDop) {
        // This is kept only for the trace output; no other step uses the start offset.
        int offset0 = offset;
        // The short is sign-extended when promoted, but every mask below stays inside bits 0 to
        // 15, so each field comes out non-negative. For example, a word of 0x8001 gives
        // facingPages 1 and fgrplhdt 0x80 (128).
        short widenFlag1 = (short) stm.readUnsignedShort(offset);
        // Every step advances offset by exactly the size it read, so each field's position is the
        // sum of the sizes before it. Adding or dropping a single read would shift every later
        // field and every boundary test.
        offset += 2;
        facingPages = widenFlag1 & 0x1;
        windowControl = (widenFlag1 & 0x2) >> 1;
        pmhMainDoc = (widenFlag1 & 0x4) >> 2;
        // Bits 3 and 4 of the word are taken together as one value, so the result is 0 to 3 rather
        // than a single flag.
        grfSuppression = (widenFlag1 & 0x18) >> 3;
        fpc = (widenFlag1 & 0x60) >> 5;
        reserved0 = (widenFlag1 & 0x80) >> 7;
        fgrplhdt = (widenFlag1 & 0xff00) >> 8;

        // The word at byte 2 splits into 2 bits of rncFtn and 14 bits of nFtn. The endnote word at
        // byte 52 uses the same split for rncEdn and nEdn.
        short widenFlag2 = (short) stm.readUnsignedShort(offset);
        offset += 2;

        rncFtn = widenFlag2 & 0x3;
        // nFtn takes bits 2 to 15, so its largest value is 16383. A word of 0x0005 gives rncFtn 1
        // and nFtn 1.
        nFtn = (widenFlag2 & 0xfffc) >> 2;

        // The postfix increment reads the byte at offset and then moves past it. These four flag
        // bytes sit 4 to 7 bytes past offset0, after the two flag words.
        int smallFlags = stm.readUnsignedByte(offset++);
        outlineDirtySave = (byte) (smallFlags & 0x1);
        reserved4Bit1 = (byte) ((smallFlags & 0xfe) >> 1);

        smallFlags = stm.readUnsignedByte(offset++);
        onlyMacPics = smallFlags & 0x1;
        onlyWinPics = (smallFlags & 0x2) >> 1;
        labelDoc = (smallFlags & 0x4) >> 2;
        hyphCapitals = (smallFlags & 0x8) >> 3;
        autoHyphen = (smallFlags & 0x10) >> 4;
        formNoField = (smallFlags & 0x20) >> 5;
        linkStyles = (smallFlags & 0x40) >> 6;
        revMarking = (smallFlags & 0x80) >> 7;

        smallFlags = stm.readUnsignedByte(offset++);
        backup = smallFlags & 0x1;
        exactWords = (smallFlags & 0x2) >> 1;
        pagHidden = (smallFlags & 0x4) >> 2;
        pagResults = (smallFlags & 0x8) >> 3;
        lockAtn = (smallFlags & 0x10) >> 4;
        mirrorMargins = (smallFlags & 0x20) >> 5;
        reserved6Bit6 = (smallFlags & 0x40) >> 6;
        dfltTrueType = (smallFlags & 0x80) >> 7;

        smallFlags = stm.readUnsignedByte(offset++);
        pagSuppressTopSpacing = smallFlags & 0x1;
        protEnable = (smallFlags & 0x2) >> 1;
        dispFormFldSel = (smallFlags & 0x4) >> 2;
        rmView = (smallFlags & 0x8) >> 3;
        rmPrint = (smallFlags & 0x10) >> 4;
        reserved7Bit5 = (smallFlags & 0x20) >> 5;
        lockRev = (smallFlags & 0x40) >> 6;
        embedFonts = (smallFlags & 0x80) >> 7;

        // copts is replaced on every call. docGrid, drawingGrid, autoSummaryInfo and the three
        // DateTime fields are reused and overwritten in place.
        copts = new CompatOptions();
        // Unlike the widenFlag words, the option words go into the int smallFlags without a short
        // cast, so they hold 0 to 65535. Every mask stays within 16 bits, so the fields come out
        // the same either way.
        smallFlags = stm.readUnsignedShort(offset);
        offset += 2;

        copts.noTabForInd = (byte) (smallFlags & 0x1);
        copts.noSpaceRaiseLower = (byte) ((smallFlags & 0x2) >> 1);
        copts.suppressSpbfAfterPageBreak = (byte) ((smallFlags & 0x4) >> 2);
        copts.wrapTrailSpaces = (byte) ((smallFlags & 0x8) >> 3);
        copts.mapPrintTextColor = (byte) ((smallFlags & 0x10) >> 4);
        copts.noColumnBalance = (byte) ((smallFlags & 0x20) >> 5);
        copts.convMailMergeEsc = (byte) ((smallFlags & 0x40) >> 6);
        copts.suppressTopSpacing = (byte) ((smallFlags & 0x80) >> 7);
        copts.origWordTableRules = (byte) ((smallFlags & 0x100) >> 8);
        copts.transparentMetafiles = (byte) ((smallFlags & 0x200) >> 9);
        copts.showBreaksInFrames = (byte) ((smallFlags & 0x400) >> 10);
        copts.swapBordersFacingPgs = (byte) ((smallFlags & 0x800) >> 11);
        // The top four bits are kept together as one value, 0 to 15.
        copts.reserved0Bit12 = (byte) ((smallFlags & 0xf000) >> 12);

        // The five words from defaultTabStop to wSpare2, at bytes 10 to 19, are stored without a
        // short cast. They stay 0 to 65535 and, unlike documentType, are not sign-extended.
        defaultTabStop = stm.readUnsignedShort(offset);
        offset += 2;

        wSpare = stm.readUnsignedShort(offset);
        offset += 2;

        hyphenationZone = stm.readUnsignedShort(offset);
        offset += 2;

        consecHypLim = stm.readUnsignedShort(offset);
        offset += 2;

        wSpare2 = stm.readUnsignedShort(offset);
        offset += 2;

        // Each DateTime takes 4 bytes, and the offset is advanced here by that fixed size.
        dttmCreated.readFrom(stm, offset);
        offset += 4;

        dttmRevised.readFrom(stm, offset);
        offset += 4;

        dttmLastPrint.readFrom(stm, offset);
        offset += 4;

        nRevision = stm.readUnsignedShort(offset);
        offset += 2;

        // The (int) cast keeps the low 32 bits of the value read. editTime, words, chars and the
        // other dword counts read this way turn negative once the stored value reaches 0x80000000.
        editTime = (int) stm.readUnsignedInt(offset);
        offset += 4;

        words = (int) stm.readUnsignedInt(offset);
        offset += 4;

        chars = (int) stm.readUnsignedInt(offset);
        offset += 4;

        // pages is kept as an unsigned word, 0 to 65535. pagesFtnEnd at byte 68 is cast to short
        // instead, so the same bits can read differently in the two fields.
        pages = stm.readUnsignedShort(offset);
        offset += 2;

        paragraphs = (int) stm.readUnsignedInt(offset);
        offset += 4;

        short widenFlags3 = (short) stm.readUnsignedShort(offset);
        offset += 2;

        // The endnote word at byte 52 mirrors the footnote word at byte 2. For example, a word of
        // 0x0009 gives rncEdn 1 and nEdn 2.
        rncEdn = widenFlags3 & 0x3;
        nEdn = (widenFlags3 & 0xfffc) >> 2;

        short widenFlags4 = (short) stm.readUnsignedShort(offset);
        offset += 2;

        epc = widenFlags4 & 0x3;
        // epc is 0 to 3. nfcFtnRef (bits 2 to 5) and nfcEdnRef (bits 6 to 9) are each 0 to 15, and
        // reserved54 (bits 13 to 14) is 0 to 3.
        nfcFtnRef = (widenFlags4 & 0x3c) >> 2;
        // A word of 0x0405 gives epc 1, nfcFtnRef 1, nfcEdnRef 0 and printFormData 1. Every other
        // field of that word comes out 0.
        nfcEdnRef = (widenFlags4 & 0x3c0) >> 6;
        printFormData = (widenFlags4 & 0x400) >> 10;
        saveFormData = (widenFlags4 & 0x800) >> 11;
        shadeFormData = (widenFlags4 & 0x1000) >> 12;
        reserved54 = (widenFlags4 & 0x6000) >> 13;
        wCFtnEdn = (widenFlags4 & 0x8000) >> 15;

        lines = (int) stm.readUnsignedInt(offset);
        offset += 4;

        wordsFtnEnd = (int) stm.readUnsignedInt(offset);
        offset += 4;

        charsFtnEnd = (int) stm.readUnsignedInt(offset);
        offset += 4;

        // The short cast sign-extends this word, so any page count from 32768 up, and 0xFFFF, is
        // stored negative, here -1 for 0xFFFF. pages above keeps the same bits as a positive
        // value.
        pagesFtnEnd = (short) stm.readUnsignedShort(offset);
        offset += 2;

        paragraphsFtnEnd = (int) stm.readUnsignedInt(offset);
        offset += 4;

        linesFtnEnd = (int) stm.readUnsignedInt(offset);
        offset += 4;

        keyProtDoc = (int) stm.readUnsignedInt(offset);
        offset += 4;

        // The footnote flags are already unpacked, so widenFlags4 can be reused for the view word
        // at byte 82 without losing anything.
        widenFlags4 = (short) stm.readUnsignedShort(offset);
        offset += 2;

        wvkSaved = widenFlags4 & 0x7;
        // scaleSaved takes the nine bits 3 to 11. A word of 0x0320 gives wvkSaved 0, scaleSaved
        // 100 and zoomSaved 0.
        scaleSaved = (widenFlags4 & 0xff8) >> 3;
        zoomSaved = (widenFlags4 & 0x3000) >> 12;
        // rotateFontW6 and gutterPos are bits 14 and 15. Masking first means a set bit 15 still
        // yields 1, even though the short was sign-extended.
        rotateFontW6 = (widenFlags4 & 0x4000) >> 14;
        gutterPos = (widenFlags4 & 0x8000) >> 15;

        // The first word of copts2 uses the same bit positions as copts for its lower twelve
        // fields and also fills bits 12 to 15. The second word adds sixteen more flags.
        copts2 = new CompatOptions2();
        // The first copts2 word sits at byte 84. The second follows at 86 and documentType at 88,
        // so copts2 always takes exactly four bytes.
        smallFlags = stm.readUnsignedShort(offset);
        offset += 2;

        copts2.noTabForInd = (byte) (smallFlags & 0x1);
        copts2.noSpaceRaiseLower = (byte) ((smallFlags & 0x2) >> 1);
        copts2.suppressSpbfAfterPageBreak = (byte) ((smallFlags & 0x4) >> 2);
        copts2.wrapTrailSpaces = (byte) ((smallFlags & 0x8) >> 3);
        copts2.mapPrintTextColor = (byte) ((smallFlags & 0x10) >> 4);
        copts2.noColumnBalance = (byte) ((smallFlags & 0x20) >> 5);
        copts2.convMailMergeEsc = (byte) ((smallFlags & 0x40) >> 6);
        copts2.suppressTopSpacing = (byte) ((smallFlags & 0x80) >> 7);
        copts2.origWordTableRules = (byte) ((smallFlags & 0x100) >> 8);
        copts2.transparentMetafiles = (byte) ((smallFlags & 0x200) >> 9);
        copts2.showBreakInFrames = (byte) ((smallFlags & 0x400) >> 10);
        copts2.swapBordersFacingPgs = (byte) ((smallFlags & 0x800) >> 11);
        copts2.doNotLeaveBackslashAlone = (byte) ((smallFlags & 0x1000) >> 12);
        copts2.doNotExpandShiftReturn = (byte) ((smallFlags & 0x2000) >> 13);
        copts2.uiTrailSpace = (byte) ((smallFlags & 0x4000) >> 14);
        copts2.balanceSingleByteDoubleByteWidth = (byte) ((smallFlags & 0x8000) >> 15);

        smallFlags = stm.readUnsignedShort(offset);
        offset += 2;

        copts2.suppressTopSpacingMac5 = (byte) (smallFlags & 0x1);
        copts2.truncDxaExpand = (byte) ((smallFlags & 0x2) >> 1);
        copts2.printBodyBeforeHdr = (byte) ((smallFlags & 0x4) >> 2);
        copts2.noLeading = (byte) ((smallFlags & 0x8) >> 3);
        copts2.spaceForUl = (byte) ((smallFlags & 0x10) >> 4);
        copts2.mwSmallCaps = (byte) ((smallFlags & 0x20) >> 5);
        copts2.suppressTopSpacingWp = (byte) ((smallFlags & 0x40) >> 6);
        copts2.truncateFontHeight = (byte) ((smallFlags & 0x80) >> 7);
        copts2.subFontBySize = (byte) ((smallFlags & 0x100) >> 8);
        copts2.lineWrapLikeWord6 = (byte) ((smallFlags & 0x200) >> 9);
        copts2.ww6BorderRules = (byte) ((smallFlags & 0x400) >> 10);
        copts2.noExtraLineSpacing = (byte) ((smallFlags & 0x800) >> 11);
        copts2.suppressBottomSpacing = (byte) ((smallFlags & 0x1000) >> 12);
        copts2.wpSpaceWidth = (byte) ((smallFlags & 0x2000) >> 13);
        copts2.wpJustification = (byte) ((smallFlags & 0x4000) >> 14);
        copts2.usePrintMetrics = (byte) ((smallFlags & 0x8000) >> 15);

        // Like the other (short) casts of a word in this method, this sign-extends: 0xFFFF is
        // stored as -1 and 0x7FFF as 32767.
        documentType = (short) stm.readUnsignedShort(offset);
        offset += 2;

        // widenFlag1 is reused for the typography flag word at byte 90. Nothing still needs the
        // word it held before.
        widenFlag1 = (short) stm.readUnsignedShort(offset);
        offset += 2;

        docGrid.punctuationKerning = (byte) (widenFlag1 & 0x1);
        // justification (bits 1 to 2) and levelOfKinsoku (bits 3 to 4) are each 0 to 3. The
        // reserved fields keep their bit ranges as plain values.
        docGrid.characterSpacingControl = (short) ((widenFlag1 & 0x6) >> 1);
        docGrid.levelOfKinsoku = (short) ((widenFlag1 & 0x18) >> 3);
        // A word of 0x0441 gives punctuationKerning 1, characterSpacingControl 0, levelOfKinsoku
        // 0, printTwoOnOne 0, language 1 and strictFirstAndLastChars 1.
        docGrid.printTwoOnOne = (byte) ((widenFlag1 & 0x20) >> 5);
        docGrid.language = (short) ((widenFlag1 & 0x3c0) >> 6);
        docGrid.strictFirstAndLastChars = (byte) ((widenFlag1 & 0x400) >> 10);
        docGrid.reserved = (short) ((widenFlag1 & 0xf800) >> 11);

        // The length is clamped into 0..101. A word of 0xFFFF becomes -1 through the short cast
        // and then 0, and a word of 200 becomes 101. The clamped value sizes the array below, so
        // it can never be negative or larger than the slots.
        docGrid.followingPunctCount = (short) Math.max(0, Math.min((short) stm.readUnsignedShort(offset), 101));
        offset += 2;

        // The leading count at byte 94 is clamped to 0..51 in the same way. A stored 60 gives 51,
        // and 0x8000 becomes -32768 through the short cast and then 0.
        docGrid.leadingPunctCount = (short) Math.max(0, Math.min((short) stm.readUnsignedShort(offset), 51));
        offset += 2;

        // fixed-size slots: 101 following and 51 leading punctuation characters
        docGrid.noLineBreaksBeforeChars = new char[docGrid.followingPunctCount];
        // All 101 slots are stepped over whatever the length, 202 bytes in total, so the following
        // fields stay aligned. With a length of 3, slots 0 to 2 are stored and the other 98 are
        // skipped.
        for (int i = 0; i < 101; i++) {
            if (i < docGrid.followingPunctCount) {
                // Each stored slot is a 16-bit code cast to char. A count of 0 gives an empty
                // array, and the loop still steps over all slots.
                docGrid.noLineBreaksBeforeChars[i] = (char) stm.readUnsignedShort(offset);
            }
            offset += 2;
        }
        // The clamped leading count fixes this array's length, so every index written in the loop
        // below is inside it.
        docGrid.noLineBreaksAfterChars = new char[docGrid.leadingPunctCount];
        // The 51 leading slots work the same way and always take 102 bytes. Together with the 202
        // bytes above they span 304 bytes.
        for (int i = 0; i < 51; i++) {
            if (i < docGrid.leadingPunctCount) {
                docGrid.noLineBreaksAfterChars[i] = (char) stm.readUnsignedShort(offset);
            }
            offset += 2;
        }
        System.out.println();

        // After the 304 slot bytes the offset is at byte 400, where the drawing grid's four words
        // start, followed by its display word at 408.
        widenFlag1 = (short) stm.readUnsignedShort(offset);
        offset += 2;

        // The four grid values keep the sign of the stored word, so 0xFFFF reads as -1.
        drawingGrid.xaGrid = widenFlag1;

        widenFlag1 = (short) stm.readUnsignedShort(offset);
        offset += 2;

        drawingGrid.yaGrid = widenFlag1;

        widenFlag1 = (short) stm.readUnsignedShort(offset);
        offset += 2;

        drawingGrid.dxaGrid = widenFlag1;

        widenFlag1 = (short) stm.readUnsignedShort(offset);
        offset += 2;

        drawingGrid.dyaGrid = widenFlag1;

        widenFlag1 = (short) stm.readUnsignedShort(offset);
        offset += 2;

        // Two 7-bit counts share this word, with bits 7 and 15 as the two flags. A word of 0x0201
        // gives dyGridDisplay 1 and dxGridDisplay 2.
        drawingGrid.dyGridDisplay = (short) (widenFlag1 & 0x7f);
        // Bits 7 and 15 are single flags. The mask comes before the shift, so a set bit 15 gives
        // followMargins 1 even though the short is negative.
        drawingGrid.turnItOff = (short) ((widenFlag1 & 0x80) >> 7);
        drawingGrid.dxGridDisplay = (short) ((widenFlag1 & 0x7f00) >> 8);
        drawingGrid.followMargins = (short) ((widenFlag1 & 0x8000) >> 15);

        // The flag word at byte 410 holds reserved410 in bit 0, lvl in bits 1 to 4 and eleven
        // single flags above them. For example, a word of 0x0006 gives reserved410 0 and lvl 3.
        short widenFlag = (short) stm.readUnsignedShort(offset);
        offset += 2;

        reserved410 = widenFlag & 0x1;
        // lvl takes bits 1 to 4 and ranges from 0 to 15.
        lvl = (widenFlag & 0x1e) >> 1;
        gramAllDone = (widenFlag & 0x20) >> 5;
        gramAllClean = (widenFlag & 0x40) >> 6;
        subsetFonts = (widenFlag & 0x80) >> 7;
        hideLastVersion = (widenFlag & 0x100) >> 8;
        htmlDoc = (widenFlag & 0x200) >> 9;
        // This field takes bit 10, and snapBorder takes bit 11.
        reserved410Bit11 = (widenFlag & 0x400) >> 10;
        snapBorder = (widenFlag & 0x800) >> 11;
        includeHeader = (widenFlag & 0x1000) >> 12;
        includeFooter = (widenFlag & 0x2000) >> 13;
        forcePageSizePag = (widenFlag & 0x4000) >> 14;
        minFontSizePag = (widenFlag & 0x8000) >> 15;

        // In the word at byte 412, only bits 0 and 1 are flags. Bits 2 to 15 go to reserved412Bit2
        // as one value, 0 to 16383.
        widenFlag = (short) stm.readUnsignedShort(offset);
        offset += 2;

        haveVersions = widenFlag & 0x1;
        autoVersion = (widenFlag & 0x2) >> 1;
        reserved412Bit2 = (widenFlag & 0xfffc) >> 2;

        // The 12-byte summary block starts at byte 414 and is written into the reused
        // autoSummaryInfo object.
        smallFlags = stm.readUnsignedShort(offset);
        offset += 2;

        autoSummaryInfo.fValid = (byte) (smallFlags & 0x1);
        autoSummaryInfo.fView = (byte) ((smallFlags & 0x2) >> 1);
        // viewBy is the 2-bit value in bits 2 to 3, 0 to 3. The reserved field keeps bits 5 to 15
        // together.
        autoSummaryInfo.iViewBy = (byte) ((smallFlags & 0xc) >> 2);
        autoSummaryInfo.fUpdateProps = (byte) ((smallFlags & 0x10) >> 4);
        autoSummaryInfo.unused = (short) ((smallFlags & 0xffe0) >> 5);

        autoSummaryInfo.wDlgLevel = (short) stm.readUnsignedShort(offset);
        offset += 2;

        // Both summary dwords are cast to int, so a stored value of 0x80000000 or more is kept as
        // a negative number.
        autoSummaryInfo.lHighestLevel = (int) stm.readUnsignedInt(offset);
        offset += 4;

        autoSummaryInfo.lCurrentLevel = (int) stm.readUnsignedInt(offset);
        offset += 4;

        chWS = (int) stm.readUnsignedInt(offset);
        offset += 4;

        chWSFtnEdn = (int) stm.readUnsignedInt(offset);
        offset += 4;

        docEvents = (int) stm.readUnsignedInt(offset);
        offset += 4;

        // The dword at byte 438 is cast to int, so its bit 31 arrives as the sign bit. That
        // matters for keyVirusSession30 below.
        int loose = (int) stm.readUnsignedInt(offset);
        offset += 4;

        virusPrompted = loose & 0x1;
        virusLoadSafe = (loose & 0x2) >> 1;
        // The int shift is arithmetic, so a dword with bit 31 set gives a negative value. For
        // example, 0x80000000 yields 0xE0000000. The range is therefore -2^29 to 2^29 - 1.
        keyVirusSession30 = (loose & ~0x3) >> 2;

        // Exactly 30 bytes fill the 30-element spare array created with the object. A later call
        // overwrites them in place.
        for (int i = 0; i < 30; i++) {
            spare[i] = (byte) stm.readUnsignedByte(offset++);
        }

        // The dword at byte 472 follows the 30 spare bytes that began at 442. The reserved and
        // count dwords up to byte 491 are all int-cast.
        reserved472 = (int) stm.readUnsignedInt(offset);
        offset += 4;

        reserved476 = (int) stm.readUnsignedInt(offset);
        offset += 4;

        dbc = (int) stm.readUnsignedInt(offset);
        offset += 4;

        dbcFtnEdn = (int) stm.readUnsignedInt(offset);
        offset += 4;

        reserved488 = (int) stm.readUnsignedInt(offset);
        offset += 4;

        // nfcFtnRefExt sits at byte 492 and nfcEdnRefExt at 494. The short casts let them be
        // negative, and the getters hand them to mapCodeTable as they are.
        nfcFtnRefExt = (short) stm.readUnsignedShort(offset);
        offset += 2;

        nfcEdnRefExt = (short) stm.readUnsignedShort(offset);
        offset += 2;

        hpsZoomFontPag = (short) stm.readUnsignedShort(offset);
        offset += 2;

        // dywDispPag at byte 498 is the last field of the base block, so the block ends 500 bytes
        // past offset0. Every later boundary is measured from there.
        dywDispPag = (short) stm.readUnsignedShort(offset);
        offset += 2;

        // Level boundaries are found by exact equality with lcbDop. lcbDop must therefore be the
        // absolute end offset, because offset counts from the buffer start, not from offset0.
        // Counting from offset0, the fields read so far span 498 bytes, so a DOP ending at offset0
        // + 498 stops here at level 1. A limit that falls between two boundaries matches none of
        // them, and reading carries on into the next block.
        if (offset == lcbDop) {
            // versionLevel is set before dumpDebug runs, so its hasVersionAtLeast checks see level
            // 1 and print none of the later groups.
            versionLevel = 1;

            if (FilterTrace.enabled) {
                // At every level the extend offset passed is the end of the base block. Here it is
                // offset itself; later the tail length is subtracted, for example offset0 + 544 -
                // 44 = offset0 + 500 at level 2.
                dumpDebug(offset0, offset, lcbDop, "word97, 500(8)");
            }

            // Returning here leaves webOptions and every field after dywDispPag as they were
            // before the call.
            return offset;
        }

        // This is the first field past level 1. From here on, fields are read only when lcbDop did
        // not end at offset0 + 498.
        ilvlLastBulletMain = (short) stm.readUnsignedByte(offset++);

        // ilvlLastBulletMain and ilvlLastNumberMain are single bytes at 500 and 501, each 0 to
        // 255. clickAndTypeStyle follows at byte 502.
        ilvlLastNumberMain = (short) stm.readUnsignedByte(offset++);

        // clickAndTypeStyle is sign-extended by the short cast, so 0xFFFF is stored as -1, and
        // getClickAndTypeStyle returns it that way.
        clickAndTypeStyle = (short) stm.readUnsignedShort(offset);
        offset += 2;

        // Byte 504 holds four single flags, with reserved504 in bits 4 to 7 (0 to 15). Byte 505
        // below holds reserved505 in bit 0, three flags, and the 4-bit screenSizeWebOpt.
        smallFlags = stm.readUnsignedByte(offset++);
        ladAllDone = (byte) (smallFlags & 0x1);
        showEnvelop = (byte) ((smallFlags & 0x2) >> 1);
        maybeTentativeListInDoc = (byte) ((smallFlags & 0x4) >> 2);
        maybeFitText = (byte) ((smallFlags & 0x8) >> 3);
        reserved504 = (byte) ((smallFlags & 0xf0) >> 4);

        smallFlags = stm.readUnsignedByte(offset++);
        reserved505 = (byte) (smallFlags & 0x1);
        relyOnCss = (byte) ((smallFlags & 0x2) >> 1);
        relyOnVml = (byte) ((smallFlags & 0x4) >> 2);
        allowPng = (byte) ((smallFlags & 0x8) >> 3);
        screenSizeWebOpt = (byte) ((smallFlags & 0xf0) >> 4);

        // The web option word at byte 506 is kept unsigned in smallFlags. Its packed fields sit
        // between the two low flags and the four high flags.
        smallFlags = stm.readUnsignedShort(offset);
        offset += 2;

        organizeInFolder = (byte) (smallFlags & 0x1);
        useLongFileNames = (byte) ((smallFlags & 0x2) >> 1);
        // pixelsPerInchWebOpt takes the ten bits 2 to 11. A word of 0x0180 gives 96, with both low
        // flags clear.
        pixelsPerInchWebOpt = (short) ((smallFlags & 0xffc) >> 2);
        webOptionsInit = (byte) ((smallFlags & 0x1000) >> 12);
        maybeFel = (byte) ((smallFlags & 0x2000) >> 13);
        charLineUnits = (byte) ((smallFlags & 0x4000) >> 14);
        maybeRtlTables = (byte) ((smallFlags & 0x8000) >> 15);

        // webOptions is created only past the first boundary. On an object whose only read stopped
        // at level 1 it stays null, and getWebOptions returns null.
        webOptions = new CompatOptions3();

        // The four option words at bytes 508 to 515 fill webOptions. The first two use the same
        // bit order as the two copts2 words, so a bit position carries the matching option in
        // both.
        smallFlags = stm.readUnsignedShort(offset);
        offset += 2;

        webOptions.fNoTabForInd = (byte) (smallFlags & 0x1);
        webOptions.fNoSpaceRaiseLower = (byte) ((smallFlags & 0x2) >> 1);
        webOptions.fSuppressSpbfAfterPageBreak = (byte) ((smallFlags & 0x4) >> 2);
        webOptions.fWrapTrailSpaces = (byte) ((smallFlags & 0x8) >> 3);
        webOptions.fMapPrintTextColor = (byte) ((smallFlags & 0x10) >> 4);
        webOptions.fNoColumnBalance = (byte) ((smallFlags & 0x20) >> 5);
        webOptions.fConvMailMergeEsc = (byte) ((smallFlags & 0x40) >> 6);
        webOptions.fSuppressTopSpacing = (byte) ((smallFlags & 0x80) >> 7);
        webOptions.fOrigWordTableRules = (byte) ((smallFlags & 0x100) >> 8);
        webOptions.fTransParentMetaFiles = (byte) ((smallFlags & 0x200) >> 9);
        webOptions.fShowBreaksInFrames = (byte) ((smallFlags & 0x400) >> 10);
        webOptions.fSwapBordersFacingPgs = (byte) ((smallFlags & 0x800) >> 11);
        webOptions.fDoNotLeaveBackslashAlone = (byte) ((smallFlags & 0x1000) >> 12);
        webOptions.fDoNotExpandShiftReturn = (byte) ((smallFlags & 0x2000) >> 13);
        webOptions.fUITrailSpace = (byte) ((smallFlags & 0x4000) >> 14);
        webOptions.fBalanceSingleByteDoubleByteWidth = (byte) ((smallFlags & 0x8000) >> 15);

        smallFlags = stm.readUnsignedShort(offset);
        offset += 2;

        webOptions.fSuppressTopSpacingMac5 = (byte) (smallFlags & 0x1);
        webOptions.fTruncDxaExpand = (byte) ((smallFlags & 0x2) >> 1);
        webOptions.fPrintBodyBeforeHdr = (byte) ((smallFlags & 0x4) >> 2);
        webOptions.fNoLeading = (byte) ((smallFlags & 0x8) >> 3);
        webOptions.fSpaceForUL = (byte) ((smallFlags & 0x10) >> 4);
        webOptions.fMWSmallCaps = (byte) ((smallFlags & 0x20) >> 5);
        webOptions.fSuppressTopSpacingWp = (byte) ((smallFlags & 0x40) >> 6);
        webOptions.fTruncateFontHeight = (byte) ((smallFlags & 0x80) >> 7);
        webOptions.fSubFontBySize = (byte) ((smallFlags & 0x100) >> 8);
        webOptions.fLineWrapLikeWord6 = (byte) ((smallFlags & 0x200) >> 9);
        webOptions.fWw6BorderRules = (byte) ((smallFlags & 0x400) >> 10);
        webOptions.fNoExtraLineSpacing = (byte) ((smallFlags & 0x800) >> 11);
        webOptions.fSuppressBottomSpacing = (byte) ((smallFlags & 0x1000) >> 12);
        webOptions.fWpSpaceWidth = (byte) ((smallFlags & 0x2000) >> 13);
        webOptions.fWpJustification = (byte) ((smallFlags & 0x4000) >> 14);
        webOptions.fUsePrintMetrics = (byte) ((smallFlags & 0x8000) >> 15);

        // The third word, at byte 512, adds sixteen layout flags that have no counterpart in
        // copts2.
        smallFlags = stm.readUnsignedShort(offset);
        offset += 2;

        webOptions.fShapeLayoutLikeWW8 = (byte) (smallFlags & 0x1);
        webOptions.fFootnoteLayoutLikeWW8 = (byte) ((smallFlags & 0x2) >> 1);
        webOptions.fDoNotUseHTMLParagraphAutoSpacing = (byte) ((smallFlags & 0x4) >> 2);
        webOptions.fAdjustLineHeightInTable = (byte) ((smallFlags & 0x8) >> 3);
        webOptions.fForgetLastTabAlignment = (byte) ((smallFlags & 0x10) >> 4);
        webOptions.fAutoSpaceLikeWord95 = (byte) ((smallFlags & 0x20) >> 5);
        webOptions.fAlignTableRowByRow = (byte) ((smallFlags & 0x40) >> 6);
        webOptions.fLayoutRawTableWidth = (byte) ((smallFlags & 0x80) >> 7);
        webOptions.fLayoutTableRowsApart = (byte) ((smallFlags & 0x100) >> 8);
        webOptions.fUseWord97LineBreakingRules = (byte) ((smallFlags & 0x200) >> 9);
        webOptions.fBreakWrappedTables = (byte) ((smallFlags & 0x400) >> 10);
        webOptions.fSnapToGripInCell = (byte) ((smallFlags & 0x800) >> 11);
        webOptions.fDontAllowFieldEndSelect = (byte) ((smallFlags & 0x1000) >> 12);
        webOptions.fApplyBreakingRules = (byte) ((smallFlags & 0x2000) >> 13);
        webOptions.fWrapTextWithPunct = (byte) ((smallFlags & 0x4000) >> 14);
        webOptions.fUseAsianBreakRules = (byte) ((smallFlags & 0x8000) >> 15);

        // The fourth word, at byte 514, ends the option words. The reserved dwords start right
        // after it, at byte 516.
        smallFlags = stm.readUnsignedShort(offset);
        offset += 2;

        webOptions.fUseWord2000TableStyleRule = (byte) (smallFlags & 0x1);
        webOptions.fNoGrowAutoFit = (byte) ((smallFlags & 0x2) >> 1);
        // Only bits 0 and 1 get their own fields; bits 2 to 15 are kept together, 0 to 16383.
        webOptions.reserved6 = (short) ((smallFlags & 0xfffc) >> 2);

        // The six dwords at bytes 516 to 539 go into long fields without the int cast used for the
        // counts, so no truncation applies to them.
        reserved516 = stm.readUnsignedInt(offset);
        offset += 4;

        reserved520 = stm.readUnsignedInt(offset);
        offset += 4;

        reserved524 = stm.readUnsignedInt(offset);
        offset += 4;

        reserved528 = stm.readUnsignedInt(offset);
        offset += 4;

        reserved532 = stm.readUnsignedInt(offset);
        offset += 4;

        reserved536 = stm.readUnsignedInt(offset);
        offset += 4;

        // verCompatPreW10 is stored unsigned. The two flag bytes after it move the offset to byte
        // 544.
        verCompatPreW10 = stm.readUnsignedShort(offset);
        offset += 2;

        smallFlags = stm.readUnsignedByte(offset++);
        noMargPgSaved = (byte) (smallFlags & 0x1);
        noMargPgvwPag = (byte) ((smallFlags & 0x2) >> 1);
        webViewPag = (byte) ((smallFlags & 0x4) >> 2);
        seeDrawingsPag = (byte) ((smallFlags & 0x8) >> 3);
        bulletProofed = (byte) ((smallFlags & 0x10) >> 4);
        corrupted = (byte) ((smallFlags & 0x20) >> 5);
        saveUim = (byte) ((smallFlags & 0x40) >> 6);
        removePersonalInformation = (byte) ((smallFlags & 0x80) >> 7);

        smallFlags = stm.readUnsignedByte(offset++);
        inReplaceNoRm = (byte) (smallFlags & 0x1);
        seenRepairs = (byte) ((smallFlags & 0x2) >> 1);
        hasXml = (byte) ((smallFlags & 0x4) >> 2);
        seeScriptAnchorsPag = (byte) ((smallFlags & 0x8) >> 3);
        validateAgainstSchema = (byte) ((smallFlags & 0x10) >> 4);
        saveInvalidXml = (byte) ((smallFlags & 0x20) >> 5);
        underlineInvalidXml = (byte) ((smallFlags & 0x40) >> 6);
        alwaysMergeEmptyNamespace = (byte) ((smallFlags & 0x80) >> 7);

        // This is the second boundary, 44 bytes past the first and 542 bytes from offset0. The 44
        // bytes are two level bytes, the click-and-type word, two flag bytes, the web-option word,
        // four option words, six reserved dwords, verCompatPreW10 and two flag bytes.
        if (offset == lcbDop) {
            // As at level 1, the level is stored before the trace call, so dumpDebug prints the
            // level-2 group and the fields it needs, such as webOptions, are already set.
            versionLevel = 2;

            if (FilterTrace.enabled) {
                dumpDebug(offset0, offset - 44, lcbDop, "word2000, 544");
            }

            // Returning at level 2 leaves cpMaxListCacheRaw and every later field unchanged.
            return offset;
        }

        // This is read only for DOPs longer than 542 bytes from offset0.
        cpMaxListCacheRaw = stm.readUnsignedInt(offset);
        // cpMaxListCacheRaw takes bytes 544 to 547. The flag bytes at 548 and 549 follow;
        // getBookFoldPrinting combines bits 6 and 7 of the first of them.
        offset += 4;

        smallFlags = stm.readUnsignedByte(offset++);
        doNotEmbedSystemFonts = (byte) (smallFlags & 0x1);
        wordCompat = (byte) ((smallFlags & 0x2) >> 1);
        liveRecover = (byte) ((smallFlags & 0x4) >> 2);
        embedFactoids = (byte) ((smallFlags & 0x8) >> 3);
        factoidXml = (byte) ((smallFlags & 0x10) >> 4);
        factoidAllDone = (byte) ((smallFlags & 0x20) >> 5);
        bookFoldPrinting = (byte) ((smallFlags & 0x40) >> 6);
        reverseFolio = (byte) ((smallFlags & 0x80) >> 7);

        smallFlags = stm.readUnsignedByte(offset++);
        // textLineEnding is the 3-bit value in bits 0 to 2, 0 to 7.
        textLineEnding = (byte) (smallFlags & 0x7);
        hideFcc = (byte) ((smallFlags & 0x8) >> 3);
        acetateShowMarup = (byte) ((smallFlags & 0x10) >> 4);
        acetateShowAtn = (byte) ((smallFlags & 0x20) >> 5);
        acetateShowInsDel = (byte) ((smallFlags & 0x40) >> 6);
        acetateShowProps = (byte) ((smallFlags & 0x80) >> 7);

        // The words at bytes 550, 552 and 554 stay unsigned. bookFoldPrintingSheets at byte 556 is
        // cast to short and can be negative.
        istdTableDflt = stm.readUnsignedShort(offset);
        offset += 2;

        verCompat = stm.readUnsignedShort(offset);
        offset += 2;

        grfFmtFilter = stm.readUnsignedShort(offset);
        offset += 2;

        bookFoldPrintingSheets = (short) stm.readUnsignedShort(offset);
        offset += 2;

        // The nine dwords from byte 558 to 593 are stored as read, in long fields.
        cpgText = stm.readUnsignedInt(offset);
        offset += 4;

        cpMinRMText = stm.readUnsignedInt(offset);
        offset += 4;

        cpMinRMFtn = stm.readUnsignedInt(offset);
        offset += 4;

        cpMinRMHdd = stm.readUnsignedInt(offset);
        offset += 4;

        cpMinRMAtn = stm.readUnsignedInt(offset);
        offset += 4;

        cpMinRMEdn = stm.readUnsignedInt(offset);
        offset += 4;

        cpMinRMTxbx = stm.readUnsignedInt(offset);
        offset += 4;

        cpMinRMHdrTxbx = stm.readUnsignedInt(offset);
        offset += 4;

        rsidRoot = stm.readUnsignedInt(offset);
        offset += 4;

        // This is the third boundary, 50 bytes further and 592 bytes from offset0. The 50 bytes
        // are one dword, two flag bytes, four words and nine dwords.
        if (offset == lcbDop) {
            // Level 3 means lcbDop is exactly offset0 + 594.
            versionLevel = 3;
            if (FilterTrace.enabled) {
                dumpDebug(offset0, offset - 94, lcbDop, "word2002, 594");
            }
            return offset;
        }

        // This flag dword is widened to long below; the fields that follow take bits 0 to 8 one by
        // one.
        smallFlags = (int) stm.readUnsignedInt(offset);
        offset += 4;

        // Widening the int copies bit 31 into the upper bits of the long. The fields below use
        // only bits 0 to 16, so this changes none of them.
        long lSmallFlags = smallFlags;
        treatLockAtnAsReadOnly = (byte) (0x1L & lSmallFlags);
        styleLock = (byte) ((0x2L & lSmallFlags) >> 1);
        autoFormatOverride = (byte) ((0x4L & lSmallFlags) >> 2);
        removeWordMl = (byte) ((0x8L & lSmallFlags) >> 3);
        applyCustomForm = (byte) ((0x10L & lSmallFlags) >> 4);
        styleLockEnforced = (byte) ((0x20L & lSmallFlags) >> 5);
        fakeLockAtn = (byte) ((0x40L & lSmallFlags) >> 6);
        ignoreMixedContent = (byte) ((0x80L & lSmallFlags) >> 7);
        alwaysShowPlaceholderText = (byte) ((0x100L & lSmallFlags) >> 8);
        // Only bits 9 to 16 survive the byte cast, as a signed value. A dword of 0x00000200 gives
        // grf 1, and 0x0001FE00 gives -1.
        grf = (byte) ((lSmallFlags & ~0x1ffL) >> 9);

        // The word at byte 598 is the last field before the level-4 check, which then sees offset0
        // + 600.
        smallFlags = stm.readUnsignedShort(offset);
        offset += 2;

        readingModeInkLockDown = (byte) (smallFlags & 0x1);
        acetateShowInkAtn = (byte) ((smallFlags & 0x2) >> 1);
        filterDttm = (byte) ((smallFlags & 0x4) >> 2);
        enforceDocProt = (byte) ((smallFlags & 0x8) >> 3);
        // docProtCur is the 3-bit value in bits 4 to 6, 0 to 7. spareFlag takes the whole high
        // byte, which the byte cast turns into -128 to 127.
        docProtCur = (byte) ((smallFlags & 0x70) >> 4);
        dispBkSpSaved = (byte) ((smallFlags & 0x80) >> 7);
        spareFlag = (byte) ((smallFlags & 0xff00) >> 8);

        // This is the fourth boundary, 6 bytes further (one flag dword and one flag word) and 598
        // bytes from offset0.
        if (offset == lcbDop) {
            // Level 4 leaves dxaPageLock, dyaPageLock, pctFontLock, reserved607 and
            // ilfoMacAtCleanup as they were before the call.
            versionLevel = 4;
            if (FilterTrace.enabled) {
                // With offset at offset0 + 600, subtracting 100 again passes the end of the base
                // block.
                dumpDebug(offset0, offset - 100, lcbDop, "open office(?), 600");
            }
            return offset;
        }

        // Fields from here on exist only past the 598-byte boundary.
        dxaPageLock = (short) stm.readUnsignedShort(offset);
        // dxaPageLock at byte 600 and dyaPageLock at 602 are sign-extended words. pctFontLock at
        // 604 is an int-cast dword.
        offset += 2;

        dyaPageLock = (short) stm.readUnsignedShort(offset);
        offset += 2;

        pctFontLock = (int) stm.readUnsignedInt(offset);
        // After pctFontLock, the single byte reserved607 sits at byte 608. That leaves offset at
        // offset0 + 609 for the optional word.
        offset += 4;

        // This is a single byte, so the optional word below starts 607 bytes past offset0.
        reserved607 = (short) stm.readUnsignedByte(offset++);

        // read only while the buffer still holds the field
        if (stm.data.length - 1 > offset) {
            // The test above holds only while offset is at most length − 2, so both bytes of the
            // word exist. With a 700-byte buffer the word is read at offset 698 but not at 699.
            // When the read is skipped, offset does not advance and ilfoMacAtCleanup keeps its
            // previous value. That shifts the level-5 test below by 2 bytes.
            ilfoMacAtCleanup = stm.readUnsignedShort(offset);
            // Reading the word moves offset to offset0 + 611. Level 5 then needs lcbDop at offset0
            // + 616, or at offset0 + 614 when this word was skipped.
            offset += 2;
        }

        // Level 5 needs exactly 5 bytes left after the last field. That means lcbDop at offset0 +
        // 614 when ilfoMacAtCleanup was read, or offset0 + 612 when it was not. Any other limit,
        // including a longer one, gives level 6.
        if (offset + 5 == lcbDop) {
            // Because the level is set first, dumpDebug's hasVersionAtLeast(5) group prints the
            // lock fields and ilfoMacAtCleanup.
            versionLevel = 5;

            if (FilterTrace.enabled) {
                // offset + 5 - 116 is offset0 + 500 when ilfoMacAtCleanup was read (611 + 5 -
                // 116), and offset0 + 498 when it was skipped.
                dumpDebug(offset0, offset + 5 - 116, lcbDop, "word2003, 616");
            }

            // The 5 trailing bytes are stepped over unread, so at level 5 the returned offset
            // equals lcbDop.
            offset += 5;
        } else {
            // At level 6 the returned offset is the end of the last field read, not lcbDop. Bytes
            // past it are not read here.
            versionLevel = 6;
        }

        // Levels 1 to 5 return lcbDop. Level 6 returns offset0 + 611, or 609 if the word was
        // skipped, whatever lcbDop is, and writes no trace output, since dumpDebug is not called
        // on that path.
        return offset;
    }

    /**
     * for debug only
     */
    public void dumpDebug(int offset0, int offset, int lcbDop, String ver) {
        // The trace check is repeated, so a direct call does nothing while tracing is off. The
        // field listing also needs detailEnabled; the closing summary lines do not.
        if (FilterTrace.enabled) {
            // This and the nested checks below test the same flag as the outer if, so within this
            // block they always pass. The listing follows read()'s field order.
            if (FilterTrace.enabled) {
                FilterTrace.writeLine(0, "\n@@Document Properties  정보@@@@@@@@@@@@@@@@@@@@@@@@");
                // The value printed comes from isFacingPages, which passes the bit through
                // DocUtil.isValidFlag, not from the raw field.
                FilterTrace.writeLine(1, "fFacingPages(evenAndOddHeaders: 머리글/바닥글- 짝수, 홀수 페이지 다르게 지정) : " + isFacingPages());
                FilterTrace.writeLine(1, "fWindowControl() : " + windowControl);
                FilterTrace.writeLine(1, "fPMHMainDoc() : " + pmhMainDoc);
                FilterTrace.writeLine(1, "grfSuppression() : " + grfSuppression);
                FilterTrace.writeLine(1, "fpc() : " + fpc);
                FilterTrace.writeLine(1, "reserved0_7() : " + reserved0);
                FilterTrace.writeLine(1, "fgrplhdt() : " + fgrplhdt);
                FilterTrace.writeLine(1, "rncFtn() : " + rncFtn);
                FilterTrace.writeLine(1, "nFtn() : " + nFtn);
                FilterTrace.writeLine(1, "fOutlineDirtySave() : " + outlineDirtySave);
                FilterTrace.writeLine(1, "reserved4_1() : " + reserved4Bit1);
                FilterTrace.writeLine(1, "fOnlyMacPics() : " + onlyMacPics);
                FilterTrace.writeLine(1, "fOnlyWinPics() : " + onlyWinPics);
                FilterTrace.writeLine(1, "fLabelDoc() : " + labelDoc);
                FilterTrace.writeLine(1, "fHyphCapitals(doNotHyphenateCaps) : " + hyphCapitals);
                FilterTrace.writeLine(1, "fAutoHyphen(autoHyphenation) : " + autoHyphen);
                FilterTrace.writeLine(1, "fFormNoField() : " + formNoField);
                FilterTrace.writeLine(1, "fLinkStyles(linkStyles) : " + linkStyles);
                FilterTrace.writeLine(1, "fRevMarking(trackRevisions) : " + revMarking);
                FilterTrace.writeLine(1, "fBackup() : " + backup);
                FilterTrace.writeLine(1, "fExactWords() : " + exactWords);
                FilterTrace.writeLine(1, "fPagHidden(dontDisplayPageBoundaries) : " + pagHidden);
                FilterTrace.writeLine(1, "fPagResults() : " + pagResults);
                FilterTrace.writeLine(1, "fLockAtn() : " + lockAtn);
                FilterTrace.writeLine(1, "fMirrorMargins(mirrorMargins) : " + mirrorMargins);
                FilterTrace.writeLine(1, "reserved6_6() : " + reserved6Bit6);
                FilterTrace.writeLine(1, "fDfltTrueType() : " + dfltTrueType);
                FilterTrace.writeLine(1, "fPagSuppressTopSpacing() : " + pagSuppressTopSpacing);
                FilterTrace.writeLine(1, "fProtEnable() : " + protEnable);
                FilterTrace.writeLine(1, "fDispFormFldSel() : " + dispFormFldSel);
                FilterTrace.writeLine(1, "fRMView() : " + rmView);
                FilterTrace.writeLine(1, "fRMPrint() : " + rmPrint);
                FilterTrace.writeLine(1, "reserved7_5() : " + reserved7Bit5);
                FilterTrace.writeLine(1, "fLockRev() : " + lockRev);
                FilterTrace.writeLine(1, "fEmbedFonts(embedTrueTypeFonts) : " + embedFonts);
                if (FilterTrace.enabled) {
                    FilterTrace.writeLine(1, "COPTS : ");
                    // copts is dereferenced here, so this listing needs read() to have created it.
                    FilterTrace.writeLine(2, "fNoTabForInd() : " + copts.noTabForInd);
                    FilterTrace.writeLine(2, "fNoSpaceRaiseLower() : " + copts.noSpaceRaiseLower);
                    FilterTrace.writeLine(2, "fSuppressSpbfAfterPageBreak() : " + copts.suppressSpbfAfterPageBreak);
                    FilterTrace.writeLine(2, "fWrapTrailSpaces() : " + copts.wrapTrailSpaces);
                    FilterTrace.writeLine(2, "fMapPrintTextColor() : " + copts.mapPrintTextColor);
                    FilterTrace.writeLine(2, "fNoColumnBalance() : " + copts.noColumnBalance);
                    FilterTrace.writeLine(2, "fConvMailMergeEsc() : " + copts.convMailMergeEsc);
                    FilterTrace.writeLine(2, "fSuppressTopSpacing() : " + copts.suppressTopSpacing);
                    FilterTrace.writeLine(2, "fOrigWordTableRules() : " + copts.origWordTableRules);
                    FilterTrace.writeLine(2, "fTransparentMetafiles() : " + copts.transparentMetafiles);
                    FilterTrace.writeLine(2, "fShowBreaksInFrames() : " + copts.showBreaksInFrames);
                    FilterTrace.writeLine(2, "fSwapBordersFacingPgs() : " + copts.swapBordersFacingPgs);
                    FilterTrace.writeLine(2, "reserved0_12() : " + copts.reserved0Bit12);
                }
                FilterTrace.writeLine(1, "dxaTab(defaultTabStop: 기본탭 간격) : " + defaultTabStop);
                FilterTrace.writeLine(1, "wSpare() : " + wSpare);
                FilterTrace.writeLine(1, "dxaHorz(hyphenationZone) : " + hyphenationZone);
                FilterTrace.writeLine(1, "cConsecHypLim() : " + consecHypLim);
                FilterTrace.writeLine(1, "wSpare2() : " + wSpare2);
                FilterTrace.writeLine(1, "dttmCreated() : ");
                // toDate is called on each DateTime as read() filled it, and its string form is
                // written on a line of its own.
                FilterTrace.writeLine(1, dttmCreated.toDate().toString());
                FilterTrace.writeLine(1, "dttmRevised() : ");
                FilterTrace.writeLine(1, dttmRevised.toDate().toString());
                FilterTrace.writeLine(1, "dttmLastPrint() : ");
                FilterTrace.writeLine(1, dttmLastPrint.toDate().toString());
                FilterTrace.writeLine(1, "nRivision() : " + nRevision);
                FilterTrace.writeLine(1, "tmEdited() : " + editTime);
                FilterTrace.writeLine(1, "cWords() : " + words);
                FilterTrace.writeLine(1, "cCh() : " + chars);
                FilterTrace.writeLine(1, "cPg() : " + pages);
                FilterTrace.writeLine(1, "cParas() : " + paragraphs);
                FilterTrace.writeLine(1, "rncEdn() : " + rncEdn);
                FilterTrace.writeLine(1, "nEdn() : " + nEdn);
                FilterTrace.writeLine(1, "epc() : " + epc);
                FilterTrace.writeLine(1, "nfcFtnRef() : " + nfcFtnRef);
                FilterTrace.writeLine(1, "nfcEdnRef() : " + nfcEdnRef);
                FilterTrace.writeLine(1, "fPrintFormData(printFormsData) : " + printFormData);
                FilterTrace.writeLine(1, "fSaveFormData() : " + saveFormData);
                FilterTrace.writeLine(1, "fShadeFormData(doNotShadeFormData) : " + shadeFormData);
                FilterTrace.writeLine(1, "reserved54_13() : " + reserved54);
                FilterTrace.writeLine(1, "fWCFtnEdn() : " + wCFtnEdn);
                FilterTrace.writeLine(1, "cLines() : " + lines);
                FilterTrace.writeLine(1, "cWordsFtnEnd() : " + wordsFtnEnd);
                FilterTrace.writeLine(1, "cChFtnEdn() : " + charsFtnEnd);
                FilterTrace.writeLine(1, "cPgFtnEdn() : " + pagesFtnEnd);
                FilterTrace.writeLine(1, "cParaFtnEdn() : " + paragraphsFtnEnd);
                FilterTrace.writeLine(1, "cLinesFtnEdn() : " + linesFtnEnd);
                // Integer.toHexString prints a negative keyProtDoc as its eight-digit
                // two's-complement form, for example ffffffff for -1.
                FilterTrace.writeLine(1, "lKeyProtDoc(unprotectPassword) 0x: " + Integer.toHexString(keyProtDoc));
                FilterTrace.writeLine(1, "wvkSaved(view) : " + wvkSaved);
                FilterTrace.writeLine(1, "wScaleSaved(zoom-percent) : " + scaleSaved);
                FilterTrace.writeLine(1, "zkSaved(zoom-val) : " + zoomSaved);
                FilterTrace.writeLine(1, "fRotateFontW6() : " + rotateFontW6);
                FilterTrace.writeLine(1, "iGutterPos(gutterAtTop) : " + gutterPos);
                if (FilterTrace.enabled) {
                    FilterTrace.writeLine(1, "COPTS2 : ");
                    FilterTrace.writeLine(2, "fNoTabforInd() : " + copts2.noTabForInd);
                    FilterTrace.writeLine(2, "fNoSpaceRaiseLower() : " + copts2.noSpaceRaiseLower);
                    FilterTrace.writeLine(2, "fSuppressSpbfAfterPageBreak() : " + copts2.suppressSpbfAfterPageBreak);
                    FilterTrace.writeLine(2, "fWrapTrailSpaces() : " + copts2.wrapTrailSpaces);
                    FilterTrace.writeLine(2, "fMapPrintTextColor() : " + copts2.mapPrintTextColor);
                    FilterTrace.writeLine(2, "fNoColumnBalance() : " + copts2.noColumnBalance);
                    FilterTrace.writeLine(2, "fConvMailMergeEsc() : " + copts2.convMailMergeEsc);
                    FilterTrace.writeLine(2, "fSuppressTopSpacing() : " + copts2.suppressTopSpacing);
                    FilterTrace.writeLine(2, "fOrigWordTableRules() : " + copts2.origWordTableRules);
                    FilterTrace.writeLine(2, "fTransparentMetafiles() : " + copts2.transparentMetafiles);
                    FilterTrace.writeLine(2, "fShowBreakInFrames() : " + copts2.showBreakInFrames);
                    FilterTrace.writeLine(2, "fSwapBordersFacingPgs() : " + copts2.swapBordersFacingPgs);
                    FilterTrace.writeLine(2, "fDoNotLeaveBackslashAlone() : " + copts2.doNotLeaveBackslashAlone);
                    FilterTrace.writeLine(2, "fDoNotExpandShiftReturn() : " + copts2.doNotExpandShiftReturn);
                    FilterTrace.writeLine(2, "fUITrailSpace() : " + copts2.uiTrailSpace);
                    FilterTrace.writeLine(2, "fBalanceSingleByteBoubleByteWidth() : " + copts2.balanceSingleByteDoubleByteWidth);
                    FilterTrace.writeLine(2, "fSuppressTopSpacingMac5() : " + copts2.suppressTopSpacingMac5);
                    FilterTrace.writeLine(2, "fTruncDxaExpand() : " + copts2.truncDxaExpand);
                    FilterTrace.writeLine(2, "fPrintBodyBeforeHdr() : " + copts2.printBodyBeforeHdr);
                    FilterTrace.writeLine(2, "fNoLeading() : " + copts2.noLeading);
                    FilterTrace.writeLine(2, "fSpaceForUl() : " + copts2.spaceForUl);
                    FilterTrace.writeLine(2, "fMWSmallCaps() : " + copts2.mwSmallCaps);
                    FilterTrace.writeLine(2, "fSuppressTopSpacingWp() : " + copts2.suppressTopSpacingWp);
                    FilterTrace.writeLine(2, "fTruncateFontHeight() : " + copts2.truncateFontHeight);
                    FilterTrace.writeLine(2, "fSubFontBySize() : " + copts2.subFontBySize);
                    FilterTrace.writeLine(2, "fLineWrapLikeWord6() : " + copts2.lineWrapLikeWord6);
                    FilterTrace.writeLine(2, "fWw6BorderRules() : " + copts2.ww6BorderRules);
                    FilterTrace.writeLine(2, "fNoExtraLineSpacing() : " + copts2.noExtraLineSpacing);
                    FilterTrace.writeLine(2, "fSuppressBottomSpacing() : " + copts2.suppressBottomSpacing);
                    FilterTrace.writeLine(2, "fWpSpaceWidth() : " + copts2.wpSpaceWidth);
                    FilterTrace.writeLine(2, "fWpJustification() : " + copts2.wpJustification);
                    FilterTrace.writeLine(2, "fUsePrintMetrics() : " + copts2.usePrintMetrics);
                }
                FilterTrace.writeLine(1, "adt(documentType) : " + documentType);
                // docGrid and, further down, autoSummaryInfo print their own fields through their
                // log methods.
                docGrid.logOptions();
                if (FilterTrace.enabled) {
                    FilterTrace.writeLine(1, "DOGRID : ");
                    FilterTrace.writeLine(2, "_xaGrid : " + drawingGrid.xaGrid);
                    FilterTrace.writeLine(2, "_yaGrid : " + drawingGrid.yaGrid);
                    FilterTrace.writeLine(2, "_dxaGrid(drawingGridHorizontalSpacing) : " + drawingGrid.dxaGrid);
                    FilterTrace.writeLine(2, "_dyaGrid(drawingGridVerticalSpaciing) : " + drawingGrid.dyaGrid);
                    FilterTrace.writeLine(2, "_dyGridDisplay(displayVerticalDrawingGridEvery) : " + drawingGrid.dyGridDisplay);
                    FilterTrace.writeLine(2, "_fTurnItOff : " + drawingGrid.turnItOff);
                    FilterTrace.writeLine(2, "_dxGridDisplay(displayHorizontalDrawingGridEvery) : " + drawingGrid.dxGridDisplay);
                    FilterTrace.writeLine(2, "_fFollowMargins(useMarginsForDrawingGridOrigin) : " + drawingGrid.followMargins);
                }
                FilterTrace.writeLine(1, "reserved410() : " + reserved410);
                FilterTrace.writeLine(1, "lvl() : " + lvl);
                FilterTrace.writeLine(1, "fGramAllDone() : " + gramAllDone);
                FilterTrace.writeLine(1, "fGramAllClean() : " + gramAllClean);
                FilterTrace.writeLine(1, "fSubsetFonts(saveSubsetFonts) : " + subsetFonts);
                FilterTrace.writeLine(1, "fHideLastVersion() : " + hideLastVersion);
                FilterTrace.writeLine(1, "fHtmlDoc() : " + htmlDoc);
                FilterTrace.writeLine(1, "reserved410_11() : " + reserved410Bit11);
                FilterTrace.writeLine(1, "fSnapBorder(alignBordersAndEdges) : " + snapBorder);
                FilterTrace.writeLine(1, "fIncludeHeader(bordersDontSurroundHeader) : " + includeHeader);
                FilterTrace.writeLine(1, "fIncludeFooter(bordersDontSurroundFooter) : " + includeFooter);
                FilterTrace.writeLine(1, "fForcePageSizePag() : " + forcePageSizePag);
                FilterTrace.writeLine(1, "fMinFontSizePag() : " + minFontSizePag);
                FilterTrace.writeLine(1, "fHaveVersions() : " + haveVersions);
                FilterTrace.writeLine(1, "fAutoVersion() : " + autoVersion);
                FilterTrace.writeLine(1, "reserved412_2() : " + reserved412Bit2);
                autoSummaryInfo.log();
                FilterTrace.writeLine(1, "cChWS() : " + chWS);
                FilterTrace.writeLine(1, "cChWSFtnEdn() : " + chWSFtnEdn);
                FilterTrace.writeLine(1, "grfDocEvents() : " + docEvents);
                FilterTrace.writeLine(1, "fVirusPrompted() : " + virusPrompted);
                FilterTrace.writeLine(1, "fVirusLoadSafe() : " + virusLoadSafe);
                FilterTrace.writeLine(1, "KeyVirusSession30() : " + keyVirusSession30);
                FilterTrace.writeLine(1, "Spare() : ");
                for (int i = 0; i < 30; i++) {
                    // A byte with its top bit set is sign-extended before conversion, so 0xF0
                    // prints as fffffff0.
                    FilterTrace.writeIndented(0, Integer.toHexString(spare[i]) + " ");
                }
                FilterTrace.writeLine(1, "");
                FilterTrace.writeLine(1, "reserved472() : " + reserved472);
                FilterTrace.writeLine(1, "reserved476() : " + reserved476);
                FilterTrace.writeLine(1, "cDBC() : " + dbc);
                FilterTrace.writeLine(1, "cDBCFtnEdn() : " + dbcFtnEdn);
                FilterTrace.writeLine(1, "reserved488() : " + reserved488);
                // The two Ext fields are printed under the same labels used for nfcFtnRef and
                // nfcEdnRef above, so the trace shows each label twice.
                FilterTrace.writeLine(1, "nfcFtnRef() : " + nfcFtnRefExt);
                FilterTrace.writeLine(1, "nfcEdnRef() : " + nfcEdnRefExt);
                FilterTrace.writeLine(1, "hpsZoonFontPag() : " + hpsZoomFontPag);
                FilterTrace.writeLine(1, "dywDispPag() : " + dywDispPag);

                // Each later group is printed only when versionLevel shows that read() got at
                // least that far.
                if (hasVersionAtLeast(2)) {
                    FilterTrace.writeLine(1, "ilvlLastBulletMain() : " + ilvlLastBulletMain);
                    FilterTrace.writeLine(1, "ilvlLastNumberMain() : " + ilvlLastNumberMain);
                    FilterTrace.writeLine(1, "clickAndTypeStyle() : " + clickAndTypeStyle);
                    FilterTrace.writeLine(1, "fLADAllDone() : " + ladAllDone);
                    FilterTrace.writeLine(1, "fShowEnvelop() : " + showEnvelop);
                    FilterTrace.writeLine(1, "fMaybeTentativeListInDoc() : " + maybeTentativeListInDoc);
                    FilterTrace.writeLine(1, "fMaybeFitText() : " + maybeFitText);
                    FilterTrace.writeLine(1, "reserved504_4() : " + reserved504);
                    FilterTrace.writeLine(1, "reserved505_0(1) : " + reserved505);
                    FilterTrace.writeLine(1, "fRelyOnCss() : " + relyOnCss);
                    FilterTrace.writeLine(1, "fRelyOnVML() : " + relyOnVml);
                    FilterTrace.writeLine(1, "fAllowPNG() : " + allowPng);
                    FilterTrace.writeLine(1, "screenSize_webOpt() : " + screenSizeWebOpt);
                    FilterTrace.writeLine(1, "fOrganizeInFolder() : " + organizeInFolder);
                    FilterTrace.writeLine(1, "fUseLongFileNames() : " + useLongFileNames);
                    FilterTrace.writeLine(1, "iPixelsPerInch_webOpt() : " + pixelsPerInchWebOpt);
                    FilterTrace.writeLine(1, "fWebOptionsInit() : " + webOptionsInit);
                    FilterTrace.writeLine(1, "fMaybeFEL() : " + maybeFel);
                    FilterTrace.writeLine(1, "fCharLineUnits() : " + charLineUnits);
                    FilterTrace.writeLine(1, "fMaybeRTLTables() : " + maybeRtlTables);
                    // webOptions is non-null whenever this group runs, because level 2 or more
                    // means read() went past the line that creates it.
                    webOptions.logOptions();
                    FilterTrace.writeLine(1, "reserved516(4) : 0x" + Long.toHexString(reserved516));
                    FilterTrace.writeLine(1, "reserved520(4) : 0x" + Long.toHexString(reserved520));
                    FilterTrace.writeLine(1, "reserved524(4) : 0x" + Long.toHexString(reserved524));
                    FilterTrace.writeLine(1, "reserved528(4) : 0x" + Long.toHexString(reserved528));
                    FilterTrace.writeLine(1, "reserved532(4) : 0x" + Long.toHexString(reserved532));
                    FilterTrace.writeLine(1, "reserved536(4) : 0x" + Long.toHexString(reserved536));
                    FilterTrace.writeLine(1, "verCompatPreW10() : " + verCompatPreW10);
                    FilterTrace.writeLine(1, "fNoMargPgSaved() : " + noMargPgSaved);
                    FilterTrace.writeLine(1, "fNoMargPgvwPag() : " + noMargPgvwPag);
                    FilterTrace.writeLine(1, "fWebViewPag() : " + webViewPag);
                    FilterTrace.writeLine(1, "fSeeDrawingsPag() : " + seeDrawingsPag);
                    FilterTrace.writeLine(1, "fBulletProofed() : " + bulletProofed);
                    FilterTrace.writeLine(1, "fCorrupted() : " + corrupted);
                    FilterTrace.writeLine(1, "fSaveUim() : " + saveUim);
                    FilterTrace.writeLine(1, "fRemovePersonalInformation(?) : " + removePersonalInformation);
                    FilterTrace.writeLine(1, "fInReplaceNoRM() : " + inReplaceNoRm);
                    FilterTrace.writeLine(1, "fSeenRepairs() : " + seenRepairs);
                    FilterTrace.writeLine(1, "fHasXML() : " + hasXml);
                    FilterTrace.writeLine(1, "fSeeScriptAnchorsPag() : " + seeScriptAnchorsPag);
                    FilterTrace.writeLine(1, "fValidateAgainstSchema() : " + validateAgainstSchema);
                    FilterTrace.writeLine(1, "fSaveInvalidXML() : " + saveInvalidXml);
                    FilterTrace.writeLine(1, "fUnderlineInvalidXML() : " + underlineInvalidXml);
                    FilterTrace.writeLine(1, "fAlwaysMergeEmptyNamespace() : " + alwaysMergeEmptyNamespace);
                }

                // Level 3 or more means cpMaxListCacheRaw through rsidRoot were read in the latest
                // call.
                if (hasVersionAtLeast(3)) {
                    FilterTrace.writeLine(1, "cpMaxListCacheMainDoc() : " + cpMaxListCacheRaw);
                    FilterTrace.writeLine(1, "doNotEmbedSystemFonts() : " + doNotEmbedSystemFonts);
                    FilterTrace.writeLine(1, "fWordCompat() : " + wordCompat);
                    FilterTrace.writeLine(1, "fLiveRecover() : " + liveRecover);
                    FilterTrace.writeLine(1, "fEmbedFactoids() : " + embedFactoids);
                    FilterTrace.writeLine(1, "fFactoidXML() : " + factoidXml);
                    FilterTrace.writeLine(1, "fFactoidAllDone() : " + factoidAllDone);
                    FilterTrace.writeLine(1, "bookFoldPrinting() : " + bookFoldPrinting);
                    FilterTrace.writeLine(1, "fReverseFolio() : " + reverseFolio);
                    FilterTrace.writeLine(1, "iTextLineEnding() : " + textLineEnding);
                    FilterTrace.writeLine(1, "fHideFcc() : " + hideFcc);
                    FilterTrace.writeLine(1, "fAcetateShowMarup() : " + acetateShowMarup);
                    FilterTrace.writeLine(1, "fAcetateShowAtn() : " + acetateShowAtn);
                    FilterTrace.writeLine(1, "fAcetateShowInsDel() : " + acetateShowInsDel);
                    FilterTrace.writeLine(1, "fAcetateShowProps() : " + acetateShowProps);
                    FilterTrace.writeLine(1, "istdTableDflt() : " + istdTableDflt);
                    FilterTrace.writeLine(1, "verCompat() : " + verCompat);
                    FilterTrace.writeLine(1, "grfFmtFilter() : " + grfFmtFilter);
                    FilterTrace.writeLine(1, "bookFoldPrintingSheets() : " + bookFoldPrintingSheets);
                    FilterTrace.writeLine(1, "cpgText() : " + cpgText);
                    FilterTrace.writeLine(1, "cpMinRMText() : " + cpMinRMText);
                    FilterTrace.writeLine(1, "cpMinRMFtn() : " + cpMinRMFtn);
                    FilterTrace.writeLine(1, "cpMinRMHdd() : " + cpMinRMHdd);
                    FilterTrace.writeLine(1, "cpMinRMAtn() : " + cpMinRMAtn);
                    FilterTrace.writeLine(1, "cpMinRMEdn() : " + cpMinRMEdn);
                    FilterTrace.writeLine(1, "cpMinRMTxbx() : " + cpMinRMTxbx);
                    FilterTrace.writeLine(1, "cpMinRMHdrTxbx() : " + cpMinRMHdrTxbx);
                    FilterTrace.writeLine(1, "rsidRoot() : " + rsidRoot);
                }

                // This group holds the flags read past the third boundary as well as the page-lock
                // fields. It is printed only from level 5, so at level 4 those flags are read but
                // not listed.
                if (hasVersionAtLeast(5)) {
                    FilterTrace.writeLine(1, "fTreatLockAtnAsReadOnly() : " + treatLockAtnAsReadOnly);
                    FilterTrace.writeLine(1, "fStyleLock() : " + styleLock);
                    FilterTrace.writeLine(1, "autoFormatOverride() : " + autoFormatOverride);
                    FilterTrace.writeLine(1, "fRemoveWordML() : " + removeWordMl);
                    FilterTrace.writeLine(1, "fApplyCustomForm() : " + applyCustomForm);
                    FilterTrace.writeLine(1, "fStyleLockEnforced() : " + styleLockEnforced);
                    FilterTrace.writeLine(1, "fFakeLockAtn() : " + fakeLockAtn);
                    FilterTrace.writeLine(1, "fIgnoreMixedContent() : " + ignoreMixedContent);
                    FilterTrace.writeLine(1, "fAlwaysShowPlacholderText() : " + alwaysShowPlaceholderText);
                    FilterTrace.writeLine(1, "grf() : " + grf);
                    FilterTrace.writeLine(1, "ReadingModeInkLockDown() : " + readingModeInkLockDown);
                    FilterTrace.writeLine(1, "fAcetateShowInkAtn() : " + acetateShowInkAtn);
                    FilterTrace.writeLine(1, "fFilterDttm() : " + filterDttm);
                    FilterTrace.writeLine(1, "fEnforceDocProt() : " + enforceDocProt);
                    FilterTrace.writeLine(1, "iDocProtcur() : " + docProtCur);
                    FilterTrace.writeLine(1, "fDispBkSpSaved() : " + dispBkSpSaved);
                    FilterTrace.writeLine(1, "fSpare() : " + spareFlag);
                    FilterTrace.writeLine(1, "dxaPageLock() : " + dxaPageLock);
                    FilterTrace.writeLine(1, "dyaPageLock() : " + dyaPageLock);
                    FilterTrace.writeLine(1, "pctFontLock() : " + pctFontLock);
                    FilterTrace.writeLine(1, "reserved607() : " + reserved607);
                    // ilfoMacAtCleanup is printed even when read() skipped it because the buffer
                    // was too short. It then shows its earlier value, 0 on a fresh object.
                    FilterTrace.writeLine(1, "ilfoMacAtCleanup() : " + ilfoMacAtCleanup);
                }
            }

            // The offsets in this line are printed in hex.
            FilterTrace.writeLine(0, ver
                    + " - initOffset: " + Integer.toHexString(offset0) + "  extend offset: " + Integer.toHexString(offset)
                    + "  limit offset: " + Integer.toHexString(lcbDop));

            // These two lines follow the version summary and are written at level 0, whatever the
            // version level is.
            FilterTrace.writeLine(0, "확장 DOP binary");
            FilterTrace.writeLine(0, "DOP binary");
        }
    }

    public final boolean isFacingPages() {
        // facingPages is bit 0 of the first flag word, 0 or 1.
        return DocUtil.isValidFlag(facingPages);
    }

    /** whether the parsed DOP reached at least the given version level. */
    public final boolean hasVersionAtLeast(int nVer) {
        // versionLevel is 0 until read() has run, and every return path of read() leaves it
        // between 1 and 6.
        return versionLevel >= nVer;
    }

    /**
     * The value mapped is fpc, bits 5 and 6 of the first flag word. The word stores no other
     * window field.
     */
    public final int getWindowOffset() {
        // fpc holds 2 bits, so only the values 0 to 3 reach the mapping.
        return mapLegacyCode(fpc);
    }

    /**
     * This maps epc, bits 0 and 1 of the footnote flag word at byte 54, through the same
     * mapLegacyCode used by getWindowOffset.
     */
    public final int getNfcFtnRefOffset() {
        // epc also holds 2 bits, 0 to 3.
        return mapLegacyCode(epc);
    }

    public final int getNfcFtnRefLevel() {
        // nfcFtnRefExt is the sign-extended word 490 bytes past offset0, so it can be negative.
        return mapCodeTable(nfcFtnRefExt);
    }

    public final int getNfcEdnRefLevel() {
        // nfcEdnRefExt is the sign-extended word 492 bytes past offset0, so it can be negative.
        return mapCodeTable(nfcEdnRefExt);
    }

    /**
     * The two rnc values go through checkValue, while the numbering fields read past byte 492 go
     * through mapCodeTable.
     */
    public final int getRncFtnLevel() {
        // rncFtn holds 2 bits, 0 to 3.
        return checkValue(rncFtn);
    }

    public final int getRncEdnLevel() {
        // rncEdn holds 2 bits, 0 to 3.
        return checkValue(rncEdn);
    }

    public final PaddedHex getLinkedStyleCompat() {
        // This wraps keyProtDoc, the dword 78 bytes past offset0, and builds a new PaddedHex on
        // each call.
        return new PaddedHex(keyProtDoc);
    }

    /** fBookFoldPrinting and fReverseFolio as one value: 1 book fold, 3 reversed book fold. */
    public final int getBookFoldPrinting() {
        // << binds tighter than |, so this is bookFoldPrinting | (reverseFolio << 1). The result
        // is 0 when both are clear, 2 for reverseFolio alone and 3 for both. Both fields hold data
        // only at level 3 or more.
        return bookFoldPrinting | reverseFolio << 1;
    }

    public final int getClickAndTypeStyle() {
        // This is the sign-extended word at byte 502, so it can be -1 for 0xFFFF. It holds parsed
        // data only at level 2 or more.
        return clickAndTypeStyle;
    }

    public final CompatOptions3 getWebOptions() {
        // This is null until a read() has passed the first boundary.
        return webOptions;
    }
}
