package com.tf.spreadsheet.filter;

/**
 * PtgConverter reads these tables through inheritance; they duplicate BiffTables in part, so the
 * copies must stay in step.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FormulaTables {

	/**
	 * Zero followed by single-bit masks for bits 23 to 29.
	 */
	protected static final int[] highBits = 
	{
			0,
			0x00800000,
			0x01000000,
			0x02000000,
			0x04000000,
			0x08000000,
			0x10000000,
			0x20000000
			};
	/**	 
	 * Zero followed by single-bit masks for bits 19 to 22.
	 */
	protected static final int[] midBits = 
	{
			0,
			0x0080000,
			0x0100000,
			0x0200000,
			0x0400000 };

	/**
	 * The last entry is the sign bit, so it reads as a negative int.
	 */
	protected static final int[] xfTypes = 
		{ 
			0x00000,
			0x20000,
			0x80000000
			};

	/**
	 * Same values as BiffTables.xfTypes.
	 */
	protected static final int[] ptgCodes = 
		{ 
			0,
			1,
			2,
			33,
			25,
			3,
			10,
			17,
			42,
			49,
			50,
			57,
			58,
			66
			};
    /**
     * Same values as BiffTables.ptgCodes, written in hex.
     */
    protected static final int[] ptgClasses = 
        {
            0x0, 
            0x01, 
            0x03, 
            0x13, 
            0x1A,
            0x2D,
            0x25,
            0x14,
            0x1C,
            0x19,
            0x28,
            0x0D,
            0x05, 
            0x04,
            0x0C,
            0x09,
            0x22,
            0x12,
            0x0A
        };

    /**
     * Same values as BiffTables.ptgClasses.
     */
    protected static final byte[] byteCodes = {0x0, 0x20, 0x10, 0x30, 0x38, 0x05, 0x58, 0x50, 0x48};
    protected static final byte[] versionCodes = {0x01, 0x01, 0x02, 0x03};
    
    /**
	 * Maps an opcode to its BIFF byte; used by {@link PtgConverter#toBiffByte(int)}.
	 */
    public static final int[] biffToRecord = {0, 39, 16, 27, 13, 26, 24, 28, 8, 11, 5, 10, 22, 12, 31, 15, 40, 41, 42,
            43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 29, 36, 35, 34, 37, 32, 38, 33, 21, 20, 18, 25, 17, 9,
            14, 23, 4, 19, 3, 2, 1, 30, 6, 7, 56, 57};
    
    /**
	 * Inverse mapping of {@link #biffToRecord}.
	 */
	public static final int[] recordToBiff = {0, 52, 51, 50, 48, 10, 54, 55, 8, 45, 11, 9, 13, 4, 46, 15, 2, 44, 42, 49,
            41, 40, 12, 47, 6, 43, 5, 3, 7, 32, 53, 14, 37, 39, 35, 34, 33, 36, 38, 1, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25, 26, 27, 28, 29, 30, 31, 56, 57};

}
