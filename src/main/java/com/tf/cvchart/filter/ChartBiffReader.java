/*
 * Builds a ChartDocument from a stream of chart BIFF records. parse resets the stream state and
 * picks the document to fill. readChartRecord then reads record after record until type 10 and
 * hands each type to a read method. Block readers read their own fields, then call readRecord
 * repeatedly and handle child records until type 4148, so nesting in the stream becomes nesting of
 * calls. Every reader shares the current-record state inherited from BiffRecordReader
 * (m_nRecordType, m_nRecordLength, m_bBuf, m_nOffset) and the chartDoc being filled. Colour,
 * pattern and font indexes are adjusted by the BIFF7 flag, and collected frame bytes become
 * drawing shapes through the session.
 */
package com.tf.cvchart.filter;

import com.tf.base.TFLog;
import com.tf.common.framework.context.ContextKey;
import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.doc.AxisItem;
import com.tf.cvchart.doc.BarsDoc;
import com.tf.cvchart.doc.ChartContainer;
import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartLineDoc;
import com.tf.cvchart.doc.ChartOptions;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.ChartSeriesGroup;
import com.tf.cvchart.doc.DataLabelModel;
import com.tf.cvchart.doc.DisplayState;
import com.tf.cvchart.doc.LegendModel;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.PlotGroupModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.AxesUsedRec;
import com.tf.cvchart.doc.rec.AxisLineFormatRec;
import com.tf.cvchart.doc.rec.AxisScale;
import com.tf.cvchart.doc.rec.BopPopCustomRec;
import com.tf.cvchart.doc.rec.CategoryAxisAutoRec;
import com.tf.cvchart.doc.rec.ChartBarFlagsRec;
import com.tf.cvchart.doc.rec.ChartFlagRec;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.ChartPointArrayRec;
import com.tf.cvchart.doc.rec.ChartRec;
import com.tf.cvchart.doc.rec.ChartScaleRec;
import com.tf.cvchart.doc.rec.ChartSeriesFormatRec;
import com.tf.cvchart.doc.rec.ChartStringRec;
import com.tf.cvchart.doc.rec.ChartValueRangeRec;
import com.tf.cvchart.doc.rec.DataLabelRec;
import com.tf.cvchart.doc.rec.DataLabelRecord;
import com.tf.cvchart.doc.rec.DataPointRecord;
import com.tf.cvchart.doc.rec.DefaultTextRec;
import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.FormatRec;
import com.tf.cvchart.doc.rec.FrameRec;
import com.tf.cvchart.doc.rec.IfmtRec;
import com.tf.cvchart.doc.rec.LegendInfoRecord;
import com.tf.cvchart.doc.rec.LegendRecord;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.MarkerRec;
import com.tf.cvchart.doc.rec.OptionFlags;
import com.tf.cvchart.doc.rec.PlotGrowthRec;
import com.tf.cvchart.doc.rec.PosRec;
import com.tf.cvchart.doc.rec.RawDataRec;
import com.tf.cvchart.doc.rec.ScaleRecord;
import com.tf.cvchart.doc.rec.SclRec;
import com.tf.cvchart.doc.rec.SecondEndRec;
import com.tf.cvchart.doc.rec.SerParentRec;
import com.tf.cvchart.doc.rec.SeriesLinkRecord;
import com.tf.cvchart.doc.rec.SeriesOptions;
import com.tf.cvchart.doc.rec.ShapeDataRec;
import com.tf.cvchart.doc.rec.ShortPairRec;
import com.tf.cvchart.doc.rec.TextRecord;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.cvchart.doc.rec.ValueRec;
import com.tf.cvchart.doc.rec.WrapperRec;
import com.tf.cvchart.doc.rec.charttype.FlagGroupRecord;
import com.tf.cvchart.doc.rec.charttype.SeriesStyleRecord;
import com.tf.cvchart.doc.rec.charttype.SingleFlagRecord;
import com.tf.cvchart.doc.rec.charttype.SingleFlagRecordB;
import com.tf.cvchart.doc.rec.charttype.SurfaceTypeRec;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecord;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecordB;
import com.tf.cvchart.doc.rec.charttype.TwoBitFlagRecord;
import com.tf.cvchart.doc.rec.charttype.TwoFlagRecord;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.filter.RecordReader;
import com.tf.drawing.filter.ShapeConverter;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.spreadsheet.filter.BiffTables;
import com.tf.spreadsheet.filter.PtgConverter;
import com.tf.spreadsheet.filter.biff.BiffRecordReader;
import com.tf.spreadsheet.filter.biff.FormulaTokenParser;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import lombok.SneakyThrows;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * This reader reads the binaries in the Excel Chart format and creates
 * ChartDocument
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ChartBiffReader extends BiffRecordReader{
    
    /**
     * Document being filled by the current parse; parse assigns it before any record is read, and
     * parse returns it even after a failure.
     */
    public ChartDocument chartDoc; // contains the chart data.
    /**
     * Stored by setChartShapeOBJID.
     */
    private int chartShapeOBJID;
    
    
    /* BEGIN   : data accessing...   */
    
    /**
     * Sheet index set by the SIIndex record; numbers and labels are only
     * stored for indexes up to 3.
     * */
    private int sheetIndex = 0;
    
    /**
     * DocumentSession instance for handling session.
     */
    private DocumentSession session;
    
    /**
     * for obtaining drawing(shape) information when reading the drawing record (0xEC)
     */
    private DrawingModel dggContainer;
    
    /**
     * container that the converted shapes are attached to.
     */
    private ShapeContainer dgContainer;
    
    /**
     * flag for knowing is BIFF7 or not.
     */
    private boolean isBIFF7;
    
    /**
     * Workbook used to build the formula parser and, for BIFF7, to look up palette indexes from
     * RGB values in getColorIndex.
     */
    private SpreadsheetDocument book;
    
    /**
     * Host sheet, or null; when present it selects a sheet chart object in parse, and record 2146
     * may overwrite its index.
     */
    private Sheet sheet;
    
    /**
     * For parsing formula.
     */
    private FormulaTokenParser formulaParser;
    
    /**
     * Collects ContextKey markers for records met during readChartRecord that have no model here;
     * callers read it through getUnSupportedList.
     */
    private Vector unSupportedList;
    
    /* end   : data accessing...   */
    
    
    /**
     * Constructs a ChartBiffReader.
     * 
     * @param container
     *            for obtaining drawing(shape) information when reading the
     *            drawing record (0xEC)
     * @param isBiff7
     *            flag for knowing is BIFF7 or not.
     */
    public ChartBiffReader(DocumentSession session, DrawingModel container, 
            ShapeContainer shapeContainer, SpreadsheetDocument book, Sheet sheet, boolean isBiff7) {
        this.session = session;
        this.dggContainer = container;
        this.dgContainer = shapeContainer;
        this.isBIFF7 = isBiff7;
        // The shared record buffer is sized by format version, so BIFF7 and later streams get
        // buffers of different capacity; readWrapGelFrameData clamps its copies to this length.
        this.m_bBuf = new byte[isBiff7 ? 2088 : 8228];
        this.book = book;
        this.sheet = sheet;
        // The formula parser carries the same BIFF7 flag, so the formula bytes read in readAI are
        // decoded with the matching token layout.
        this.formulaParser = new FormulaTokenParser(book, isBiff7);
        this.unSupportedList = new Vector(1);
    }
    
    
    /**
     * Creates a default text label of the given type. It holds no real data,
     * only a default text format with a default font index.
     * */
    private DataLabelModel createDefaultTextDoc(short type){
        // The text label gets a fresh series whose format record carries a fixed flag value, so a
        // default label always has a text format even when no text record was read.
        DataLabelModel labelDoc = new DataLabelModel(chartDoc, new DefaultTextRec(type), new ChartSeries(chartDoc, new ChartSeriesFormatRec((short)0x2B50)));
        
        // A fresh ValueRec gives the default label a font index, so code reading
        // labelFormat.indexInfo on a default label does not meet a null.
        labelDoc.labelFormat.indexInfo = new ValueRec();
        return labelDoc;
    }
    

    /**
     * A character count of zero yields null instead of an empty string; any other count reads that
     * many characters through readUnicode.
     */
    private final String readSeperatorString(int charSize) {
         return charSize == 0 ? null : readUnicode(charSize);
    }
    /**
     * Widens a 16-bit field without sign extension: a raw 0xFFFF becomes short -1, and masking
     * with 0xFFFF turns it into 65535, while non-negative values pass unchanged.
     */
    private final int readUnsignedShort() {
        int s = (short)readShort();
        return s < 0 ? s & 0xFFFF : s;
    }
    /**
     * Only BIFF7 input is remapped, and only pattern 0 changes (to 1); every other pattern, and
     * every pattern from later formats, is returned as read.
     */
    protected short getAreaPtttern(short pattern){
        if(isBIFF7){
            switch (pattern) {
                case 0:
                    pattern = 1;
                    break;
                default:    
            }
        }
        return pattern;
    }
    
    /**
     * Resolves a colour to an index in one of two ways. BIFF7 looks up the RGB value in the
     * workbook palette and falls back to 39 when the palette has no match. Later formats instead
     * map the record's own index through BiffTables.biffToRecord.
     */
    protected short getColorIndex(int pcolor, int biffIndex) {
        short result;
        if (isBIFF7) {
            result = (short) book.getCellFormat().getPaletteIndex(pcolor);
            if (result == -1)
                result = 39;
        }        
        else {
            // Indexes of 8 and above are shifted down by 8 before the table lookup, so an index of
            // 10 reads biffToRecord[2].
            if (biffIndex >= 8)
                biffIndex -= 8;
            // When the shifted value is outside the table, including any negative value, 0x45 and
            // 0x47 map to entry 0 and every other value to entry 1. An incoming 0x4D, for example,
            // becomes 0x45 and uses entry 0 if the table is shorter than that.
            if (biffIndex >= BiffTables.biffToRecord.length || biffIndex < 0) {
                if (biffIndex != 0x45 && biffIndex != 0x47) 
                        biffIndex = 1;
                else biffIndex = 0;
            }
            result = (short) BiffTables.biffToRecord[biffIndex];
        }

        return result;
    }

    /**
     * Maps a stored line weight to a table byte at index weight+1, so a raw 65535 is first turned
     * into -1 and reads versionCodes[0], while weight 0 reads versionCodes[1].
     */
    protected byte getLineWeight(int xlsWeight) {
        if (xlsWeight == 65535)
            xlsWeight = -1;
        return BiffTables.versionCodes[xlsWeight + 1];
    }
    
    /**
     * Returns the live list, not a copy, so markers added by later parses with this reader show up
     * in it too.
     */
    public Vector getUnSupportedList() {
        return unSupportedList;
    }


    /**
     * Initializes the stream
     */
    protected void init(InputStream is, byte[] key) {
        // Binds the input stream and decryption key and clears the offset and current-record type
        // and length. Every parse call runs this first, so a reader can be reused across streams.
        this.m_istream = is;
        this.m_decryptSource = key;
        this.m_nOffset = 0;
        m_nRecordType = 0;
        m_nRecordLength = 0;
    }


    /**
     * Same as the three-argument parse with no target document.
     */
    public ChartDocument parse(InputStream is, byte[] key) {
        return parse(is, key, null);
    }

    /** Parses into target when given (a chart object its host already holds). */
    public ChartDocument parse(InputStream is, byte[] key, ChartDocument target) {
        
        // The stream state must be reset before the target document is chosen and before any
        // record is read.
        this.init(is, key);
        
        // Any failure is logged and swallowed, so callers always receive chartDoc, which may be
        // only partly filled.
        try {
            
            // a chart read for a sheet is the sheet's chart object, as the sheet's host shape holds it
            chartDoc = target != null ? target : sheet != null ? new com.tf.cvcalc.doc.CVChartObject(sheet) : new ChartDocument();
            
            // Reads the whole chart stream up to record type 10, filling chartDoc as it goes.
            this.readChartRecord();
            
            // Runs only when reading succeeded; after a failure the default text labels may stay
            // unset.
            processDocForEarlier();
        } catch (OutOfMemoryError e) {
            // Out-of-memory is only logged; the stream is not advanced, and whatever was read so
            // far is returned.
            TFLog.debug(TFLog.Category.FILTER, e.getMessage(), e);
        } catch (Exception e) {
            
            // skip the remaining records up to the end of the chart stream
            while (m_nRecordType != 10) {
                // Each read failure during the skip ends it, so a damaged stream cannot loop
                // forever here.
                try {
                    readRecord();
                } catch (Exception e1) {
                    break;
                }
            }
            
            TFLog.debug(TFLog.Category.FILTER, e.getMessage(), e);
        }
        
        // Either the caller's target, a new sheet chart object, or a plain ChartDocument, filled
        // as far as parsing got.
        return chartDoc;
    }
    
    
    /**
     * Makes sure both default text labels exist, copying one from the other
     * or creating a default one.
     * */
    protected void processDocForEarlier(){
        
        // When the primary label is missing it is copied from the secondary one when that exists,
        // or else built with default text type 0x02.
        if(chartDoc.primaryGroup==null){
            if(chartDoc.secondaryGroup!=null){
                chartDoc.primaryGroup = (DataLabelModel)chartDoc.secondaryGroup.createCopy(chartDoc);
            }else{
                chartDoc.primaryGroup = this.createDefaultTextDoc((short)0x02);
            }
        }
        
        // After the first step the primary label is always set, so in practice this branch copies
        // the primary label into the secondary slot.
        if(chartDoc.secondaryGroup==null){
            if(chartDoc.primaryGroup!=null){
                chartDoc.secondaryGroup = (DataLabelModel)chartDoc.primaryGroup.createCopy(chartDoc);
            }else{
                chartDoc.primaryGroup = this.createDefaultTextDoc((short)0x03);
            }
        }
    }

    /**
     * Reads seven consecutive shorts in fixed order into the FormatRec fields; the caller then
     * marks the series model hidden.
     */
    protected void read3D(FormatRec data) {
        short left = (short)readShort();
        short top = (short)readShort();
        short right = (short)readShort();
        short bottom = (short)readShort();
        short stride = (short)readShort();
        short count = (short)readShort();
        short flags = (short)readShort();

        data.left = left;
        data.top = top;
        data.right = right;
        data.bottom = bottom;
        data.stride = stride;
        data.count = count;
        
        data.flags = flags;
    }


    /**
     * Reads a link record into one of four ChartData sub-records chosen by the first byte: 0
     * source, 1 value, 2 title, 3 flag. Any other link index reads the fields and drops them.
     */
    protected void readAI(ChartData doc) {
    
        byte linkIndex = (byte)readByte();
        byte refType = (byte)readByte();
        short opFlags = (short)readShort();
        short indexNumber = (short)readShort();
        // The formula length is taken at the current offset, and the formula parser is handed the
        // buffer from that same offset up to the record length, so both see the same position.
        short length = (short)readShort(m_nOffset);
        // parseFormula may return null; both a null result and a zero length leave the target with
        // no data bytes.
        byte[] bytes = formulaParser.parseFormula(m_bBuf, m_nOffset, m_nRecordLength); 
        
        if (length == 0 || bytes == null) bytes = null;
        switch (linkIndex) {
        case 0 :
            doc.sourceRecord.formatType = linkIndex;
            doc.sourceRecord.autoFormat = refType;
            doc.sourceRecord.setFlags(opFlags);
            doc.sourceRecord.widthValue = indexNumber;
            doc.sourceRecord.dataLength = length;
            doc.sourceRecord.setDataBytes(bytes);
            break;
        case 1 :
            doc.valueRecord.formatType = linkIndex;
            doc.valueRecord.autoFormat = refType;
            doc.valueRecord.setFlags(opFlags);
            doc.valueRecord.widthValue = indexNumber;
            doc.valueRecord.dataLength = length;
            doc.valueRecord.setDataBytes(bytes);
            break;
        case 2 :
            doc.titleRecord.formatType = linkIndex;
            doc.titleRecord.autoFormat = refType;
            doc.titleRecord.setFlags(opFlags);
            doc.titleRecord.widthValue = indexNumber;
            doc.titleRecord.dataLength = length;
            doc.titleRecord.setDataBytes(bytes);
            break;
        case 3 :
            doc.flagRecord.formatType = linkIndex;
            doc.flagRecord.autoFormat = refType;
            doc.flagRecord.setFlags(opFlags);
            doc.flagRecord.widthValue = indexNumber;
            doc.flagRecord.dataLength = length;
            doc.flagRecord.setDataBytes(bytes);
            break;
        default :
        
        }
        
    }
    
        
    /**
     * Same field layout as the ChartData overload, but it fills one ShapeDataRec directly,
     * whatever the link index is.
     */
    protected void readAI(ShapeDataRec doc) {
        
            byte linkIndex = (byte)readByte();
            byte refType = (byte)readByte();
            short opFlags = (short)readShort();
            short indexNumber = (short)readShort();
            short length = (short)readShort(m_nOffset);
            byte[] bytes = formulaParser.parseFormula(m_bBuf, m_nOffset, m_nRecordLength); 
            
            if (length == 0 || bytes == null) bytes = null;
            
            doc.formatType = linkIndex;
            doc.autoFormat = refType;
            doc.setFlags(opFlags);
            doc.widthValue = indexNumber;
            doc.dataLength = length;
            doc.setDataBytes(bytes);
            
    }


    /**
     * The stored count is one more than the number of runs read. For example, count 3 reads two
     * index/font pairs into runs[0] and runs[1]. A count of 0 or less gives an empty array and no
     * pairs.
     */
    protected void readAlRuns(ChartSeries textDoc) {

        short count = (short)readShort();
        TextRun[] runs = new TextRun[Math.max(count - 1, 0)]; 
        
        for (short i = 0; i < count - 1; i++) {
            int index = readShort();
            int res = readShort();
            // Font indexes above 4 are lowered by one, as in readFontx: 6 becomes 5, while 4 stays
            // 4.
            if (res > 4) res--;
            runs[i] = new TextRun((short)index, (short)res);
        }
        // Four trailing bytes after the run pairs are skipped and not stored.
        skip(4);
        
    
        // Replaces any runs already on the text document.
        textDoc.textRuns = runs;
    }


    /**
     * Only a flags word is read; the area chart type carries no other fields.
     */
    protected void readArea(TwoFlagRecord area) {

        area.flags = (short)readShort();
        
    }
    
    
    /**
     * Reads two RGB colours, a pattern, flags and two palette indexes, and stores them in
     * AnchorRec fields named left, top, width, height and zOrder.
     */
    protected void readAreaFormat(AnchorRec areaFormat) {

        int foreColor = readRGB();
        int backColor = readRGB();
        short pattern = (short)readShort();
        short flags = (short)readShort();
        short foreColorIndex = (short)readShort();
        short backColorIndex = (short)readShort();
        
        // The raw RGB values go into left and top, and they are also the lookup keys for the
        // colour indexes below.
        areaFormat.left = foreColor;
        areaFormat.top = backColor;
        
        // The pattern passes through getAreaPtttern, so BIFF7 pattern 0 is stored as 1.
        areaFormat.width = getAreaPtttern(pattern);

        areaFormat.setFlags(flags);
        
        // The colour indexes are resolved from the RGB value for BIFF7 and from the record's own
        // index otherwise; see getColorIndex.
        areaFormat.height = getColorIndex(foreColor, foreColorIndex);
        areaFormat.zOrder = getColorIndex(backColor, backColorIndex);
    
    }


    /**
     * Reads a single flags word into the given OptionFlags.
     */
    protected void readAttachedLabel(OptionFlags flag) {
        
        flag.flags = (short)readShort();
    
    }


    /**
     * Counts, ids and the colour are read unsigned, so a raw 0xFFFF is stored as 65535, while
     * type, order, level and flags keep their sign.
     */
    protected void readAxcExt(SeriesOptions data) {

        int index = readUnsignedShort();
        int axisId = readUnsignedShort();
        int groupId = readUnsignedShort();
        short type = (short)readShort();
        int count = readUnsignedShort();
        short order = (short)readShort();
        short level = (short)readShort();
        int color = readUnsignedShort();
        short flags = (short)readShort();
        
        data.index = index;
        data.axisId = axisId;
        data.groupId = groupId;
        data.type = type;
        data.count = count;
        data.order = order;
        data.level = level;
        data.color = color;
        data.setFlags(flags);
        
    
    }


    /**
     * Reads a single short, the axis count, into the chart's AxesUsedRec.
     */
    protected void readAxesUsed(AxesUsedRec rec) {

        rec.axisCount = (short)readShort();
    
    }


    /**
     * Reads the axis kind and hands the rest of the block to the category (0), value (1) or series
     * (2) reader. Each of those consumes child records up to 4148 and registers the axis on doc.
     */
    protected void readAxis(ChartGroupModel doc) {

        // With any other kind nothing more is read here, and the following records are handled by
        // the caller's loop.
        short content = (short)readShort();
        
        switch (content) {
        case 0 :        // categoryAxis
            readCategoryAxis(content, doc);
            break;
        case 1 :        // valueAxis
            readValueAxis(content, doc);
            break;
        case 2 :        // seriesAxis
            readSeriesAxis(content, doc);
            break;
        default :   
        
        }
            
    }


    /**
     * Returns the line kind that decides which slot the following line format fills: axis line,
     * major or minor grid line, or wall line.
     */
    protected short readAxisLineFormat() {
        return (short)readShort();
    }


    /**
     * Reads a single short into the kind field of the given AxisLineFormatRec.
     */
    protected void readAxisLineFormat(AxisLineFormatRec format) {

        format.kind = (short)readShort();
    
    }


    /**
     * The first field is stored in overlap, the second in sizeValue and the third in flags.
     */
    protected void readBar(ThreeFieldFlagRecord special) {

        short flagsA = (short)readShort();
        short sizeValue = (short)readShort();
        short flags = (short)readShort();
        
        special.overlap = flagsA;
        special.sizeValue = sizeValue;
        special.flags = flags;
    
    }


    /**
     * Reads the bop-pop chart type settings: a mode byte, an enabled byte (any nonzero value
     * counts as true), four shorts, a double, and two style kinds applied through setters.
     */
    protected void readBopPop(SeriesStyleRecord doc) {

        byte kind = (byte)readByte();
        // Any nonzero byte enables the record, not only 1.
        boolean flag = (byte)readByte() == 0 ? false : true;
        short styleKind = (short)readShort();
        short gap = (short)readShort();
        short overlap = (short)readShort();
        short firstSlice = (short)readShort();
        short secondSlice = (short)readShort();
        double value = readDouble();
        short extraKind = (short)readShort();
        
        doc.mode = kind;
        doc.enabled = flag;
        doc.setStyleKind(styleKind);
        doc.sizeA = gap;
        doc.sizeB = overlap;
        doc.sizeC = firstSlice;
        doc.sizeD = secondSlice;
        doc.value = value;
        doc.setExtraKind(extraKind);
    
    }


    /**
     * Reads a length, then that many single bytes into bits. A negative length gives an empty
     * array and no bytes are read, yet the raw length is still stored in size.
     */
    protected void readBopPopCustom(BopPopCustomRec doc) {

        short len = (short)readShort();
        // Math.max keeps a negative length from failing the array allocation.
        byte[] shapeData = new byte[Math.max(len, 0)];
        String ss1 = "";
        String ss2 = "";
        for (short i = 0; i < len; i++) {
            shapeData[i] = (byte)readByte();
            ss1 += shapeData[i] + " ";
            ss2 += Integer.toHexString(shapeData[i]) + " ";
        }
        doc.size = len;
        doc.bits = shapeData;
    }


    /**
     * Reads four shorts into MarkerRec fields named format, type and size, and passes the last one
     * to setFlags.
     */
    protected void readCatSerRange(MarkerRec doc) {

        short crosses = (short)readShort();
        short label = (short)readShort();
        short marks = (short)readShort();
        short flags = (short)readShort();
        
        doc.format = crosses;
        doc.type = label;
        doc.size = marks;
        doc.setFlags(flags);
    
    }
    
  

    /**
     * Collects the optional records of a category axis block until 4148, then builds one
     * ChartGroup from them and registers it on doc under the axis index. A later record of the
     * same type replaces an earlier one. Records with no case are passed over.
     */
    protected void readCategoryAxis(short arg_axisIndex, ChartGroupModel doc) {
        
        // Moves past the axis record itself so the loop starts on the first child record.
        readRecord();
          
        MarkerRec labelRange = null;
        SeriesOptions axisExt = null;
        IfmtRec numberFormat = null;
        TickRec tick = null;
        ValueRec font = null;
        DisplayState axisLine = null;
        DisplayState majorGridLine = null;
        DisplayState minorGridLine = null;
        DisplayState wallLine = null;
        AnchorRec areaFormat = null;
        RawDataRec frameData = null;
        ChartScaleRec picture = null;
        AxisScale scale = null;
        FillEffectRec fillEffect = null;
        ChartSeriesGroup section = null;
        
        // Stops with 4148 still current; the caller's own readRecord then moves past it.
        while (m_nRecordType != 4148) {
            
            switch (m_nRecordType) {
            // Type 60 only appends, so it expects a 4198 record earlier in this block to have
            // created frameData.
            case 60 :
                frameData.append(readGelFrameData());
                break;
            case 2128 :
                
                // The section object is created by whichever of the four section records comes
                // first, and later ones fill the same object.
                if(section==null){
                    section = new ChartSeriesGroup(this.chartDoc);
                }
                
                DataLabelRec labelRec = new DataLabelRec();                
                
                this.readDataLabel(labelRec);
                
                section.header = labelRec;
                
                break;
            case 2130 :
                
                if(section==null){
                    section = new ChartSeriesGroup(this.chartDoc);
                }
                
                DataPointRecord datapoint = new DataPointRecord(); 
                
                this.readSecondBegin(datapoint);
                
                section.addItem(datapoint);
                break;
            case 2131 :
                
                if(section==null){
                    section = new ChartSeriesGroup(this.chartDoc);
                }
                
                SecondEndRec secondEnd = new SecondEndRec();
                
                this.readSecondEnd(secondEnd);
                
                section.layout = secondEnd;
                
                break;
            case 2134 :
                
                if(section==null){
                    section = new ChartSeriesGroup(this.chartDoc);
                }
                
                CategoryAxisAutoRec categoryAuto = new CategoryAxisAutoRec();
                this.readCategoryAxisAuto(categoryAuto);
                
                section.legend = categoryAuto;
                
                break;
            case 4106 :
                areaFormat = new AnchorRec();
                readAreaFormat(areaFormat);
                break;
            case 4126 :
                tick = new TickRec();
                readTick(tick);
                break;
            case 4127 :
                scale =  new AxisScale();
                readValueRange(scale);
                break;
            case 4128 :    
                
                labelRange = new MarkerRec();
                readCatSerRange(labelRange);
                break;
            // The line kind is read from this record, then the next record is fetched at once and
            // read as a line format, so this record and its follower are handled as a pair.
            case 4129 :    
                
                short kind = readAxisLineFormat();
                readRecord();
                LineFormatRec fmt = new LineFormatRec();
                readLineFormat(fmt);
                
                // Kinds 0 to 3 fill the axis line, major grid, minor grid and wall slots; any
                // other kind reads the format and discards it.
                switch (kind) {
                case 0 :
                    axisLine = new DisplayState(kind, fmt);
                    break;
                case 1 :
                    majorGridLine = new DisplayState(kind, fmt);
                    break;
                case 2 :
                    minorGridLine = new DisplayState(kind, fmt);
                    break;
                case 3 :
                    wallLine = new DisplayState(kind, fmt);
                    break;
                default :
                
                }
                
                break;
            case 4134 :
                font = new ValueRec();
                readFontx(font);
                break;
            case 4156 :
                picture = new ChartScaleRec();
                readPICF(picture);
                break;
            case 4174 :    
                numberFormat = new IfmtRec();
                readIFMT(numberFormat);
                break;
            case 4194 :
                axisExt = new SeriesOptions();
                readAxcExt(axisExt);
                break;
            case 4198 :
                // Type 4198 starts the gel frame data buffer, and later 4198 or 60 records append
                // to it.
                if (frameData == null) frameData = new RawDataRec();
                frameData.append(readGelFrameData());
                break;
            default :
            
            }
            
            readRecord();
            
        }
        
        // Frame bytes are turned into a fill shape only once the whole block has been read, since
        // the data may span several records.
        if (frameData != null) {
            fillEffect = new FillEffectRec();
            readFillEffectFormat(fillEffect, frameData);
        }
        
        // Each slot that no record filled is passed as null.
        doc.setAxis((byte)arg_axisIndex,
                new ChartGroup(chartDoc, arg_axisIndex, labelRange, axisExt, numberFormat, tick, font, axisLine, majorGridLine, minorGridLine, wallLine, areaFormat, fillEffect, picture, scale, section));
        
    }
    

    /**
     * Reads six shorts in fixed order into the CategoryAxisAutoRec fields.
     */
    protected void readCategoryAxisAuto(CategoryAxisAutoRec doc) {

        short seriesIndex = (short)readShort();
        short pointIndex = (short)readShort();
        short xValue = (short)readShort();
        short yValue = (short)readShort();
        short bubbleSize = (short)readShort();
        short flags = (short)readShort();

        doc.seriesIndex = seriesIndex ;
        doc.pointIndex = pointIndex ;
        doc.xValue = xValue ;
        doc.yValue = yValue ;
        doc.bubbleSize = bubbleSize ;
        doc.flags = flags ;

    }


    /**
     * Reads one chart format block into a new SeriesModel that is attached to doc before any child
     * record is read. Child records set the chart type, lines, labels, bars and 3D format until
     * 4148. After the loop the chart type code and axis A defaults are settled.
     */
    protected void readChartFormat(ChartGroupModel doc) {

        // Sixteen leading bytes are skipped; only the two shorts after them are kept.
        skip(8 * 2);

        short left = (short)readShort();
        short top = (short)readShort();
        boolean hasErrBar = false;
        SeriesModel seriesGroup = new SeriesModel(chartDoc, new ShortPairRec(left, top));
        PlotGroupModel dataLabelGroup = null;
        
        doc.setSeriesModel(seriesGroup);
        
        // Moves past the chart format record itself so the loop starts on its first child.
        readRecord();
        
        while (m_nRecordType != 4148) {
            switch (m_nRecordType) {
            // All data label records in this block share one PlotGroupModel, created when the
            // first one is met.
            case 2128 :
                if (dataLabelGroup == null) {
                    dataLabelGroup = new PlotGroupModel(chartDoc);
                    seriesGroup.dataFormat = dataLabelGroup;
                }
                this.readDataLabelDoc(dataLabelGroup, true);
                break;
            case 4102 :
                PlotAreaModel dataFormat = new PlotAreaModel(chartDoc);
                readDataFormat(dataFormat);
                seriesGroup.dataLabels = dataFormat;
                break;
            case 4103 : 
                break;
            case 4117 : 
                AxisFormatModel legendDoc = new AxisFormatModel(chartDoc);
                readLegend(legendDoc);
                seriesGroup.axisFormat = legendDoc;
                break;
            case 4118 :    
                
                ChartPointArrayRec series = new ChartPointArrayRec();
                readSeriesList(series);
                seriesGroup.markerFormat = series;
                break;
            case 4119 : 
                
                ThreeFieldFlagRecord special = new ThreeFieldFlagRecord();
                readBar(special);
                seriesGroup.setChartType(special);
                break;
            case 4120 : 
                
                TwoBitFlagRecord lineRec = new TwoBitFlagRecord();
                readLine(lineRec);
                seriesGroup.setChartType(lineRec);
                // A line chart type also sets chartTypeCode to 2; the other chart type records
                // leave the code as it was.
                seriesGroup.chartTypeCode = 2;

                break;  
            case 4121 : 
                
                ThreeFieldFlagRecordB pieRec = new ThreeFieldFlagRecordB();
                readPie(pieRec);
                seriesGroup.setChartType(pieRec);
                break;
            case 4122 : 
                
                TwoFlagRecord areaRec = new TwoFlagRecord();
                readArea(areaRec);
                seriesGroup.setChartType(areaRec);
                break;
            case 4123 : 
                
                FlagGroupRecord scatterRec = new FlagGroupRecord();
                readScatter(scatterRec);
                seriesGroup.setChartType(scatterRec);
                break;
            case 4124 :
                // The line kind picks one of four line slots; kinds outside 0 to 3 are read and
                // dropped. readChartLine has already clamped pattern and weight.
                ChartLineDoc chartLine = readChartLine();
                switch (chartLine.kind) {
                case 0 :
                    seriesGroup.dropLines = chartLine;
                    break;
                case 1 :
                    seriesGroup.hiLowLines = chartLine;
                    break;
                case 2 :
                    seriesGroup.seriesLines = chartLine;
                    break;
                case 3 :
                    seriesGroup.leaderLines = chartLine;
                    break;
                default :
                
                }
                break;
            case 4130 : 
                break;  
            case 4132 : 
                readDefaultText4ChartGroup(seriesGroup);
                
                break;
            case 4154 : 
                FormatRec formatRec = new FormatRec();
                read3D(formatRec);
                seriesGroup.textFormat = formatRec ;
                // A 3D format record both stores its fields and marks the series model hidden.
                seriesGroup.setHidden(true);
                break;
            case 4157 : 
                
                // The first 4157 record fills errorBarPlus and each later one fills errorBarMinus,
                // so with three such records the third replaces the second.
                if (!hasErrBar) {
                    BarsDoc doc_2 = new BarsDoc(chartDoc);
                    this.readDropBar(doc_2);
                    seriesGroup.errorBarPlus = doc_2;
                    hasErrBar = true;
                } else {
                    BarsDoc doc_2 = new BarsDoc(chartDoc);
                    this.readDropBar(doc_2);
                    seriesGroup.errorBarMinus = doc_2;
                }
                break;                  
            case 4158 : 
                
                SingleFlagRecordB radarRec = new SingleFlagRecordB();
                readRadar(radarRec);
                seriesGroup.setChartType(radarRec);
                break;
            case 4159 : 
                SurfaceTypeRec surRec = new SurfaceTypeRec();
                readSurface(surRec);
                seriesGroup.setChartType(surRec);
                break;
            case 4160 : 
                SingleFlagRecord radarAreaRec = new SingleFlagRecord();
                readRadarArea(radarAreaRec);
                seriesGroup.setChartType(radarAreaRec);
                break;
            case 4193 : 
                SeriesStyleRecord bopPopRec = new SeriesStyleRecord();
                readBopPop(bopPopRec);
                seriesGroup.setChartType(bopPopRec);
                break;
            case 4199 : 
                BopPopCustomRec bopRec = new BopPopCustomRec();
                readBopPopCustom(bopRec);
                seriesGroup.shapeInfo = bopRec;
                break;
            default :
        
            }
            
            readRecord();
            
        }
        
        // A doughnut type that also has a 3D format gets chartTypeCode 4, overriding the earlier
        // code.
        if(seriesGroup.isDoughnutType()&&seriesGroup.textFormat!=null){
            seriesGroup.chartTypeCode = 4;
        }
        
        
        // Only axes read before this chart format in the same group are seen here. If axis A has
        // neither record, a bubble chart gets an empty AxisScale and any other type gets an empty
        // MarkerRec.
        if (doc.getAxisA() != null && doc.getAxisA().chartRecord == null && doc.getAxisA().plotFormat == null) 
            if (seriesGroup.isBubbleType()) {
                doc.getAxisA().plotFormat = new AxisScale();
            } else
                doc.getAxisA().chartRecord = new MarkerRec();
    
    }


    /**
     * Reads a chart group header (an index and four ints), then handles chart format, axis, text,
     * frame and position records until 4148. The finished group is added to chartDoc only after
     * its whole block is read.
     */
    protected void readChartGroup() {

        short index = (short)readShort();
        int dataSource = readInt();
        int axisInfo = readInt();
        int markerFormat = readInt();
        int chartRecord = readInt();

        // The group model is created before its children are read so nested readers can attach
        // formats and axes to it.
        ChartGroupModel doc = new ChartGroupModel(chartDoc);
        
        doc.chartGroupData.index = index;
        doc.chartGroupData.dataSource = dataSource;
        doc.chartGroupData.axisInfo = axisInfo;
        doc.chartGroupData.markerFormat = markerFormat;
        doc.chartGroupData.chartRecord = chartRecord;
        
        
        // read chartGroup
        readRecord();
        // As in the other block readers, the loop leaves 4148 current for readChartRecord's next
        // readRecord.
        while (m_nRecordType != 4148) {
            switch (m_nRecordType) {
            case 4116 :
                readChartFormat(doc);
                break;
            case 4125 :
                readAxis(doc);
                break;
            case 4133 :
                ChartSeries textDoc = new ChartSeries(chartDoc);
                readText(textDoc);
                // Text without an object link is read and discarded. Otherwise link value 2 sets
                // the axis B format, 3 the axis A format and 7 the axis C format; other values are
                // dropped.
                if (textDoc.cellRef != null) {
        
                    switch (textDoc.cellRef.flagValue) {
                    case 2:     
                        doc.setAxisBFormat(textDoc);
                        break;
                    case 3:     
                        doc.setAxisAFormat(textDoc);
                        break;
                    case 7:     
                        doc.setAxisCFormat(textDoc);
                        break;
                    default :
                    
                    }
                }
                
                break;
            case 4146 :
                LegendModel frameDoc = new LegendModel(chartDoc);
                readFrame(frameDoc);
                doc.plotArea = frameDoc;
                break;
            case 4175 :
                readPos(doc.groupFormat);
                break;
            default :
        
            }
            
            
            readRecord();
            
        }
        
        // The group is registered only after its whole block is read, so readers run earlier in
        // this group cannot find it in chartDoc.
        chartDoc.addSeries(doc);

    }


    /**
     * Reads a line kind and its line format, then forces pattern and weight into range before
     * wrapping both in a ChartLineDoc.
     */
    protected ChartLineDoc readChartLine() {

        short kind = (short)readShort();
        
        LineFormatRec fmt = new LineFormatRec();
        readLineFormat(fmt);
        
        // For kind 1, a format equal to the default record or with any out-of-range value is
        // replaced wholesale by pattern 0, weight -1 and auto off. Kind 1 with pattern 3 and
        // weight 5 therefore loses both values.
        if ((kind == 0x1) 
            && ((new LineFormatRec((short)0x0, false, false)).equalsFormat(fmt)
                || (fmt.linePattern < 0 || fmt.linePattern > 0x8) 
                || (fmt.lineWeight < -1 || fmt.lineWeight > 0x2))) {
            fmt.linePattern = 0x0;
            fmt.lineWeight = -1;
            fmt.auto = false;
        } else {
            // For the other kinds each field is clamped on its own: pattern 9 becomes 0 while a
            // valid weight is kept, and weight 3 becomes -1 while a valid pattern is kept.
            if (fmt.linePattern < 0 || fmt.linePattern > 0x8)
                fmt.linePattern = 0x0;
    
            if (fmt.lineWeight < -1 || fmt.lineWeight > 0x2)
                fmt.lineWeight = -1;
        }
        
        return new ChartLineDoc(kind, fmt);
    
    }


    /**
     * Reads four ints; x and y are stored as read, while width and height are divided by 65536.
     */
    protected void readChartRec(ChartRec doc) {

        int x = readInt();
        int y = readInt();
        int width = readInt();
        int height = readInt();

        doc.x = x;
        doc.y = y;
        // Integer division truncates: a raw 98304 gives width 1 and any raw value below 65536
        // gives 0.
        doc.width = width / 65536;
        doc.height = height / 65536;

    }


    /**
     * Top-level record loop. It dispatches each record type to its reader until type 10 and leaves
     * 10 current on return. Unknown types are passed over. Nested readers return with their
     * block's 4148 current, and the readRecord at the bottom moves past it.
     */
    protected void readChartRecord() {
        // Created on the first drawing record and reused for later ones in the same stream.
        ChartRecordParser parser = null;
        while (m_nRecordType != 10) { 
          
            switch (m_nRecordType) {
                case 160 :
                    readSCL(chartDoc.dataSeriesSet.sclRecord);
                    break;
                case 236 :
                    
                    // Drawing records are processed only when a drawing model was supplied;
                    // otherwise they are passed over.
                    if (dggContainer != null) {
                        if (parser == null) {
                            parser = new ChartRecordParser(this);
                        }
                        // The container built from the current buffer becomes chartDoc.chartBook,
                        // is parsed by the reusable parser, and is then converted into shapes on
                        // dgContainer.
                        ChartContainer chartContainer = ChartRecordParser.createContainer(dggContainer, m_bBuf);
                        chartDoc.chartBook = chartContainer;
                        parser.parse(chartContainer);
                        ChartRecordParser.convertDrawing(session, dgContainer, chartContainer);
                    }
                    
                    break;
                case 512 :  
                    readDimensions();
                    break;
                case 515 : 
                    readNumber();
                    break;
                case 516 : 
                    readLabel();
                    break;
                case 2128 :
                    
                    // Data label blocks at this level are read only once chartDoc.series is
                    // non-empty; before that the record is left unread and the loop moves on.
                    if(chartDoc.series.size() > 0 ){
                        PlotGroupModel thirdDoc = new PlotGroupModel(chartDoc);
                        this.readDataLabelDoc(thirdDoc, true);
                        this.chartDoc.addPoint(thirdDoc);
                    }
                    
                    break; 
                case 2137 :
                    
                    // this record is reported as an unsupported feature
                    this.unSupportedList.add( ContextKey.UNSUPPORTED_FEATURE );
                    break;
                case 2146 :
                    // Sixteen bytes are skipped before the source sheet index; -1, or a missing
                    // sheet, leaves the sheet untouched.
                    skip(16);
                    short sourceSheetIndex = (short)readShort();
                    // Otherwise the index is converted with PtgConverter.toBiffByte and overwrites
                    // sheet.index.
                    if (sourceSheetIndex != -1 && this.sheet != null) {
                        byte biffCodeSheetIndex = PtgConverter.toBiffByte(sourceSheetIndex);
                        this.sheet.index = biffCodeSheetIndex;
                    }
                    break;
                case 2154 :
                    
                    // Same rule as 2128, but the block is read without a leading header.
                    if(chartDoc.series.size() > 0){
                        PlotGroupModel fourthDoc = new PlotGroupModel(chartDoc);
                        this.readDataLabelDoc(fourthDoc, false);
                        this.chartDoc.addPoint(fourthDoc);
                    }
                    break;
                case 4098 : 
                    readChartRec(chartDoc.dataSeriesSet.chartRecord);
                    break;
                case 4099 :
                    this.readSeries();
                    break;
                case 4132 :
                    readDefaulText4Chart(this.chartDoc);
                    break;
                case 4133 :
                    
                    ChartSeries textDoc = new ChartSeries(chartDoc);
                    
                    this.readText(textDoc);
                    
                    ChartFlagRec cellRefRec = textDoc.cellRef;
                    
                    // Text with no object link is read and dropped. Link value 1 sets trendLine
                    // and value 4 is split by index below; other values are dropped.
                    if(cellRefRec!=null){
                    
                        switch (cellRefRec.flagValue) {
                            case 1: 
                                this.chartDoc.trendLine = textDoc;
                                break;
                            case 4:
                                
                                // startIndex is compared with the number of entries added so far.
                                // With three entries, startIndex 2 becomes a data label, and
                                // startIndex 3 goes to the trend line list after missing frame and
                                // font are filled with defaults.
                                if(cellRefRec.startIndex<this.chartDoc.getEntryCount()){
                                    this.chartDoc.addDataLabel(textDoc);
                                }else{
                                    // Default frame and font are filled only when the text block
                                    // did not supply them.
                                    if(textDoc.seriesLabel==null){
                                        textDoc.seriesLabel = LegendModel.createDefault(chartDoc);
                                    }
                                    
                                    if(textDoc.indexInfo==null){
                                        textDoc.indexInfo = new ValueRec();
                                    }
                                    
                                    this.chartDoc.addTrendLine(textDoc);
                                }
                                
                                break;
                            default :
                        
                        }
                        
                    }
                        
                    break;
                case 4146 :
                    LegendModel frameDoc = new LegendModel(this.chartDoc);
                    
                    this.readFrame(frameDoc);
                    
                    this.chartDoc.dataSeriesSet.legendFrame = frameDoc;
                    
                    break;
                case 4161 :
                    this.readChartGroup();
                    break;
                case 4164 :
                    this.readShtProps(this.chartDoc.chartStyle);
                    
                    break;
                case 4166 :
                    
                    this.readAxesUsed(chartDoc.chartInfo);
                    
                    break;
                case 4195 :
                    
                    ChartOptions dataTable = new ChartOptions(chartDoc);
                    
                    this.readDataTable(dataTable);
                    
                    this.chartDoc.plotArea = dataTable;
                    
                    break;
                case 4196 :
                    
                    this.readPlotGrowth(chartDoc.dataSeriesSet.plotGrowth);
                    
                    break;
                case 4197 :
                    this.readSIIndex();
                    break;
                default :
                    break;
            }
            
            readRecord();
            
        }
    
    }


    /**
     * Reads the bounds flags, layout mode and size of a data format, then handles its child
     * records until 4148. Each child record type fills one slot of the container, a later one
     * replacing an earlier one. Gel frame data may span several records and is turned into a fill
     * effect after the loop.
     */
    protected void readDataFormat(PlotAreaModel formatContainer) {
        
        short boundsFlags = (short)readShort();
        short layoutMode = (short)readShort();
        short width = (short)readShort();
        short height = (short)readShort();
        
        RawDataRec frameData = null;
        
        // The bounds flags are applied before the size; readSeries later checks the bounds index
        // to decide where this format goes.
        formatContainer.getBounds().setFlags(boundsFlags);
        formatContainer.setLayoutMode(layoutMode);
        formatContainer.getBounds().width = width;
        formatContainer.getBounds().height = height;
        
        readRecord();
        
        // The loop leaves 4148 current for the caller's readRecord.
        while (m_nRecordType != 4148) {
            
            switch (m_nRecordType) {
            // Type 60 only appends, so it relies on an earlier 4198 in this block having created
            // frameData.
            case 60 :
                frameData.append(readGelFrameData());
                break;
            case 4103 : 
                LineFormatRec lineFormat = new LineFormatRec();
                readLineFormat(lineFormat);
                formatContainer.chartFormat = lineFormat;
                break;
            case 4105 :                   
                MarkerFormatRec markerFormat = new MarkerFormatRec();
                readMarkerFormat(markerFormat);
                    
                formatContainer.wallFormat = markerFormat;
                break;
            case 4106 : 
                AnchorRec areaFormat = new AnchorRec();
                readAreaFormat(areaFormat);
                formatContainer.plotFormat = areaFormat;
                break;
            case 4107 :
                LegendRecord pieFormat = new LegendRecord();
                readPieFormat(pieFormat);
                formatContainer.plotAxes = pieFormat;
                break;
            case 4108 : 
                OptionFlags attachedLabel = new OptionFlags();
                readAttachedLabel(attachedLabel);
                formatContainer.setPosition(attachedLabel);
                break;
            case 4156 :                   
                ChartScaleRec picture = new ChartScaleRec();
                readPICF(picture);
                formatContainer.floorFormat = picture;
                break;
            case 4189 :          
                
                ChartOptionsRec serFmt = new ChartOptionsRec();      
                    
                readSerFmt(serFmt);
                
                formatContainer.gridFormat = serFmt;
                
                break;
            case 4191 :
                this.readExtra(formatContainer.plotAreaLayout);
                
                break;
            case 4198 :
                
                // The first 4198 creates the buffer; later 4198 and 60 records add to it.
                if (frameData == null) frameData = new RawDataRec();
                frameData.append(readGelFrameData());
                    break;
            default :
                break;
        
            }
        
            readRecord();
            
        }
    
        // The fill effect is set only when frame data was met; otherwise legendFormat keeps
        // whatever it held.
        if (frameData != null) {
            FillEffectRec fillEffect = new FillEffectRec();
            readFillEffectFormat(fillEffect, frameData);
            formatContainer.legendFormat = fillEffect;
        }
    
    }


    /**
     * Reads ten shorts in fixed order into the DataLabelRec fields.
     */
    protected void readDataLabel(DataLabelRec base) {

        short position = (short)readShort(); 
        short numFormat = (short)readShort();
        short showFlags = (short)readShort();
        short fontIndex = (short)readShort();
        short x = (short)readShort();
        short y = (short)readShort();
        short width = (short)readShort();
        short height = (short)readShort();
        short angle = (short)readShort();
        short reserved = (short)readShort();
        base.position = position;
        base.numFormat = numFormat;
        base.showFlags = showFlags;
        base.fontIndex = fontIndex;
        base.x = x;
        base.y = y;
        base.width = width;
        base.height = height;
        base.angle = angle;
        base.reserved = reserved;
        
    }


    /**
     * Reads a run of data label records into doc. With a header it first reads the current
     * record's fields and moves on; without one it starts on the current record. Reading stops at
     * 2131, 4148, 2133 or 4102, and that record stays current for the caller.
     */
    protected void readDataLabelDoc(PlotGroupModel doc, boolean hasHeader) {

        
        // Callers pass false when the current record is itself a child this loop must handle, for
        // example 2130 from readText.
        if (hasHeader) {
            readDataLabel(doc.styleInfo);    
            readRecord();  
        }
        
        // show values
        while (m_nRecordType != 2131 && m_nRecordType != 4148 && 
                m_nRecordType != 2133 && m_nRecordType != 4102) {
            
            // Each data point record is appended, so doc.itemList keeps stream order; wrapper
            // records are read in place through readWrapperRec.
            switch (m_nRecordType) {
            case 2129 :
                
                readWrapperRec(doc, new WrapperRec());
                
                break;
            case 2130 :
                DataPointRecord dataPoint = new DataPointRecord();
                readSecondBegin(dataPoint);
                doc.itemList.add(dataPoint);
                break;
            case 2132 :
                TextRecord wrapperBegin = new TextRecord();
                readWrapperBegin(wrapperBegin);
                doc.wrapperInfo = wrapperBegin;
                break;
            case 2133 : 
                DataLabelRecord wrapperEnd = new DataLabelRecord();
                readWrapperEnd(wrapperEnd);
                doc.titleInfo = wrapperEnd;
                break;
            case 2154 :
                SeriesLinkRecord wrapperParent = new SeriesLinkRecord();
                readWrapperParent(wrapperParent);
                doc.seriesGroupInfo = wrapperParent;
                break;
            case 2155 :
                
                com.tf.cvchart.doc.rec.TextRec option = new com.tf.cvchart.doc.rec.TextRec();
                
                readDataLabelOption(option);
                
                // Only the first label option record is kept; later ones are read and discarded.
                if(doc.axisInfo==null){
                    doc.axisInfo = option;
                }
                
                
                break;
            default :
                
                break;
            }
            
            readRecord();
            
        }

        // Frame bytes gathered by wrapper records become one fill effect. It is attached to the
        // label's frame, found through chartGroupRef or else labelInfo.labelFormat; with no frame
        // the effect is built and dropped.
        if(doc!=null && doc.gridInfo!=null){
            
            FillEffectRec frame = new FillEffectRec();
            
            this.readFillEffectFormat(frame, doc.gridInfo);
            
            ChartSeries chartSeries = doc.chartGroupRef;
            
            // The text of the label model is used only when no direct text reference exists.
            if(chartSeries==null && doc.labelInfo!=null){
                chartSeries = doc.labelInfo.labelFormat;
            }
            
            LegendModel frameDoc = null;
            
            if(chartSeries==null){
                frameDoc = null;
            }else{
                frameDoc = chartSeries.seriesLabel;
            }
            
            
            if(frameDoc!=null){
                frameDoc.titleFormat = frame;
            }
            
        }
    
    }


    /**
     * Reads seven shorts, a character count, and then that many characters as the option text.
     */
    protected void readDataLabelOption(com.tf.cvchart.doc.rec.TextRec doc) {

        short recordType = (short)readShort();
        short fontIndex = (short)readShort();
        short color = (short)readShort();
        short escapement = (short)readShort();
        short charset = (short)readShort();
        short reserved = (short)readShort();
        short styleFlags = (short)readShort();

        short length = (short)readShort();

        // A count of zero leaves the text null instead of reading an empty string.
        String text = readSeperatorString(length);

        doc.recordType = recordType;
        doc.fontIndex = fontIndex;
        doc.color = color;
        doc.escapement = escapement;
        doc.charset = charset;
        doc.reserved = reserved;
        doc.styleFlags = styleFlags;
        doc.length = length;
        doc.setText(text);

    }


    /**
     * Reads the option word, then reads legend records from the block into extraFormat; other
     * children are passed over until 4148.
     */
    protected void readDataTable(ChartOptions chartDoc) {

        short options = (short)readShort();
        
        chartDoc.lineFlags.options = options;

        readRecord();
        // A later legend record reads into the same extraFormat object, overwriting the fields.
        while (m_nRecordType != 4148) {
            switch (m_nRecordType) {
            case 4117 :
                
                readLegend(chartDoc.extraFormat);
                
                break;
            default :
            
            }
            
            readRecord();
            
        }

    }


    /**
     * Reads a default text type, then treats the next record as its text block; the stream must
     * put the text record right after it. Type 2 becomes the primary label; type 3 first copies an
     * existing secondary label into primary, then replaces secondary.
     */
    protected void readDefaulText4Chart(ChartDocument chartDoc){

        DataLabelModel labelDoc = new DataLabelModel(chartDoc);
        this.readDefaultTextRec(labelDoc.labelRecord);
        
        
        // Advances so that readText starts on the text record, not on the default text record.
        this.readRecord();
        this.readText(labelDoc.labelFormat);
        
        
        // Types other than 2 and 3 read the label and discard it.
        switch (labelDoc.labelRecord.textType) {
            case 0x02:                      // primary data label                          
                chartDoc.primaryGroup = labelDoc;
                break;
            case 0x03 :                     // secondary data label
                
                // When a secondary label already exists, its copy replaces primary before the new
                // label takes the secondary slot.
                if(chartDoc.secondaryGroup!=null){
                    chartDoc.primaryGroup = (DataLabelModel)chartDoc.secondaryGroup.createCopy(chartDoc);
                }
                chartDoc.secondaryGroup = labelDoc;
                break;
            default :
        
        }
    }

    /**
     * Same pairing of default text and text record as readDefaulText4Chart, but types 0 and 1 go
     * to the series model's yErrorBars and xErrorBars, while 2 and 3 update the chart-level
     * labels.
     */
    protected void readDefaultText4ChartGroup(SeriesModel chartGroupDoc ){

        DataLabelModel labelDoc = new DataLabelModel(chartDoc);
        this.readDefaultTextRec(labelDoc.labelRecord);
        
        
        this.readRecord();
        this.readText(labelDoc.labelFormat);
        
        
        // Types other than 0 to 3 read the label and discard it.
        switch (labelDoc.labelRecord.textType) {
        case 0x00:
            chartGroupDoc.yErrorBars  = labelDoc;
            break;
        case 0x01 :
            chartGroupDoc.xErrorBars = labelDoc;
            break;
        case 0x02:                      // primary data label                           
            chartDoc.primaryGroup = labelDoc;
            break;
        case 0x03 :                     // secondary data label
            
            if(chartDoc.secondaryGroup!=null){
                chartDoc.primaryGroup = (DataLabelModel)chartDoc.secondaryGroup.createCopy(chartDoc);
            }
            chartDoc.secondaryGroup = labelDoc;
            break;
        default :
    
        }
    }
    
    
    
    /**
     * Reads only the text type short into the record.
     */
    protected void readDefaultTextRec(DefaultTextRec base){
        
        
        short type = (short)readShort();

        base.textType = type;
    }


    /**
     * Sets the data grid that readNumber and readLabel write into; cells read before this record
     * are dropped.
     */
    protected void readDimensions() {

        int minRow = readInt();
        int maxRow = readInt();

        short minCol = (short)readShort();
        short maxCol = (short)readShort();
        
        // A trailing short is read and discarded.
        readShort();

        // Each dimensions record replaces the whole grid, so cells stored before it are lost.
        com.tf.cvchart.doc.DataGrid dataGrid = new com.tf.cvchart.doc.DataGrid(minRow, minCol, maxRow, maxCol);
        
        chartDoc.dataGrid = dataGrid;

    }


    /**
     * Reads the drop bar options, then its line and area formats from child records until 4148;
     * both read into objects that BarsDoc already holds.
     */
    protected void readDropBar( BarsDoc doc) {

        short options = (short)readShort(); 
        
        doc.options.value = options;

        readRecord();  
        // A repeated line or area format overwrites the fields of the same object.
        while (m_nRecordType != 4148 ) {
            switch (m_nRecordType) {
            case 4103 :
                readLineFormat(doc.lineFormat);
                break;
            case 4106 :
                readAreaFormat(doc.areaFormat);
                break;
            default :
            
            }
            
            
            readRecord();
            
        }
    
    }
    

    /**
     * Reads a flag byte and a kind byte.
     */
    protected void readExtra(ExtraRec doc){
        
        // Only a byte of exactly 1 sets the flag; 0 and 2 both give false.
        boolean flag = (byte)readByte() != 1 ? false : true;
        byte kind = (byte)readByte();
        
        doc.flag = flag;
        doc.kind = kind;
    }
    


    /**
     * Converts the collected gel frame data (an OPT record) into the fill
     * shape of the given fill effect.
     */
    @SneakyThrows
    protected void readFillEffectFormat(FillEffectRec doc, RawDataRec frameData) {
        
        // Reads the first record of the collected bytes and casts it to an OPT record, so the data
        // must start with one. @SneakyThrows lets checked I/O exceptions pass without being
        // declared, and parse's catch handles them.
        RoBinary binary = RoBinary.fromBytes(frameData.getData());
        InputStream stream = binary.openStream();
        MsofbtOPT opt = (MsofbtOPT) new RecordReader(stream, binary, session).readNextRecord();
        DefaultShape shape = new DefaultShape();
        ShapeConverter.convertOpt(opt, shape, session);
        // The stream is closed only after the conversion has completed.
        stream.close();
        
        // The converted properties are copied into a new shape bound to the drawing container, and
        // the fill effect keeps that copy.
        DefaultShape shapeCopy = new DefaultShape();            
        shapeCopy.putAllFrom(shape);
        shapeCopy.setContainer(dgContainer);
        
        doc.shape = shapeCopy;
    
    }

    
    
    /**
     * Font indexes above 4 are lowered by one, so 5 and 4 both become 4 and 7 becomes 6; indexes
     * of 4 or less are kept.
     */
    protected void readFontx(ValueRec value){
        
        int index = (short)readShort();
        
        if(index > 4){
            index--;
        }
        
        value.value = (short)index;
    }

    /**
     * Reads a frame record, then its line, area, picture and gel frame children until 4148.
     * Collected frame bytes become the title fill after the loop.
     */
    protected void readFrame(LegendModel frameDoc) {

        readFrameRec(frameDoc.legendRecord);
        

        RawDataRec temp = null;
        
        readRecord();
        
        while(m_nRecordType != 4148){
            switch (m_nRecordType) {
            // Type 60 appends to temp, so it expects a 4198 earlier in this frame to have created
            // it.
            case 60 :
                temp.append(readGelFrameData());
                
                break;
            case 4103 :
                readLineFormat(frameDoc.legendText);
                
                break;
            case 4106 :
                readAreaFormat(frameDoc.legendFill);
                break;
            case 4156 :
                ChartScaleRec scaleRec = new ChartScaleRec();
                readPICF(scaleRec);
                frameDoc.titleExtra = scaleRec;
                break;
            // Gel frame data may span several records; they are joined in stream order before
            // conversion.
            case 4198 :
                if(temp==null){
                    temp = new RawDataRec();
                }
                
                temp.append(readGelFrameData());
                
                break;
            default :
            
            }
            
            readRecord();
            
        }
        
        /* frame may be empty*/
        if(temp != null){
            FillEffectRec frameFmt = new FillEffectRec();
            readFillEffectFormat(frameFmt, temp);
            frameDoc.titleFormat = frameFmt;
        }
    
    }

   
    
    /**
     * Reads the frame type and the flags word, which is applied through setFlags.
     */
    protected void readFrameRec(FrameRec frameRec) {

        short frameType = (short)readShort();
        short flags = (short)readShort();

        frameRec.frameType = frameType;
        frameRec.setFlags(flags);

    }


    /**
     * Copies the whole current record body, which starts four bytes into m_bBuf and is
     * m_nRecordLength bytes long, without moving the read offset.
     */
    protected byte[] readGelFrameData() {

        byte[] data = new byte[m_nRecordLength];
        // The copy does not depend on m_nOffset, so it works the same even after fields of this
        // record have been read.
        System.arraycopy(m_bBuf, 4, data, 0, data.length);

        return data;
    }


    /**
     * Reads a single format short into the IfmtRec.
     */
    protected void readIFMT(IfmtRec doc) {

        short format = (short)readShort();
        
        doc.format = format;

    }


    /**
     * Reads a text cell. BIFF7 uses byte strings and later formats Unicode, with the length short
     * read first in both cases.
     */
    protected void readLabel() {

        short row = (short)readShort();
        short col = (short)readShort();
        short formatRef = (short)readShort();
        // The string is read in full even when it is not stored, so the stream position stays
        // consistent.
        String text = isBIFF7 ? readString(readShort()) : 
                                readUnicode(readShort());

        // Text is stored only when a dimensions record has already created the grid and the sheet
        // index from the last SIIndex record is at most 3.
        if (chartDoc.dataGrid == null) 
            ;
        else if (sheetIndex <= 3)
            chartDoc.dataGrid.setText(sheetIndex, row, col, text, formatRef);
    
        }


    /**
     * Reads the legend geometry, position, overlay and flags, then its text, frame and position
     * children until 4148.
     */
    protected void readLegend(AxisFormatModel axisFormat) {

        int left = readInt();
        int top = readInt();
        int width = readInt();
        int height = readInt();
        byte position = (byte)readByte();
        byte overlay = (byte)readByte();
        short flags = (short)readShort();
        
        axisFormat.legendRecord.left = left;
        axisFormat.legendRecord.top = top;
        axisFormat.legendRecord.width = width;
        axisFormat.legendRecord.height = height;
        axisFormat.legendRecord.position = position;
        axisFormat.legendRecord.overlay = overlay;
        axisFormat.legendRecord.flags = flags;
        
        readRecord();
        
        // A repeated text or position record reads into the same held object; a repeated frame
        // record replaces dataFormat.
        while (m_nRecordType != 4148) {
            
            switch (m_nRecordType) {
            case 4133 : 
                
                readText(axisFormat.axisTicks);
                
                break;  
            case 4146 : 
                
                LegendModel frameDoc = new LegendModel(this.chartDoc);
                readFrame(frameDoc);
                axisFormat.dataFormat = frameDoc;
                break;
            case 4175 :
                
                readPos(axisFormat.axisLine);
                
                break;
                
            default :
            
            }
            readRecord();
            
        }

    }


    /**
     * Reads the flags and order into the item's header, then keeps the last text record of the
     * block; other children are passed over.
     */
    protected void readLegendXn(AxisItem doc) {

        short flags = (short)readShort();
        short order = (short)readShort();

        doc.header.flags = flags;
        doc.header.order = order;

        readRecord();
        
        while (m_nRecordType != 4148) {
    
            switch (m_nRecordType) {
                case 4133 :
                    ChartSeries textDoc = new ChartSeries(chartDoc);
                    readText(textDoc);
                    doc.text = textDoc;
                    break;
                default :
            }
            
            readRecord();
        }
        
    
    }

    /**
     * Reads a single flags word into the line chart type record.
     */
    protected void readLine(TwoBitFlagRecord lineRec) {

        short flags = (short)readShort();
        lineRec.flags = flags;
    
    }


    /**
     * Reads an RGB colour, pattern, weight, flags and colour index; the colour index is resolved
     * through getColorIndex with the RGB value.
     */
    protected void readLineFormat(LineFormatRec format) {

        int color = readRGB();
        short linePattern = (short)readShort();
        short weight = (short)readShort();
        short flags = (short)readShort();
        short lineColorIndex = (short)readShort();

        format.color = color;
        // In BIFF7 input pattern 5 is stored as 0; every other pattern is kept.
        format.linePattern = isBIFF7 && linePattern == 0x5 ? 0x0 : linePattern;
        format.lineWeight = weight;
        format.setFlags(flags);
        format.lineColorIndex = getColorIndex(color, lineColorIndex);
    
    }


    /**
     * Reads two RGB colours, the marker type, flags, two colour indexes and an int marker size;
     * both indexes go through getColorIndex with their own RGB value.
     */
    protected void readMarkerFormat(MarkerFormatRec doc){

        int foreColor = readRGB(); 
        int backColor = readRGB();
        short type = (short)readShort();
        short flags = (short)readShort();
        short foreColorIndex = (short)readShort();
        short backColorIndex = (short)readShort();
        int markerSize = readInt();

        doc.foreColor = foreColor;
        doc.backColor = backColor;
        doc.markerType = type;
        doc.setFlags(flags);
        doc.foreColorIndex = getColorIndex(foreColor, foreColorIndex);
        doc.backColorIndex = getColorIndex(backColor, backColorIndex);
        doc.markerSize = markerSize;

    }


    /**
     * Reads a number cell; like readLabel it keeps the value only when the grid exists and the
     * sheet index is at most 3.
     */
    protected void readNumber() {

        short row = (short)readShort();
        short col = (short)readShort();
        short formatRef = (short)readShort();
        double value = readDouble();

        if (chartDoc.dataGrid == null) 
            ;
        else if (sheetIndex <= 3)
            chartDoc.dataGrid.setNumber(sheetIndex, row, col, value, formatRef);
    
    }


    /**
     * Reads the link value and the start and end indexes. The link value decides where
     * readChartRecord and readChartGroup file the text.
     */
    protected void readObjectLink(ChartFlagRec cellRef) {

        short flagValue = (short)readShort();
        short startIndex = (short)readShort();
        short endIndex = (short)readShort();

        cellRef.flagValue = flagValue;
        cellRef.startIndex = startIndex;
        cellRef.endIndex = endIndex;

    }
    
    
    /**
     * Reads the unit type, decimals, flags and range value, then passes over every child record of
     * the block without reading it.
     */
    protected void readPICF(ChartScaleRec scaleRec){
        
        short unitType = (short)readShort();
        short decimals = (short)readShort();
        short flags = (short)readShort();
        double rangeValue = readDouble();
        
        scaleRec.unitType = unitType;
        scaleRec.decimals = decimals;
        scaleRec.setFlags(flags);
        scaleRec.rangeValue = rangeValue;
        
        // Only 4148 ends the skip, and it stays current for the caller.
        readRecord();
        while (m_nRecordType != 4148) {
            readRecord();
            
        }
    }


    /**
     * Reads the start angle, hole size and flags of a pie chart type.
     */
    protected void readPie(ThreeFieldFlagRecordB pieRec) {

        short startAngle = (short)readShort();
        short holeSize = (short)readShort();
        short flags = (short)readShort();

        pieRec.startAngle = startAngle;
        pieRec.holeSize = holeSize;
        pieRec.flags = flags;

    }


    /**
     * Reads a single explosion short.
     */
    protected void readPieFormat(LegendRecord doc) {

        short explosion = (short)readShort();

        doc.explosion = explosion;

    }


    /**
     * Reads two ints into the chart's plot growth record.
     */
    protected void readPlotGrowth(PlotGrowthRec rec) {

        int horizontal = readInt();
        int vertical = readInt();

        rec.horizontal = horizontal;
        rec.vertical = vertical;

    }


    /**
     * Reads two shorts and four ints into the position record given by the caller; a repeated
     * position record overwrites the same object.
     */
    protected void readPos(PosRec doc) {

        short anchorType = (short)readShort();
        short sizeMode = (short)readShort();
        int x = readInt();
        int y = readInt();
        int width = readInt();
        int height = readInt();

        doc.anchorType = anchorType;
        doc.sizeMode = sizeMode;
        doc.x = x;
        doc.y = y;
        doc.width = width;
        doc.height = height;

    }


    /**
     * Reads a single flags word into the radar chart type record.
     */
    protected void readRadar(SingleFlagRecordB radarRec) {

        short flags = (short)readShort();

        radarRec.flags = flags;

    }


    /**
     * Reads a single flags word into the radar area chart type record.
     */
    protected void readRadarArea(SingleFlagRecord doc) {

        short flags = (short)readShort();
        doc.flags = flags;

    }


    /**
     * Reads two shorts into the chart's SclRec.
     */
    protected void readSCL(SclRec rec) {

        short type = (short)readShort();
        short value = (short)readShort();

        rec.type =  type;
        rec.value = value;

    }


    /**
     * Sets the sheet index used by later number and label records; it stays until the next SIIndex
     * record.
     */
    protected void readSIIndex() {

        // The short is sign-extended, so a raw 0xFFFF becomes -1.
        sheetIndex = (short)readShort();

    }


    /**
     * Reads an id and size, then flags applied through setFlags.
     */
    protected void readScatter(FlagGroupRecord scatterRec) {

        short id = (short)readShort();
        short size = (short)readShort();
        short flags = (short)readShort();

        scatterRec.id = id;
        scatterRec.size =  size;
        scatterRec.setFlags(flags);

    }


    /**
     * Reads six shorts in fixed order into the DataPointRecord fields.
     */
    protected void readSecondBegin(DataPointRecord doc) {

        short seriesIndex = (short)readShort();
        short pointIndex = (short)readShort();
        short xValue = (short)readShort();
        short yValue = (short)readShort();
        short bubbleSize = (short)readShort();
        short flags = (short)readShort();

        doc.seriesIndex = seriesIndex;
        doc.pointIndex = pointIndex;
        doc.xValue = xValue;
        doc.yValue = yValue;
        doc.bubbleSize = bubbleSize;
        doc.flags = flags;

    }


    /**
     * Same six-short layout as readSecondBegin, stored in a SecondEndRec.
     */
    protected void readSecondEnd(SecondEndRec doc) {
        
        short seriesIndex = (short)readShort();
        short pointIndex = (short)readShort();
        short xValue = (short)readShort();
        short yValue = (short)readShort();
        short bubbleSize = (short)readShort();
        short flags = (short)readShort();
    
        doc.seriesIndex = seriesIndex;
        doc.pointIndex = pointIndex;
        doc.xValue = xValue;
        doc.yValue = yValue;
        doc.bubbleSize = bubbleSize;
        doc.flags = flags;

    }


    /**
     * Reads the error type, direction and end cap bytes, one padding byte, the amount, and a flags
     * short.
     */
    protected void readSerAuxErrBar(ScaleRecord doc) {

        byte errorType = (byte)readByte();
        byte direction = (byte)readByte();
        boolean endCap = (byte)readByte() == 0x1 ? true : false;
        // One byte between the end cap and the amount is skipped.
        skip(1);
        double amount = readDouble();
        short errorFlags = (short)readShort();

        doc.errorType = errorType;
        doc.direction = direction;
        doc.endCap = endCap;
        doc.amount = amount;
        doc.errorFlags = errorFlags;

    }


    /**
     * Reads the mode and type bytes, a minimum, two flag bytes, then a maximum and a major unit.
     */
    protected void readSerAuxTrend(ChartValueRangeRec doc) {

        byte mode = (byte)readByte();
        byte type = (byte)readByte();
        
        
        double minimum = Double.NaN;
        
        // When reading the minimum raises NumberFormatException it stays NaN and reading goes on
        // with the following fields.
        try {
            minimum = readDouble();
        } catch (NumberFormatException e) {
            // keep NaN when the value cannot be read
        }
        

        // Both flags count as set only when their byte is exactly 1.
        boolean manual = (byte)readByte() == 0x1 ? true : false;
        boolean reversed = (byte)readByte() == 0x1;
        double maximum = readDouble();
        double majorUnit = readDouble();

        doc.mode = mode;
        doc.type = type;
        doc.minimum = minimum;
        doc.manual = manual;
        doc.setReversed(reversed);
        doc.maximum = maximum;
        doc.majorUnit = majorUnit;
    
    }


    /**
     * Reads a single options short.
     */
    protected void readSerFmt(ChartOptionsRec doc) {

        short options = (short)readShort();
        
        doc.options  = options;

    }


    /**
     * Reads the parent series index.
     */
    protected void readSerParent(SerParentRec doc) {

        short pIndex = (short)readShort();
        
        doc.parentIndex = pIndex;

    }


    /**
     * Reads the chart group index into the series' legend record, which ChartData already holds.
     */
    protected void readSerToCrt(LegendInfoRecord doc) {

        short index = (short)readShort();
        
        doc.index = index;

    }


    /**
     * Reads a series block into a new ChartData: six header shorts, then data formats, text,
     * legend items, links and trend or error bar records until 4148. The series is added to
     * chartDoc as an entry only after its whole block is read.
     */
    protected void readSeries() {

        short rowFactor = (short)readShort();
        short colFactor = (short)readShort();
        short rowOffset = (short)readShort();
        short colOffset = (short)readShort();
        short rowScale = (short)readShort();
        short colScale = (short)readShort();

        ChartData doc = new ChartData(chartDoc);

        // setValues takes its arguments in a different order from the read order: row factor, row
        // offset, column factor, column offset, then the two scales.
        doc.header.setValues(rowFactor, rowOffset, colFactor, colOffset, rowScale, colScale);

        readRecord();

        while (m_nRecordType != 4148) {
            switch (m_nRecordType) {
            
                case 4102 :
                    PlotAreaModel subGroup = new PlotAreaModel(chartDoc);
                    readDataFormat(subGroup);
                    // A data format whose bounds index is -1 becomes the series-wide format; any
                    // other index is added as a per-point format.
                    if (subGroup.getBounds().getIndex() == -1)
                        doc.seriesGroup = subGroup;
                    else
                        doc.addSeries(subGroup);
                    break;
                case 4109 :
                    ChartStringRec s = new ChartStringRec();
                    this.readSeriesText(s);
                    doc.chartRecord = s;
                    break;
                case 4163 :
                    AxisItem axisItem = new AxisItem(chartDoc);
                    readLegendXn(axisItem);
                    doc.addAxis(axisItem);
                    break;
                case 4165 :
                    // The ChartData already holds the legend record, so the link is read straight
                    // into it.
                    readSerToCrt(doc.getLegend());
                    break;
                case 4170 :
                    SerParentRec serParent = new SerParentRec();
                    readSerParent(serParent);
                    doc.axisRecord = serParent;
                    break;
                case 4171 :
                    ChartValueRangeRec trend = new ChartValueRangeRec();
                    readSerAuxTrend(trend);
                    doc.legendRecord = trend;
                    break;
                case 4177 :
                    readAI(doc);
                    break;
                case 4187 :
                    ScaleRecord errBar = new ScaleRecord();
                    readSerAuxErrBar(errBar);
                    doc.labelRecord = errBar;
                    break;
                    
                default :
                
            }
            
            readRecord();
            
        }
        
        // Entries are added in stream order, and readChartRecord compares text start indexes
        // against their count.
        chartDoc.addEntry(doc);

    }


    /**
     * Reads a series axis block until 4148 and registers a ChartGroup for it. This reader takes
     * only tick, label range, line, font and number format records; other children are passed
     * over.
     */
    protected void readSeriesAxis(short arg_axisIndex, ChartGroupModel doc) {

        DisplayState minorGridLine = null;
        
        readRecord();
          
        DisplayState majorGridLine = null;
        DisplayState axisLine = null;
        ValueRec font = null;
        TickRec tick = null;
        MarkerRec labelRange = null;
            
            
        while (m_nRecordType != 4148) {
                
                switch (m_nRecordType) {
                case 4126 : 
                    tick = new TickRec();
                    readTick(tick);
                    break;
                case 4128 : 
                    labelRange = new MarkerRec();
                    readCatSerRange(labelRange);
                    break;
                case 4129 : 
                    
                    short kind = readAxisLineFormat();
                    readRecord();
                    LineFormatRec fmt = new LineFormatRec();
                    readLineFormat(fmt);
                    
                    // Only kinds 0 to 2 are kept here; a line format of kind 3 or above is read
                    // and discarded.
                    switch (kind) {
                    case 0 :
                        axisLine = new DisplayState(kind, fmt);
                        break;
                    case 1 :
                        majorGridLine = new DisplayState(kind, fmt);
                        break;
                    case 2 :
                        minorGridLine = new DisplayState(kind, fmt);
                        break;
                    default :
                    
                    }
                    
                    break;
                case 4134 : 
                    font = new ValueRec();
                    readFontx(font);
                    break;
                case 4174 : 
                    // The number format is read to stay in step with the stream, but the series
                    // axis does not keep it.
                    readIFMT(new IfmtRec());
                    break;
                default :
                
                }
                
                readRecord();
                
            }
        
            // Slots that no record filled are passed as null.
            doc.setAxis((byte)arg_axisIndex, new ChartGroup(chartDoc, arg_axisIndex, labelRange, tick, font, axisLine, majorGridLine, minorGridLine));
    
    }


    /**
     * Reads a count and then that many shorts as the point list.
     */
    protected void readSeriesList(ChartPointArrayRec listRec) {

        short count = (short)readShort();
        // A negative count gives an empty array and the loop does not run.
        short[] data = new short[Math.max(count, 0)];

        for (short i = 0; i < count; i++) {
            short s = (short)readShort();
            data[i] = s;
        }
        // The raw count is stored as read, even when it is negative.
        listRec.count = count;
        listRec.setPoints(data);

    }


    /**
     * Reads an extension flags word, then the text as a byte string for BIFF7 or Unicode for later
     * formats. The stored length is the string length cast to a byte.
     */
    protected void readSeriesText(ChartStringRec doc) {
        
        short extFlags = (short)readShort();

        String formula = isBIFF7 ? readString()
                                 : readUnicode();

        doc.extFlags = extFlags;
        doc.setLength((byte)formula.length());
        doc.setText(formula);
    
    }


    /**
     * Reads the flags short and a mode byte into the chart's style record.
     */
    protected void readShtProps(ChartBarFlagsRec doc) {

        short flags = (short)readShort();
        byte mode = (byte)readByte();

        doc.flags = flags;
        doc.mode = mode;
    
    
    }


    /**
     * Reads a single flags word applied through setFlags.
     */
    protected void readSurface(SurfaceTypeRec doc) {

        short flags = (short)readShort();
        doc.setFlags(flags);
    
    }


    /**
     * Reads the text record fields into chartOptions, then its children until 4148: string, font,
     * object link, frame, position, runs and link records. Data label children go into one shared
     * PlotGroupModel.
     */
    protected void readText(ChartSeries textDoc) {

        // Reads the current record's own fields before readRecord moves to the children.
        readTextRec(textDoc.chartOptions);
        
        
        readRecord();
        
        PlotGroupModel third = null;
        
        while (m_nRecordType != 4148) {
            
            switch (m_nRecordType) {
            // Both label record types share one PlotGroupModel, created by whichever comes first
            // and stored as errorBars.
            case 2128 : 
                if(third==null){
                    third = new PlotGroupModel(chartDoc);
                    textDoc.errorBars = third;
                }
                
                this.readDataLabelDoc(third, true);
                
                break;
            // Without a header, readDataLabelDoc starts on this 2130 record and handles it in its
            // own loop; it returns with one of its stop records current.
            case 2130 :    
                
                if(third==null){
                    third = new PlotGroupModel(chartDoc);
                    textDoc.errorBars = third;
                }
                
                this.readDataLabelDoc(third, false);
                
                break;
            case 4109 :
                
                ChartStringRec str = new ChartStringRec();
                this.readSeriesText(str);
                
                textDoc.setFormula(str);
                
                break;
            case 4134 : 
                ValueRec font = new ValueRec();
                readFontx(font);
                textDoc.indexInfo = font;
                break;
                
            case 4135 : 
                ChartFlagRec cellRef = new ChartFlagRec();
                readObjectLink(cellRef);
                textDoc.cellRef = cellRef;
                break;
            case 4146 : 
                
                LegendModel frame = new LegendModel(chartDoc);
                readFrame(frame);
                textDoc.seriesLabel = frame;
                break;
            case 4175 : 
                
                readPos(textDoc.format);
                break;
            case 4176 : 
                
                readAlRuns(textDoc);
                break;
                
            case 4177 : 
                readAI(textDoc.flags);
                break;
            default :
            
            }
            
            
            readRecord();  
            
        }
              
    }


    /**
     * The RGB value read here is also the key used to resolve the colour index.
     */
    protected void readTextRec(ChartSeriesFormatRec doc) {

        // Reads two alignment bytes, a background mode, an RGB colour, four ints of geometry,
        // flags, a colour index and two trailing shorts in fixed order.
        byte horizontalAlignment = (byte)readByte();
        byte verticalAlignment = (byte)readByte();
        short backgroundMode = (short)readShort();
        int color = readRGB();
        int x = readInt();
        int y = readInt();
        int width = readInt();
        int height = readInt();
        short flags = (short)readShort();
        short colorIndex = (short)readShort();
        short packed = (short)readShort();
        short shortB = (short)readShort();

        doc.horizontalAlignment = horizontalAlignment;
        doc.verticalAlignment = verticalAlignment;
        doc.setBackgroundMode(backgroundMode);
        doc.color = color;
        doc.x = x;
        doc.y = y;
        doc.width = width;
        doc.height = height;
        doc.readFlags(flags); 
        // The colour index is resolved from the RGB value for BIFF7 and from the stored index
        // otherwise.
        doc.colorIndex = getColorIndex(color, colorIndex);
        doc.packed = packed;
        doc.shortB = shortB;

    }


    /**
     * Reads the tick types, label position, background mode, label colour, flags, colour index and
     * rotation; the colour index goes through getColorIndex.
     */
    protected void readTick(TickRec doc) {

        byte majorType = (byte)readByte();
        byte minorType = (byte)readByte();

        byte labelPosition = (byte)readByte();
        byte backMode = (byte)readByte();

        int labelColor = readRGB();

        // Sixteen bytes between the label colour and the flags are skipped.
        skip(16);

        short flags = (short)readShort();
        short colorIndex = (short)readShort();
        short rotation = (short)readShort();

        doc.majorType = majorType;
        doc.minorType = minorType;

        doc.labelPosition = labelPosition;
        doc.backMode = backMode;

        doc.labelColor = labelColor;

        doc.setFlags(flags);
        doc.setColorIndex(getColorIndex(labelColor, colorIndex));
        doc.rotation = rotation;

    }


    /**
     * Reads a value axis block until 4148 and registers a ChartGroup for it. It works like
     * readCategoryAxis but has no label range, extension or section records.
     */
    protected void readValueAxis(short arg_axisIndex, ChartGroupModel doc) { 
        
        readRecord();
        
        AxisScale scale = null;
        IfmtRec numberFormat = null;
        TickRec tick = null;
        ValueRec font = null;
        DisplayState axisLine = null;
        DisplayState majorGridLine = null;
        DisplayState minorGridLine = null;
        DisplayState wallLine = null;
        AnchorRec areaFormat = null;
        RawDataRec frameData = null;
        FillEffectRec fillEffect = null;
        ChartScaleRec picture = null;
        
        // A later record of the same type replaces an earlier one; the loop leaves 4148 current
        // for the caller.
        while(m_nRecordType!=4148){
            
        
            switch (m_nRecordType) {
                case 60 :
                    frameData.append(readGelFrameData());
                    break;
                case 4106 :
                    areaFormat = new AnchorRec();
                    readAreaFormat(areaFormat);
                    
                    break;
                case 4126 :
                    
                    tick = new TickRec();
                    readTick(tick);
                    break;
                case 4127 :                  
                    scale = new AxisScale();
                    readValueRange(scale);
                    break;
                case 4129 :
                    short kind = readAxisLineFormat();
                    readRecord();
                    LineFormatRec fmt = new LineFormatRec();
                    readLineFormat(fmt);
                    
                    switch (kind) {
                    case 0 :
                        axisLine = new DisplayState(kind, fmt);
                        break;
                    case 1 :
                        majorGridLine = new DisplayState(kind, fmt);
                        break;
                    case 2 :
                        minorGridLine = new DisplayState(kind, fmt);
                        break;
                    case 3 :
                        wallLine = new DisplayState(kind, fmt);
                        break;
                    default :
                    
                    }
                    
                    break;
                case 4134 :
                    font = new ValueRec();
                    readFontx(font);
                    break;
                case 4156 :
                    picture = new ChartScaleRec();
                    readPICF(picture);
                    break;
                case 4174 :
                    numberFormat = new IfmtRec();
                    readIFMT(numberFormat);
                    break;
                case 4198 :
                    if (frameData == null) frameData = new RawDataRec();
                    frameData.append(readGelFrameData());
                    break;
                default :
            
                }
                
                
                readRecord();
                
            }
            
            // Frame bytes that may span several records become one fill effect once the block is
            // done.
            if (frameData != null) {
                fillEffect = new FillEffectRec();
                readFillEffectFormat(fillEffect, frameData);
            }
            
            // Slots that no record filled are passed as null.
            doc.setAxis((byte)arg_axisIndex,
                    new ChartGroup(chartDoc, arg_axisIndex, scale, numberFormat, tick, font, axisLine, majorGridLine, minorGridLine, wallLine, areaFormat, fillEffect, picture));

    }


    /**
     * Reads five doubles and a flags word; the fifth double is stored as crossesAt.
     */
    protected void readValueRange(AxisScale rec) {

        double minimum = readDouble();
        double maximum = readDouble();
        double majorUnit = readDouble();
        double minorUnit = readDouble();
        double setValue = readDouble();
        short flags = (short)readShort();
        
        rec.min = minimum;
        rec.max = maximum;
        rec.majorUnit = majorUnit;
        rec.minorUnit = minorUnit;
        rec.crossesAt = setValue;
        rec.setFlags(flags);

    }


    /**
     * Copies up to length bytes from the current read offset without moving it. The end is bounded
     * both by the record (m_nRecordLength + 4) and by the buffer. Example: record length 100,
     * offset 12, requested 200 gives 92 bytes; a negative request gives none.
     */
    protected byte[] readWrapGelFrameData(short length) {
        
        // Space left between the read offset and the end of the record body or of the buffer,
        // whichever comes first.
        int available = Math.min(m_nRecordLength + 4, m_bBuf.length) - m_nOffset;
        // Clamps the request into [0, available] so arraycopy never reads past either bound.
        int size = Math.max(0, Math.min(length, available));
        byte[] data = new byte[size];
        System.arraycopy(m_bBuf, m_nOffset, data, 0, data.length);
        return data;
    }


    /**
     * Same six-short layout as readSecondBegin, stored in a TextRecord.
     */
    protected void readWrapperBegin(TextRecord doc) {

        short seriesIndex = (short)readShort();
        short pointIndex = (short)readShort();
        short xValue = (short)readShort();
        short yValue = (short)readShort();
        short bubbleSize = (short)readShort();
        short flags = (short)readShort();

        doc.seriesIndex = seriesIndex;
        doc.pointIndex = pointIndex;
        doc.xValue = xValue;
        doc.yValue = yValue;
        doc.bubbleSize = bubbleSize;
        doc.flags = flags;

    }
    /**
     * Same six-short layout, stored in a DataLabelRecord.
     */
    protected void readWrapperEnd(DataLabelRecord doc) {

        short seriesIndex = (short)readShort();
        short pointIndex = (short)readShort();
        short xValue = (short)readShort();
        short yValue = (short)readShort();
        short bubbleSize = (short)readShort();
        short flags = (short)readShort();

        doc.seriesIndex = seriesIndex;
        doc.pointIndex = pointIndex;
        doc.xValue = xValue;
        doc.yValue = yValue;
        doc.bubbleSize = bubbleSize;
        doc.flags = flags;

    }

    /**
     * Same six-short layout, stored in a SeriesLinkRecord.
     */
    protected void readWrapperParent(SeriesLinkRecord doc) {

        short seriesIndex = (short)readShort();
        short pointIndex = (short)readShort();
        short xValue = (short)readShort();
        short yValue = (short)readShort();
        short bubbleSize = (short)readShort();
        short flags = (short)readShort();

        doc.seriesIndex = seriesIndex;
        doc.pointIndex = pointIndex;
        doc.xValue = xValue;
        doc.yValue = yValue;
        doc.bubbleSize = bubbleSize;
        doc.flags = flags;

    }


    /**
     * Reads a record that wraps another chart record; the wrapped record is
     * applied to the label's text, frame or gel frame data.
     */
    protected void readWrapperRec(PlotGroupModel doc, WrapperRec base) {

        // Reads the outer record type and size, then the wrapped record's type and length, and
        // reads the wrapped fields straight from the same buffer into the matching part of the
        // label.
        short type = (short)readShort();
        short size = (short)readShort();
        base.type = type;
        base.size = size;
        
        // The target text is chartGroupRef, or else the label model's labelFormat; the frame is
        // that text's seriesLabel. Either may still be null.
        ChartSeries textDoc = doc.chartGroupRef;
        DataLabelModel labelDoc = doc.labelInfo;
        if(textDoc==null&&labelDoc!=null){
            textDoc = labelDoc.labelFormat;
        }
        
        LegendModel frameDoc = null;
        if(textDoc==null){
            frameDoc = null;
        }else{
            frameDoc = textDoc.seriesLabel;
        }
        
        // Frame bytes collected by earlier wrapper records of this label; readDataLabelDoc turns
        // them into a fill effect after its loop.
        RawDataRec frameData = doc.gridInfo;
        
        
        
        // The wrapped record's type and length follow the outer header, and the wrapped fields
        // come straight after them.
        short wrappedType = (short)readShort();
        short recordLength = (short)readShort();
        // Wrapped records of any type not listed are read only as far as the header.
        switch (wrappedType) {
            // Type 60 appends to the existing frame data, so it expects an earlier wrapped 4198 to
            // have created it.
            case 60 :
                frameData.append(this.readWrapGelFrameData(recordLength));
                break;
            case 4103 :
                readLineFormat(frameDoc.legendText);
                break;
            case 4106 :
                readAreaFormat(frameDoc.legendFill);
                break;
            case 4109 :
                ChartStringRec str = new ChartStringRec();
                this.readSeriesText(str);
                    
                textDoc.setFormula(str);
                
                break;
            case 4132 :
                
                if(labelDoc==null){
                    // A default text record creates the label model when none exists and stores it
                    // in labelInfo.
                    labelDoc = new DataLabelModel(chartDoc);
                }
                
                this.readDefaultTextRec(labelDoc.labelRecord);
                
                doc.labelInfo = labelDoc;
                    
                break;
            case 4133 :
                
                // A text record creates the text when none exists. It attaches to the label model
                // when there is one, otherwise it becomes chartGroupRef, so later wrapped records
                // find it.
                if(textDoc==null){
                    textDoc = new ChartSeries(chartDoc);
                    if(labelDoc!=null){
                        labelDoc.labelFormat = textDoc;
                    }else{
                        doc.chartGroupRef = textDoc;
                    }
                }
                
                
                readTextRec(textDoc.chartOptions);
                    
                
                break;
            case 4134 :
                ValueRec font = new ValueRec();
                readFontx(font);
                    
                textDoc.indexInfo = font;
                break;
            case 4135 :
                
                ChartFlagRec cellRef = new ChartFlagRec();
                
                this.readObjectLink(cellRef);
                textDoc.cellRef = cellRef; 
                    
                break;
            case 4146 :
                // A frame record creates the frame on the current text when none exists; only the
                // frame record fields are read here.
                if(frameDoc==null){
                    frameDoc = new LegendModel(chartDoc);
                    textDoc.seriesLabel = frameDoc;
                }
                readFrameRec(frameDoc.legendRecord);
                break;  
            case 4156 :                
                ChartScaleRec picture = new ChartScaleRec();
                
                readPICF(picture);
                frameDoc.titleExtra = picture;
                break;
            case 4175 :
                readPos(textDoc.format);
                break;
            case 4176 :
                this.readAlRuns(textDoc);
                break;
            case 4177 :
                this.readAI(textDoc.flags);
                break;
            case 4198 :
                // The first wrapped 4198 creates doc.gridInfo; later 4198 and 60 records append to
                // it.
                if (frameData == null) {
                    frameData = new RawDataRec(); 
                    doc.gridInfo = frameData;
                }
                frameData.append(this.readWrapGelFrameData(recordLength));
                break; 
            default :   
            
            }
        
    
    }

    /**
     * Stores the value in chartShapeOBJID; no parse step reads it.
     */
    public void setChartShapeOBJID(int chartShapeOBJID) {
        this.chartShapeOBJID = chartShapeOBJID;
    }
}
