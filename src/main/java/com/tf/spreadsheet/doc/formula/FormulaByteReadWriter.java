/*
 * Reads and writes formula record bytes over the inherited buffer and moving position, and adds
 * helpers for formula data. Each cell coordinate is a 32-bit value: bit 31 marks an absolute
 * reference, and bit 30 carries the sign of the rest. The document reference turns external sheet
 * indices into sheet ranges and tells whether a reference is local. For external areas, the 16-bit
 * sheet index must be read before the coordinates, so readExternalArea and readArea3dWithFlag call
 * readFunctionHeader first.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.parser.AbstractByteReadWriter;
import com.tf.spreadsheet.doc.util.TextUtils2;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Formula Record 편집시 사용되는 ByteReadwriter.
 */
public final class FormulaByteReadWriter extends AbstractByteReadWriter {

    SpreadsheetDocument book;

    public FormulaByteReadWriter(SpreadsheetDocument book) {
        this.book = book;
    }

    public FormulaByteReadWriter(SpreadsheetDocument book, int size) {
        super(0);
        this.book = book;
    }
    
    public FormulaByteReadWriter(SpreadsheetDocument book, byte[] bytes) {
        super(bytes);
        this.book = book;
    }

    /**
     * 최대 행 번호를 넘는 값을 음수 쪽으로 되돌린다.
     */
    static int wrapRow(boolean isExcel97, int val) {
        if (isExcel97) {
            // Values above the limit lose one full range; for example 1048580 becomes 4, and in
            // the other branch 65540 becomes 4.
            if (val > 1048575) {
                val = val - 0x100000;
            }
        } else {
            if (val > 0xFFFF) {
                val = val - 0x10000;
            }
        }
        return val;
    }

    /**
     * 최대 열 번호를 넘는 값을 음수 쪽으로 되돌린다.
     */
    static int wrapCol(boolean isExcel97, int col) {
        if (isExcel97) {
            // For example 16390 becomes 6, and in the other branch 0x105 becomes 5.
            if (col > 16383) {
                col = col - 16384;
            }
        } else {
            if (col > 0x0ff) {
                col = col - 0x0100;
            }
        }
        return col;
    }

    /**
     * @param sheet
     * @return sheet의 external sheet가 local인지 여부
     */
    private boolean readFunctionHeader(IndexedCellRange sheet) {
        short externSheetIndex = readShort();
        // The index selects an ExternSheetEntry, and its supbook index selects the SheetTable that
        // reports whether it is local.
        ExternSheetEntry externSheet = (ExternSheetEntry) book.sheetSet
            .get(externSheetIndex);

        int supbookIndex = externSheet.getSupBookIndex();
        boolean isLocal = ((SheetTable) book.sheetTable.get(supbookIndex))
            .isLocal();

        sheet.setSheetIndex(externSheetIndex);
        sheet.firstIndex = externSheet.firstSheet;
        sheet.lastIndex = externSheet.lastSheet;
        return isLocal;
    }

    /** 
     * bit 30 이 설정되어 있으면 bit 31 로 부호를 확장한다.
     */
    public static final int extendSignBit30(int value) {
        // Bit 31 is dropped and replaced by bit 30; for example 0x40000005 becomes 0xC0000005, a
        // negative value, and 0x80000003 becomes 3.
        boolean isSignBited = (value & 0x40000000) == 0x40000000;
        int rv = value & 0x7fffffff;
        return isSignBited ? rv | 0x80000000 : rv;
    }
    
    public static final boolean hasHighBit(int value){
        return (value & 0x80000000) != 0;
    }

    /**
     * Reads a <CODE>String</CODE> using given encoding.
     * 
     * @param n number of bytes to read
     * @return a <CODE>String</CODE>
     * @exception UnsupportedEncodingException
     */
    public final String readString(int n, String enc) throws UnsupportedEncodingException {
        // The position moves first, so the string is taken from the n bytes just passed.
        position += n;
        return new String(buffer, position - n, n, enc);
    }
    
