package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.CellFormatStyle;

/**
 * Extends FormulaTables only to reach its protected tables.
 */
public final class PtgConverter extends FormulaTables {
    private boolean formulaArray;
    
    public PtgConverter(boolean formulaArray) 
    {
        this.formulaArray = formulaArray;
    }
    
    /**
     * Get the byte corresponding to the specified ptg opcode.
     * @param  opCode ptg opcode
     * @return Byte code.
     */
    /** BIFF horizontal alignment (0 general .. 7 distributed) as a CellFormatStyle value; unknown gives general. */
    public static int toHorizontalAlignment(final int biffCode) {
        switch (biffCode) {
        case 1: return CellFormatStyle.CELLHORIZONTALALIGNMENT_LEFT;
        case 2: return CellFormatStyle.CELLHORIZONTALALIGNMENT_CENTER;
        case 3: return CellFormatStyle.CELLHORIZONTALALIGNMENT_RIGHT;
        case 4: return CellFormatStyle.CELLHORIZONTALALIGNMENT_FILL;
        case 5: return CellFormatStyle.CELLHORIZONTALALIGNMENT_JUSTIFY;
        case 6: return CellFormatStyle.CELLHORIZONTALALIGNMENT_CENTERACROSS;
        case 7: return CellFormatStyle.CELLHORIZONTALALIGNMENT_DISTRIBUTED;
        default: return CellFormatStyle.CELLHORIZONTALALIGNMENT_GENERAL;
        }
    }

    /** BIFF vertical alignment (0 top, 1 center, 2 bottom, 3 justify, 4 distributed); unknown gives bottom. */
    public static int toVerticalAlignment(final int biffCode) {
        switch (biffCode) {
        case 0: return CellFormatStyle.CELLVERTICALALIGNMENT_TOP;
        case 1: return CellFormatStyle.CELLVERTICALALIGNMENT_CENTER;
        case 3: return CellFormatStyle.CELLVERTICALALIGNMENT_JUSTIFY;
        case 4: return CellFormatStyle.CELLVERTICALALIGNMENT_DISTRIBUTED;
        default: return CellFormatStyle.CELLVERTICALALIGNMENT_BOTTOM;
        }
    }

    public static byte toByteType(final int opCode) {
        // Opcodes past the table map to 0; a negative opcode throws.
        return (byte) (opCode >= PtgConverter.ptgCodes.length ? 0 : PtgConverter.ptgCodes[opCode]);
    }
    
    public static short toBiffIndex(final short sheetIndex) {
        // Sheet indexes below 20 map to 0, e.g. 25 becomes 5.
        return sheetIndex < 20 ? 0 : (short)(sheetIndex - 20); 
    }
    
    /**
     * Returns the class byte for the given opcode.
     * @param opCode
     * @return byte Code.
     */
    public static byte getEByte(final int opCode) {
        return (byte) (opCode >= ptgClasses.length ? 0x00 : ptgClasses[opCode]);
    }
    
    /**
     * Returns the value decremented by one when it is above 4.
     * @param  val value
     * @return adjusted value.
     */
    public static int decrementAbove4(final int val) {
    	// E.g. 5 becomes 4, while 4 stays 4.
    	return ( val > 4 ? val - 1 : val );
    }
    
    /**
     * Get the BIFF byte corresponding to the specified opcode.
     * Opcodes of 8 and above are reduced by 8; 72 and 59 are returned as they are.
     * @param  opCode ptg opcode
     * @return Byte code.
     */
    public static byte toBiffByte(final int opCode) {
    	byte result = 0x00;
        // E.g. 80 becomes 72 and is returned as is; 78 becomes 70, then 57, giving 57; 30 becomes
        // 22, giving 46.
        int normalized = opCode >= 8 ? opCode - 8 : opCode;
    	if (normalized == 72 || normalized == 59 ) {
    		result = (byte) ( normalized );
    	} else {
            normalized = (normalized == 70 ? 57 : normalized );
            if (normalized >= biffToRecord.length) {
                // Out-of-range values fall back to index 0x38, which maps to 56.
                normalized = 0x38;
            }
            result = (byte)biffToRecord[normalized];
		}
        return result;
    }
    
    public static int getFlagAt(final int index) {
        int result = 0;
        switch (index) {
        case 4:
            // Index 4 yields 0x08000000 instead of highBits[4]; indexes above 7 throw.
            result = 0x08000000;
            break;
        default:
            result = highBits[index];
        }
        return result;
    }
    
    public static int getShiftAt(final int i) {
        // Index 7 maps to midBits[4]; other indexes use midBits[i - 1], so 1 to 5 are valid and 6
        // throws.
        return (i == 7 ? 0x0400000 : midBits[i - 1]);
    }
     
    public static boolean isOne(final int index) {
        return (index == 1);
    }

    public static int getXfTypeAt(final int i) {
        return (i >= xfTypes.length ? 0 : xfTypes[i]);
    }
    
    public static int getBitsFor(final int index) {
        return (index >= highBits.length ? 0 : highBits[index]);
    }
    
    public static int getMidBitsFor(final int index) {
        // Indexes at or above the table length give 0x0100000 rather than 0.
        return (index >= midBits.length ? 0x0100000 : midBits[index]);
    }

    public final boolean isFormulaArray() {
        return formulaArray;
    }
    
    public final byte toByte(final int index) {
        // In array formulas opcode 47 is encoded as 22, giving 31 instead of 33.
        return toBiffByte(formulaArray && index == 47 ? 22 : index);
    }
}
