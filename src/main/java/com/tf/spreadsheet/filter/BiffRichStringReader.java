package com.tf.spreadsheet.filter;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ExternalNameToken;
import com.tf.spreadsheet.doc.ReferenceRange;
import com.tf.spreadsheet.doc.text.TextRun;

import java.io.UnsupportedEncodingException;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class BiffRichStringReader extends ByteRecordReader {
    
    /**
     * 현재 리치 스트링의 텍스트
     */
    private String m_strText;
    
    /**
     * 텍스트 런
     */
    private TextRun[] m_ayRuns;
    
    
    /**
     * read(String)를 처리한다.
     */
    private void _readRgb(boolean isHighByte, int len) {
        char[] buf = new char[len];
        int i, j;
        
        if (isHighByte) {
            for (i = j = 0; i < len*2; i += 2, j++) {
                buf[j] = (char) readShort();
            }
        } else {
            for (i = 0; i < len; i++) {
                buf[i] = (char) readByte();
            }
        }
        m_strText = new String(buf);
    }
    
    
    private int availableLength(boolean isHighByte, int len) {
        int nEndOfPart2 = m_nOffset + (isHighByte ? (len * 2) : len);
        int nEndOfPart1 = m_nRecordLength + 4;
        int nDiff2 = nEndOfPart2 - nEndOfPart1;
        return nDiff2 > 0 ? len - (isHighByte ? nDiff2 / 2 : nDiff2) : len;
    }
    
    
    private void readExtRst(int extLength) {
        int avLength = availableLength(false, extLength);
        // 이 부분은 사용하지 않으므로 버린다.
        skip(avLength);
        // 이부분이 Continue에 걸쳐있어서 다음 Continue를 읽어야한다.
        if(avLength < extLength) {
            readRecord();
            skip(extLength - avLength);
        }
    }
    
    
    /**
     * rgch를 읽는다.
     */
    private void readRgb(boolean isHighByte, int len) {
        // 놓여진 위치를 넘어가지 않도록 조절한다.
        int avLength = availableLength(isHighByte, len);
        _readRgb(isHighByte, avLength);
        // 이부분이 Continue에 걸쳐있어서 다음 Continue를 읽어야한다.
        if(avLength < len) {
            // 이전의 문자열을 백업한다.
            StringBuffer buf = new StringBuffer(m_strText);
            // 다음 Continue를 읽는다.
            readRecord();
            // 나머지 문자열을 읽는다.
            boolean bRgb = readByte() != 0;
            readRgb(bRgb, len - avLength);
            // 백업한 것과 합친다.
            m_strText = buf.append(m_strText).toString();
        }
    }

    
    /**
     * StRuns를 읽는다.
     */
    private void readStruns(int nTextLength, int cRun) {
        m_ayRuns = new TextRun[cRun];
        for (int i = 0; i < cRun; i++) {
            if (isNotEOF()) {
                readRecord();
            }
            int nFirstChar = readShort();
            int ifnt = readShort();
            // 텍스트 길이를 초과한 런은 버린다.
            if (nFirstChar > nTextLength) {
                cRun--; i--;
                if (cRun == 0) {
                    m_ayRuns = null;
                } else {
                    TextRun[] ayRuns = new TextRun[cRun];
                    System.arraycopy(m_ayRuns, 0, ayRuns, 0, cRun);
                    m_ayRuns = ayRuns;
                }
                continue;
            }
            
            // 4보다 큰 글꼴 인덱스는 1을 줄인다.
            if (ifnt > 4) {
                ifnt -= 1;
            }
            m_ayRuns[i] = new TextRun((short) nFirstChar, (short) ifnt);
        }
    }
    
    
    /**
     * ExtRst 레코드 필드 부분이 있는가?
     * @return true이면 있고, false이면 없다.
     */
    public boolean isExtStr(int optionFlag) {
        return (((optionFlag & 0xFF) & 4) >> 2) == 1;
    }
    
    
    /**
     * 2-bytes unicode인가 1-byte unicode인가?
     * @return true이면 2-bytes unicode, false이면 1-byte unicode
     */
    public boolean isHighByte(int optionFlag) {
        return (optionFlag & 0xFF & 1) == 1;
    }
    
    
    /**
     * 서식 런(cRun) 필드가 있는가?
     * @return true이면 있고, false이면 없다.
     */
    public boolean isRichStr(int optionFlag) {
        return ((optionFlag & 0xFF & 8) >> 3) == 1;
    }
    
    
    /** 
     * XLUnicodeRichExtendedStringDataType 일반 읽기
     * @param len 문자열 길이 
     * @param optionFlag 속성 필드 비트 이름 
     * @return Unicode 스트링, 오류가 발생하면 null을 반환한다. 
     */
    public ExternalNameToken read(int len, int optionFlag) {
        
        ExternalNameToken target = null;
        m_ayRuns = null;
        boolean isHighByte = isHighByte(optionFlag);
        boolean isExtStr = isExtStr(optionFlag);
        boolean isRichStr = isRichStr(optionFlag);
        
        try {
            int cRun = 0;
            int cbExtRst = 0;
            if (isExtStr) {
                if (isRichStr) { // 서식 런과 확장 필드를 모두 가질 때
                    cRun = readShort(); // 포맷 런의 개수를 가져온다.
                    cbExtRst = readInt(); // 확장 런의 크기.
                    readRgb(isHighByte, len);
                    if (isNotEOF()) { // 다음 Continue 읽기.
                        readRecord();
                    }
                    readStruns(len, cRun); // StRuns
                } else { // 확장 필드만 가질 때
                    cbExtRst = readInt();
                    readRgb(isHighByte, len);
                }
                if (isNotEOF()) {
                    // Continue 읽기.
                    readRecord();
                }
                readExtRst(cbExtRst);
            } else { // 확장 필드가 없을 때.
                if (isRichStr) { // 서식 런 필드를 가질 때
                    cRun = readShort(); // 포맷 런의 개수를 가져온다.
                }
                readRgb(isHighByte, len);
                if (isRichStr) {
                    if (isNotEOF()) { // 다음 Continue 읽기.
                        readRecord();
                    }
                    readStruns(len, cRun); // StRuns
                }
            }
            // StringElement 기록.
            target = new ExternalNameToken(m_strText.toString(), m_ayRuns);
        } catch (Exception e) {
            TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
        }
        return target;
    }
    
    
    /**
     * PhoneticFont records을 읽을때 1 byte문자열을 읽는 경우는 이걸 사용한다.
     */
    public ReferenceRange readEncodedUnicode(int len) {
        // 1byte 문자열이므로 int형에 담는다.
        int nPhAlign = -1, nPhPrec = -1;
        if ((ReferenceRange.isValidAlignment(readByte(m_nOffset)))) {
            nPhAlign = readByte();
            if (nPhAlign != 3) {
                len--;
            }
            if ((ReferenceRange.isValidPrecision(readByte(m_nOffset)))) {
                nPhPrec = readByte();
                len--;
            }
        }
        String str = readString(len < 0 ? 0 : len);
        return new ReferenceRange(str, null, nPhAlign, nPhPrec);
    }
    
    
    /**
     * PhoneticFont records을 읽을때 2 byte문자열을 읽는 경우는 이걸 사용한다.
     */
    public ReferenceRange readEncodedUnicode(int stringLen, int op) {
        int cch, nPhAlign = -1, nPhPrec = -1;
        if (isHighByte(op)) {
            cch = stringLen;
            if ((ReferenceRange.isValidAlignment(readShort(m_nOffset)))) {
                nPhAlign = readShort();
                cch--;
            }
            if ((ReferenceRange.isValidPrecision(readShort(m_nOffset)))) {
                nPhPrec = readShort();
                cch--;
            }
        } else {
            cch = stringLen;
            if ((ReferenceRange.isValidAlignment(readByte(m_nOffset)))) {
                nPhAlign = readByte();
                cch--;
            }
            if ((ReferenceRange.isValidPrecision(readByte(m_nOffset)))) {
                nPhPrec = readByte();
                cch--;
            }
        }
        String str = readUnicode(cch, op);
        return new ReferenceRange(str, null, nPhAlign, nPhPrec);
    }
    
    
    /**
     * ASCII 문자열을 읽는다. (마지막 NULL문자를 포함하지 않는다.)
     * @return 문자열
     */
    public String readString() {
        return readString(readByte());
    }
    
    
    /**
     * ASCII 문자열을 읽는다. (마지막 NULL문자를 포함하지 않는다.)
     * @param length 문자열의 길이
     * @return 문자열
     */
    public String readString(int length) {
        m_nOffset += length;
        return new String(m_bBuf, m_nOffset - length, length);
    }
    
    
    /**
     * ASCII 문자열을 읽는다. (마지막 NULL문자를 포함하지 않는다.)
     * @param length 문자열의 길이
     * @param encoding 읽혀질 ASCII의 인코딩
     * @return 문자열
     */
    public String readString(int length, String encoding) {
        m_nOffset += length;
        String str;
        try {
            str = new String(m_bBuf, m_nOffset - length, length, encoding);
        } catch (UnsupportedEncodingException e) {
            TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
            str = new String(m_bBuf, m_nOffset - length, length);
        }
        return str;
    }
    
    
    /**
     * Unicode 문자열을 읽는다. (마지막 NULL문자를 포함하지 않는다.)
     * @return 문자열
     */
    public final String readUnicode() {
        return readUnicode(readByte());
    }

    
    /**
     * Unicode 문자열을 읽는다. (마지막 NULL문자를 포함하지 않는다.)
     * @param length 문자열의 길이
     * @return 문자열
     */
    public final String readUnicode(int length) {
        return readUnicode(length, m_bBuf[m_nOffset++]);
    }
    
    
    /**
     * Unicode 문자열을 읽는다. (마지막 NULL문자를 포함하지 않는다.)
     * @param length 문자열의 길이
     * @param option 문자열이 담긴 스트링 엘리먼트 레코드에서의 비트 그룹(flag)
     * @return 문자열
     */
    public final String readUnicode(int length, int option) {
        ExternalNameToken se = read(length, option);
        if (se != null) {
            return se.name;
        }
        return null;
    }
    
    
    /**
     * Unicode 문자열을 읽는다. (마지막 NULL문자를 포함하지 않는다.)
     * @param length 문자열의 길이
     * @return 문자열
     */
    public ExternalNameToken readUnicodeString(int length) {
        return read(length, m_bBuf[m_nOffset++]);
    }
    
    
    /**
     * Rich한 문자열을 읽는다. (마지막 NULL문자를 포함하지 않는다.)
     * @param isHighByte 2-bytes unicode인가 1-byte unicode인가?
     * @param length 문자열의 길이
     * @return 문자열 객체
     */
    public ExternalNameToken readString(boolean isHighByte, int length) {
        m_ayRuns = null;
        readRgb(isHighByte, length);
        return new ExternalNameToken(m_strText, m_ayRuns);
    }
    
    
    /**
     * 다음 레코드를 현재 레코드로 옮긴다.
     */
    protected abstract void readRecord();
    
}