    public final void writeIntWithFlag(int value, boolean isAbsolute) {
        // Relative values have bit 31 cleared, so the reader sees them as relative.
        writeInt( isAbsolute? (value | 0x80000000) : (value & 0x7fffffff) );
    }
    
    public final void readArea2d(CellRange r) {
        int temprow1 = readInt();
        int temprow2 = readInt();
        
        int row1 = extendSignBit30(temprow1);
        int row2 = extendSignBit30(temprow2);
        
        // Each flag passed is true when bit 31 of the raw value is clear.
        r.setFirstCell(
            !hasHighBit(temprow1),
            row1,
            !hasHighBit(temprow2),
            row2);
    }

    /** Writes a String using given encoding.
     *  The string has the leading length as 16bit data.
     * @param str String value to write
     * @param encoding String value of string encoding
     */
    public final void writeString(String str, String encoding) {
        try {
            byte[] bytes = str.getBytes(encoding);
            // The length prefix is a 16-bit value, so a UTF-16LE string of n characters takes 2n +
            // 2 bytes.
            ensureCapacity(bytes.length + 2);
            if (bytes.length > 256) {
                // Encoded lengths above 256 bytes throw here, before the length or bytes are
                // written.
                throw new ArrayStoreException();
            }
            write((short) bytes.length);
            writeBytes(bytes);
        } catch (UnsupportedEncodingException ex) {
            // With an unknown encoding, nothing is written and the exception is only logged.
            TFLog.debug(TFLog.Category.CALC, ex.getMessage(), ex);
        }
    }

    public final boolean readExternalArea(IndexedCellRange ref) {
        boolean isLocal = readFunctionHeader(ref);
        readArea2d(ref);
        return isLocal;
    }

    
    public final void readArea3dCoords(CellRange ref) {
        int temprow1 = readInt();
        int temprow2=readInt();
        int temprow3=readInt();
        int temprow4=readInt();
        
        // The values are stored in the order 1, 2, 3, 4, but setAll takes them as 1, 3, 2, 4.
        ref.setAll(
            !hasHighBit(temprow1), extendSignBit30(temprow1),
            !hasHighBit(temprow3), extendSignBit30(temprow3),
            !hasHighBit(temprow2), extendSignBit30(temprow2),
            !hasHighBit(temprow4), extendSignBit30(temprow4)
            );
    }

    public final boolean readArea3dWithFlag(IndexedCellRange ref) {
        boolean isLocal = readFunctionHeader(ref);
        // Failures while reading coordinates are logged and swallowed, so the sheet data from the
        // header stays set and isLocal is still returned.
        try {
            readArea3dCoords(ref);
        } catch (Exception e) {
            TFLog.debug(TFLog.Category.CALC, "CVByteReadWriter.readArea3d()");
        }
        return isLocal;
    }
    
    /**
     * Reads a <CODE>String</CODE> with default encoding.
     * 
     * @param n number of bytes to read
     * @return a <CODE>String</CODE>
     */
    public final String readCharString(int n) {
        position += n;
        // Uses the platform default charset, so results can differ between platforms.
        return new String(buffer, position - n, n, Charset.defaultCharset());
    }

    public final double readDouble() {
        // Builds a little-endian 64-bit value. Bytes 3 and 7 are not masked. The low word is
        // masked with 0xFFFFFFFFL to drop the sign extension of byte 3. The extra high bits of
        // byte 7 are shifted out past bit 63.
        double d = Double.longBitsToDouble
            ((
            ((long) buffer[position ] & 0xff) | 
            (((long) buffer[position +1] & 0xff) << 8) |
            (((long) buffer[position +2] & 0xff) << 16) | 
            ((long) buffer[position +3] << 24) 
            ) & 0xFFFFFFFFL  
            | ((((long) buffer[position +4] & 0xff) |
            (((long) buffer[position +5] & 0xff) << 8) | 
            (((long) buffer[position +6] & 0xff) << 16) |
            ((long) buffer[position +7] << 24)) << 32)); 
        position += 8;
        // The value returned has passed through roundToPrecision, so it may differ from the stored
        // bits.
        return TextUtils2.roundToPrecision(d);
    }

}
