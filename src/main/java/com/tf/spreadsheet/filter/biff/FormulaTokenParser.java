/*
 * Converts a BIFF formula token stream into an internal token byte array. One of the three parse
 * entry points sets the source buffer, cursor, record length and end limit, and then parseTokens
 * copies each token, rewriting its operands into wider or remapped forms. Output starts at
 * position 2 so that the token length can be written at offset 0 once the main list is done. Array
 * and memArea tokens queue markers in pendingTokens, and their extra data, which follows the token
 * list, is read afterwards in the same order. NameX and BIFF8 3D tokens also register tables,
 * ranges and entries in the document's sheetTable and sheetSet, so parsing changes the document
 * beyond the returned bytes.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.FormulaTokenClass;
import com.tf.spreadsheet.filter.FormulaParser;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * BIFF 수식 토큰을 읽어 내부 수식 토큰 바이트 배열로 변환한다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FormulaTokenParser extends FormulaParser {

    /**
     * Receives the table, range and entry registrations made by NameX and BIFF8 3D reference
     * tokens; the sheet constructor takes it from book.getBook().
     */
    protected SpreadsheetDocument document;
    /**
     * Set to true by parseSharedFormula and to false by parseFormula and parseStandalone.
     */
    private boolean sharedMode;
    /**
     * Selects the BIFF8 layout: wider Name, NameX and 3D operands, relative flags kept in the row
     * word, and one-byte columns as read by readCol.
     */
    boolean biff8;
    /**
     * Compared with a NameX token's sheet index minus one to decide whether the name belongs to
     * this sheet's table.
     */
    int sheetIndex = -1;
    /**
     * NameX lookup table: the token's one-based name index minus one selects an Integer here
     * (other sheets) or in refList (this sheet), and that Integer becomes the written index.
     */
    ArrayList nameList = new ArrayList();
    ArrayList refList = new ArrayList();
    /**
     * Indexed by one-based extern sheet numbers minus one; each Integer is a position in
     * document.sheetSet that registerArea looks up.
     */
    public ArrayList indexList = new ArrayList();
    
    /**
     * Markers for array and memArea tokens in token order, so that their extra data after the
     * token list is parsed in the same order; cleared after a successful parse and when an array
     * constant fails.
     */
    private List pendingTokens;
    /**
     * Compared by reference in parseTokens, which works because only these two constants are ever
     * added to pendingTokens.
     */
    private static final String REGION = "region";
    private static final String ARRAY  = "array";
    /**
     * Sheet given to the sheet-level constructor; the document constructor leaves it null.
     */
    private Sheet book;

    /**
     * Ctor.
     * @param document 이름들을 등록하는 문서 객체
     * @param biff8 biff8인가?
     */
    public FormulaTokenParser(SpreadsheetDocument document, boolean biff8) {
        this.document = document;
        this.biff8 = biff8;
        // Room for three pending markers; the list grows if a formula has more.
        pendingTokens = new ArrayList(3);
    }


    /**
     * 시트에 속한 이름에 대한 토큰 파싱
     * @param book 문서 객체를 가져올 시트
     * @param biff8 biff8인가?
     */
    public FormulaTokenParser(Sheet book, boolean biff8) {
        this.biff8 = biff8;
        this.book = book;
        // Names parsed for a sheet register into the document that owns that sheet.
        document = book.getBook();
        pendingTokens = new ArrayList(3);        
    }


    /**
     * 문자열을 읽어 UTF-16LE 바이트 길이와 바이트를 기록한다.
     * @param offset 길이 바이트 다음에 건너뛸 바이트 수 (biff8이 아닐 때만 사용)
     */
    private void ensureCapacity(int offset) {
        int len;
        // BIFF8 string: a one-byte length and then that many bytes through readString; the output
        // gets a two-byte UTF-16LE byte count and then the bytes, e.g. "ab" writes 4 followed by
        // four bytes.
        if (biff8) {
            len = readByte();
            String str = readString(len);
            try{
                byte[] buf = str.getBytes("UTF-16LE");
                writeShort((short) buf.length);
                writeBytes(buf);
            } catch(UnsupportedEncodingException e){
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e); //$NON-NLS-1$
            }
            // For an empty string, both the input cursor and the output position step back one
            // byte.
            if (len == 0) {
                m_nOffset--;
                pos--;
            }
        } else {
            // In the other layout the length byte is followed by offset bytes (1 for array string
            // items, 0 for string tokens) before readUnicode reads the characters.
            len = readByte();
            skip(offset);
            String str = readUnicode(len);
            try{
                byte[] buf = str.getBytes("UTF-16LE");                
                writeShort((short) buf.length);
                writeBytes(buf);
            } catch(UnsupportedEncodingException e){
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e); //$NON-NLS-1$
            }
        }
    }
    

    /** 
     * 2바이트 값 두 개를 읽어 각각 4바이트로 기록한다.
     */
    private void copyIndexPair() {
        // Used for tokens 0x01 and 0x02: each two-byte value is written as four bytes, so a 4-byte
        // operand becomes 8.
        int idx = readShort();
        int cpIdx = readShort();
        writeInt(idx);
        writeInt(cpIdx);
    }
    
    
    /**
     * 오프셋 값을 읽고 그 자리를 패치 대상으로 등록한다.
     */
    private final void copyShortRef() {
        // The two-byte operand is a byte distance counted from the input position just after it.
        int offset = readShort();
       
        int start = m_nOffset;
        int patchStart = pos;
        // A zero placeholder is written now, and addPatch records the source position offset +
        // start with the output positions, e.g. an offset of 10 read with the cursor then at 50
        // registers source position 60.
        writeShort((short) 0);
        addPatch(offset + start, pos, patchStart);
    }
    
    
    /**
     * List of Formula Tokens와 List of Extra Tokens를 차례로 파싱함.
     * @return 변환된 토큰 바이트 배열, 실패시 null.
     */
    private byte[] parseTokens() {
        
        byte[] result = null;
        
        boolean bSuccess = true;
        // Loops while isNotEOF holds; each pass copies one token id into lastByte and then handles
        // its operands by token kind.
        while (isNotEOF()) {
            try {
                copyByte();  // token copy

                // Operators, no-operand tokens and ids 0x15 and 0x16 carry nothing beyond the id.
                if (FormulaTokenClass.isOperator(lastByte)
                    || FormulaTokenClass.isNoOperandToken(lastByte)) {
                    // size : 0 copy
                } else if (lastByte == 0x15 || lastByte == 0x16) {
                    // size : 0 copy
                } else if (lastByte == 0x01) {
                    copyIndexPair(); // alExp에 해당
                } else if (lastByte == 0x02) {
                    copyIndexPair(); // alTb에 해당
                } else if (lastByte == 0x1c || lastByte == 0x1d) {
                    // Ids 0x1c and 0x1d have one operand byte, 0x18 has five and 0x1f has eight,
                    // all copied unchanged.
                    copyBytes(1);
                } else if (lastByte == 0x17) {
                    // StringElement copy
                    ensureCapacity(0);
                } else if (lastByte == 0x18) { // size : 5
                    copyBytes(5);
                } else if (lastByte == 0x1f) { // size : 8
                    copyBytes(8);
                } else if (FormulaTokenClass.hasTwoByteOperand(lastByte) || lastByte == 0x1e) {
                    // size : 2
                    copyBytes(2);
                } else if (FormulaTokenClass.hasThreeByteOperand(lastByte)) {
                    copyBytes(3);
                } else if (lastByte == 0x19) { // attr
                    // attr token: the option byte is copied first and chooses how the rest is
                    // read.
                    int ops = readByte();
                    writeByte((byte) ops);
                    
                    // Option 0x02: a single two-byte distance becomes a zero placeholder
                    // registered for patching, as in copyShortRef.
                    if (ops == 0x02) {
                        int offset = readShort();
                        int start = m_nOffset;
                        int patchStart = pos;
                        writeShort((short) 0);
                        addPatch(offset + start, pos, patchStart);
                    } else if (ops == 0x04) {
                        // Option 0x04: a jump table of count+1 distances, all measured from the
                        // input position after the count; e.g. count 2 writes three placeholders,
                        // registered with patchPos stepping by 2 from patchStart.
                        int count = readShort();
                        writeShort((short) count);
                        int start = m_nOffset;
                        int patchStart = pos;
                        int patchPos = patchStart;
                        for (int i = 0; i <= count; i++) {
                            addPatch(readShort() + start, patchStart, patchPos);
                            patchPos += 2;
                            writeShort((short) 0);
                        }
                    } else if (ops == 0x08) {
                        // Option 0x08: the stored value plus one is the distance, registered with
                        // the extra true argument.
                        int len = readShort() + 1;
                        int start = m_nOffset;
                        int patchStart = pos;
                        writeShort((short) 0); 
                        addPatch(len + start, pos, patchStart, true);
                    } else {
                        // Any other option has a two-byte operand copied unchanged.
                        copyBytes(2);
                    }
                } else if (FormulaTokenClass.isName(lastByte)) {
                    // Name token: only the two-byte index is kept, and the trailing 12 (BIFF8) or
                    // 2 bytes are dropped.
                    int idx = readShort();
                    skip(biff8 ? 12 : 2);
                    writeShort((short) idx);
                } else if (FormulaTokenClass.isNameX(lastByte)) {
                    // NameX token: a sheet index, then a one-based name index made zero-based,
                    // with the padding around it skipped.
                    int sheetIdx = readShort();
                    skip(biff8 ? 8 : 0);
                    int idx = readShort() - 1;
                    skip(biff8 ? 12 : 2);
                    if (biff8) {
                        int bookIdx;
                        // 0xFFFE refers to this workbook's own table; otherwise a new SheetTable
                        // is added, marked shared when the sheet index minus one equals sheetIndex
                        // and temporary otherwise, and the name index is remapped through refList
                        // or nameList.
                        if (sheetIdx == 0xFFFE) {
                            bookIdx = document.sheetTable.getSelfIndex();
                        } else {
                            if (sheetIdx - 1 == sheetIndex) {
                                SheetTable id = new SheetTable(document);
                                id.shared = true;
                                bookIdx = document.sheetTable.addSheet(id);
                                idx = ((Integer) refList.get(idx)).intValue();
                            } else { // 매핑된 외부링크 번호를 찾는다.
                                SheetTable id = new SheetTable(document);
                                id.temporary = true;
                                bookIdx = document.sheetTable.addSheet(id);
                                idx = ((Integer) nameList.get(idx)).intValue();
                            }
                        }
                        // The written sheet index is replaced by a range over the chosen table
                        // with both tabs set to 0xFFFE.
                        sheetIdx = document.sheetSet.addRange(bookIdx, 0xFFFE, 0xFFFE);
                    }
                    writeShort((short) sheetIdx);
                    writeShort((short) idx);
                } else if (FormulaTokenClass.isRef(lastByte) 
                    || FormulaTokenClass.isRefN(lastByte)
                    || FormulaTokenClass.isRefErr(lastByte)) { // ref 
                    // 2D reference: in BIFF8, bits 15 and 14 of the row word flag a relative row
                    // and column and the row keeps its low 14 bits, e.g. 0xC005 gives row 5 with
                    // both flags 1; in the other layout the same bits come from the column word.
                    int row = readRow();
                    int col = readCol();
                    int rowRel = 0, colRel = 0;
                    if (biff8) {
                        rowRel = (0x8000 & row) >> 15;
                        colRel = (0x4000 & row) >> 14;
                        row = row & 0x3FFF;
                    } else {
                        rowRel = (0x8000 & col) >> 15;
                        colRel = (0x4000 & col) >> 14;
                        col = col & 0x3FFF;
                    }
                    writeRowRef(row, rowRel);
                    writeColRef(col, colRel);
                } else if (FormulaTokenClass.isRef3d(lastByte) || FormulaTokenClass.isRefErr3d(lastByte)) {
                    // ref3d
                    copyRef3d();
                } else if (FormulaTokenClass.isArea(lastByte)
                    || FormulaTokenClass.isAreaN(lastByte) || FormulaTokenClass.isAreaErr(lastByte)) { //area
                    // Area: the same flag extraction as the single reference, for both corners;
                    // both rows are written first, then both columns.
                    int rowF = readRow();
                    int rowL = readRow();
                    int colF = readCol();
                    int colL = readCol();
                    int rowRelF = 0, rowRelL = 0, colRelF = 0, colRelL = 0;
                    if (biff8) {
                        rowRelF = (0x8000 & rowF) >> 15;
                        colRelF = (0x4000 & rowF) >> 14;
                        rowRelL = (0x8000 & rowL) >> 15;
                        colRelL =  (0x4000 & rowL) >> 14;
                        rowF = rowF & 0x3FFF;
                        rowL = rowL & 0x3FFF;
                    } else {
                        rowRelF = (0x8000 & colF) >> 15;
                        colRelF = (0x4000 & colF) >> 14;
                        rowRelL = (0x8000 & colL) >> 15;
                        colRelL = (0x4000 & colL) >> 14;
                        colF = colF & 0x3FFF;
                        colL = colL & 0x3FFF;
                    }
                    writeRange(rowF, rowRelF, rowL, rowRelL);
                    writeRowColRange(colF, colRelF, colL, colRelL);
                } else if (FormulaTokenClass.isArea3d(lastByte) || FormulaTokenClass.isAreaErr3d(lastByte)) {
                    // area3d
                    copyArea3d();
                } else if (FormulaTokenClass.isArray(lastByte)) { // array
                    // Array constants live after the token list, so a marker is queued and only
                    // the seven operand bytes are copied now.
                    pendingTokens.add(ARRAY);
                    copyBytes(7);
                } else if (FormulaTokenClass.isMemNoMem(lastByte) || // start of ref mem
                            lastByte == 0x2e || lastByte == 0x6e || lastByte == 0x4e ||
                            lastByte == 0x2f || lastByte == 0x6f || lastByte == 0x4f) {
                    // Tokens matched here carry only a two-byte distance, which becomes a patch
                    // placeholder.
                    copyShortRef();
                } else if (FormulaTokenClass.isMemArea(lastByte)) { // memArea
                    // memArea: its region list lives after the token list, so a REGION marker is
                    // queued, and the four reserved input bytes become a zero int before the
                    // distance.
                    pendingTokens.add(REGION);
                    skip(4);
                    writeInt(0); // reserved
                    copyShortRef();
                } else if (FormulaTokenClass.isMemErr(lastByte)) { // memErr
                    // memErr: four bytes are copied unchanged, then the distance.
                    copyBytes(4);
                    copyShortRef();
                } else if (FormulaTokenClass.isMemNoMem(lastByte)) { // memNoMem
                    copyShortRef();
                } else if (lastByte == 0x28 || lastByte == 0x68 || lastByte == 0x48) { // memFunc
                    // memFunc ids: the reserved bytes are dropped and written as zero, then the
                    // distance.
                    skip(4); // reserved
                    writeInt(0);
                    copyShortRef();
                }
                
                // Called once per token, after its operands have been written.
                applyPatches();
            } catch (Exception e) {
                // Any exception ends the loop and makes the whole result null.
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e); //$NON-NLS-1$
                bSuccess = false;
                result = null;
                break;
            }
        } 
        
        if (bSuccess) {
            // 토큰 길이를 맨 앞에 기록한다.
            writeShortAt(0, pos - 2);
            // List of Extra Tokens
            if(pendingTokens.size() > 0) {
                // Extra data is read in marker order; a REGION reads a two-byte count and then
                // that many areas, decoded like area tokens, but only while m_nOffset is below
                // count.
                for(int idx = 0; idx < pendingTokens.size(); idx++) {
                    if(pendingTokens.get(idx) == REGION) {
                        if (m_nOffset < count) {
                            int refcnt = readShort();
                            writeShort((short) refcnt);
                            
                            for (int i = 0; i < refcnt; i++) {
                                int rowF = readRow();
                                int rowL = readRow();
                                int colF = readCol();
                                int colL = readCol();
                                int rowRelF = 0, rowRelL = 0, colRelF = 0, colRelL = 0;
                                if (biff8) {
                                    rowRelF = (0x8000 & rowF) >> 15;
                                    colRelF = (0x4000 & rowF) >> 14;
                                    rowRelL = (0x8000 & rowL) >> 15;
                                    colRelL =  (0x4000 & rowL) >> 14;
                                    rowF = rowF & 0x3FFF;
                                    rowL = rowL & 0x3FFF;
                                } else {
                                    rowRelF = (0x8000 & colF) >> 15;
                                    colRelF = (0x4000 & colF) >> 14;
                                    rowRelL = (0x8000 & colL) >> 15;
                                    colRelL = (0x4000 & colL) >> 14;
                                    colF = colF & 0x3FFF;
                                    colL = colL & 0x3FFF;
                                }
                                writeRange(rowF, rowRelF, rowL, rowRelL);
                                writeRowColRange(colF, colRelF, colL, colRelL);
                            }
                        }
                    } else {
                        // An array marker for which parseArrayConstant fails makes the whole parse
                        // return null.
                        bSuccess = parseArrayConstant();
                        if (!bSuccess) {
                            pendingTokens.clear();
                            return null;
                        }
                    }
                }
            }
            // The result is trimmed to the pos bytes written, including the two-byte length
            // header.
            result = new byte[pos];
            System.arraycopy(buffer, 0, result, 0, pos);
            
            pendingTokens.clear();
        }
        
        return result;
    }

    
    /**
     * 두 행 참조를 차례로 기록한다.
     * @param rowFrom 시작 행
     * @param left 시작 행의 플래그
     * @param rowTo 끝 행
     * @param right 끝 행의 플래그
     */
    protected final void writeRange(int rowFrom, int left, int rowTo, int right) {
        writeRowRef(rowFrom, left);
        writeRowRef(rowTo, right);
    }
    
    
    /**
     * Formula Token Array(defined name)를 파싱세팅한다.
     * @param bytes 원본 바이트 배열
     * @return 변환된 토큰 바이트 배열, 실패시 null.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public final byte[] parseFormula(byte[] bytes, int offset, int length) {
        m_bBuf = bytes;
        m_nOffset = offset;
        m_nRecordLength = length;
        
        // Output starts at 2, leaving room for the token length written at offset 0 after the main
        // list.
        pos = 2;
        // count bounds the extra-data reads at the record length plus four.
        count = m_nRecordLength + 4;
        
        // The leading two-byte size gives the end of the token list: the size plus the offset plus
        // the two bytes of the size field itself.
        limit = readShort() + offset + 2;
        sharedMode = false;
        
        return parseTokens();
    }
    
    
    /**
     * Shared Formula Token Array를 파싱세팅한다.
     * @param bytes 원본 바이트 배열
     * @param baseOffset 수식 시작 위치
     * @param baseLength 수식 길이
     * @param offset list of extra token data 시작 위치
     * @param length list of extra token data 길이
     * @return 변환된 토큰 바이트 배열, 실패시 null.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public final byte[] parseSharedFormula(byte[] bytes,
                                     int baseOffset,
                                     int baseLength,
                                     int offset,
                                     int length) {
        m_bBuf = bytes; // 전체 버퍼
        m_nOffset = baseOffset;
        m_nRecordLength = baseLength;
        
        pos = 2;
        count = m_nRecordLength + 4;
        // The token list ends at offset + baseOffset + length, since m_nOffset still holds
        // baseOffset here.
        limit = offset + m_nOffset + length;
        
        sharedMode = true;
        
        return parseTokens();
    }
    
    
    /**
     * 행인덱스를 기록한다. 플래그가 1이면 최상위 비트를 세운다.
     * @param row9 행인덱스
     * @param flag 플래그
     */
    protected final void writeRowRef(int row9, int flag) {
        // Sets bit 31 when isOne(flag) holds, e.g. relative row 5 becomes 0x80000005.
        if (isOne(flag)) {
            row9 = (0x80000000 | row9);
        }
        writeInt(row9);
    }
    
    
    /**
     * 열인덱스를 기록한다. 플래그가 1이면 최상위 비트를 세운다.
     * @param col8 열인덱스
     * @param flag 플래그
     */
    protected final void writeColRef(int col8, int flag) {
        // Same marking as writeRowRef, applied to columns.
        if (isOne(flag)) {
            col8 = (0x80000000 | col8);
        }
        writeInt(col8);
    }
    
    
    // 배열 상수를 복사한다.
    private boolean parseArrayConstant() {
        
        boolean bSuccess = true;
        
        // Skipped when no input remains before count, which leaves bSuccess true.
        if (m_nOffset < count) { //칼럼수: 1바이트, 로우카운트: 2바이트, 아이템수n = 칼럼x로우
            int cols = readByte();
            int rows = readShort();
            
            // Outside BIFF8 the stored counts are one less than the real ones, so they are raised
            // by one; e.g. stored 2 and 0 mean 3 columns and 1 row.
            if(!biff8) {
                cols++;
                rows++;
            }
            
            // A zero count fails the constant; in BIFF8 a stored zero reaches this check.
            if(cols == 0 || rows == 0) {
                return false;
            }
            
             // The output stores the counts minus one, e.g. 3 columns and 1 row write 2 and 0.
             writeByte((byte) (cols - 1));
             writeShort((short) (rows - 1));
            
            for (int i = 0; i < cols; i++) {
                for (int j = 0; j < rows; j++) {
                    // Item types 0x00, 0x01, 0x04 and 0x10 have eight data bytes; 0x02 is a string
                    // with one extra byte after its length outside BIFF8; other types write
                    // nothing after their type byte is read.
                    int type = readByte();
                    if (type == 0x00 || type == 0x01 || type == 0x04 || type == 0x10) {
                        // 8바이트 값
                        writeByte((byte) type);
                        copyBytes(8);
                    } else if (type == 0x02) {
                        // 문자열
                        writeByte((byte) type);
                        ensureCapacity(1);
                    }
                }
            }
        }
        
        return bSuccess;
    }


    /**
     * 외부 시트 참조를 등록하고 그 인덱스를 반환한다.
     * @param ifExtSht 외부 시트 인덱스
     * @param firstTab 첫번째 시트의 인덱스
     * @param lastTab 마지막 시트의 인덱스
     * @return 등록된 항목의 인덱스
     */
    protected final int registerArea(int ifExtSht, int firstTab, int lastTab) {
        
        ExternSheetEntry extSheet = null;
        
        // A high byte of 0xFF, e.g. 0xFFFE, means this workbook: its own table index is used with
        // the tabs as given.
        if((ifExtSht & 0xFF00) == 0xFF00){
            // 상위 바이트가 0xFF인 경우
            ifExtSht = document.sheetTable.getSelfIndex();
            extSheet = new ExternSheetEntry(ifExtSht, firstTab, lastTab);
        }else{
            // Otherwise ifExtSht and lastTab are both one-based positions in indexList; the
            // entries they select supply the first sheets of the tab range, and the second entry
            // supplies the supbook index.
            int idx = ((Integer)indexList.get(ifExtSht - 1)).intValue();
            firstTab = ((ExternSheetEntry)document.sheetSet.getEntry(idx)).firstSheet;
            
            idx = ((Integer)indexList.get(lastTab - 1)).intValue();
            ExternSheetEntry entry2 = ((ExternSheetEntry)document.sheetSet.getEntry(idx));
            lastTab =entry2.firstSheet;
            extSheet = new ExternSheetEntry(entry2.getSupBookIndex(), firstTab, lastTab);
        }
        
        // Returns the position that addEntry assigns, which the 3D token writes as its two-byte
        // index.
        return document.sheetSet.addEntry(extSheet);
    }
    
    
    /**
     * 3D 셀 참조를 복사한다.
     */
    protected void copyRef3d() {
        int idxAry = 0;
        int rowRel = 0, colRel = 0;
        int col = 0, row = 0;
        
        if (biff8) {
            // BIFF8: an extern sheet index, eight reserved bytes, the first and last tab, then row
            // and column; the flags come from the row word, and the column is used as read.
            int ixti = readShort();
            skip(8); // reserved
            int firstTab = readShort();
            int lastTab = readShort();
            int rowRaw = readRow();
            int colRaw = readCol();
            rowRel = (0x8000 & rowRaw) >> 15;
            colRel = (0x4000 & rowRaw) >> 14;
            row = rowRaw & 0x3FFF;
            col = colRaw;
            
            idxAry =  registerArea(ixti, firstTab, lastTab);
        } else {
            // Other layout: the two-byte value is written as is, and the flags sit in the column
            // word, whose low eight bits are the column.
            idxAry = readShort(); // Table number (0-based index)
            
            row = readRow(); //row
            int colRaw = readCol(); //col
            rowRel = (0x8000 & colRaw) >> 15;
            colRel = (0x4000 & colRaw) >> 14;
            col = (0x00FF & colRaw);
        }
        
        // Output: a two-byte sheet reference, then a four-byte row and a four-byte column.
        writeShort((short) idxAry);
        writeRowRef(row, rowRel);
        writeColRef(col, colRel);
    }
    

    /**
     * 3D 지시자, Row1, Row2, Col1, Col2를 복사한다.
     */
    protected void copyArea3d() {
        int idxAry = 0;
        int rowRel0 = 0, colRel0 = 0, rowRel1 = 0, colRel1 = 0, row0 = 0, col0 = 0, row1 = 0, col1 = 0;
        
        if (biff8) {
            // Same layout as copyRef3d, but with two rows and then two columns.
            int ixti = readShort();
            skip(8); // reserved
            int firstTab = readShort();
            int lastTab = readShort();
            int rowRaw0 = readRow();
            int rowRaw1 = readRow();
            col0 = readCol();
            col1 = readCol();
            rowRel0 = (0x8000 & rowRaw0) >> 15;
            colRel0 = (0x4000 & rowRaw0) >> 14;
            rowRel1 = (0x8000 & rowRaw1) >> 15;
            colRel1 =  (0x4000 & rowRaw1) >> 14;
            row0 = rowRaw0 & 0x3FFF;
            row1 = rowRaw1 & 0x3FFF;
            idxAry =  registerArea(ixti, firstTab, lastTab);
        } else {
            idxAry = readShort();
            row0 = readRow();
            row1 = readRow();
            col0 = readCol();
            col1 = readCol();
            rowRel0 = (0x8000 & col0) >> 15;
            colRel0 = (0x4000 & col0) >> 14;
            rowRel1 = (0x8000 & col1) >> 15;
            colRel1 = (0x4000 & col1) >> 14;
            col0 = (0x00FF & col0);
            col1 = (0x00FF & col1);
        }
        
        writeShort((short) idxAry);
        writeRange(row0, rowRel0, row1, rowRel1);
        writeRowColRange(col0, colRel0, col1, colRel1);
    }
    
    
    /**
     * 두 열 참조를 차례로 기록한다.
     */
    protected final void writeRowColRange(int colFrom, int left, int colTo, int right) {
        writeColRef(colFrom, left);
        writeColRef(colTo, right);
    }

    
    /**
     * 바이트 배열 전체를 수식 토큰으로 파싱한다.
     * @param bytes 원본 바이트 배열
     * @return 변환된 토큰 바이트 배열, 실패시 null.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public final byte[] parseStandalone(byte[] bytes) {
        // The whole array is a token list with no size field: reading starts at 0 and stops at its
        // end.
        m_bBuf = bytes;
        m_nOffset = 0;
        m_nRecordLength = bytes.length;
        
        pos = 2;
        limit = bytes.length;
        sharedMode = false;
        
        return parseTokens();
    }
    
    
    /**
     * biff8 플래그에 따라 열을 1바이트 또는 2바이트로 읽는다.
     */
    @Override
    public int readCol() {
        // In BIFF8 columns come from one byte here; other layouts read two.
        return biff8 ? readByte() : readShort(); // Col
    }

    
    /**
     * 행을 2바이트로 읽고, 음수이면 로그를 남긴다.
     */
    @Override
    public int readRow() {
        // A negative value is logged but still returned.
        int r = readShort(); // Row
        if (r < 0) {
            TFLog.debug(TFLog.Category.CALC, "CVFormulaParser::Row is NEGATIVE "); //$NON-NLS-1$
        }
        return r;
    }
}
