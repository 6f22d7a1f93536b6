/*
 * Represents a formula error value by its error type and converts between three numberings: error
 * types, positions in ErrorStrings.errorChars, and the byte codes in ERROR_CODES. ERROR_INDICES
 * maps a type to a text position, ERROR_TYPES maps it back, and indexOf finds a code's position.
 * Static helpers turn error text into codes or positions, and instances give their text and byte
 * code from the stored type.
 */
package com.tf.spreadsheet.doc.formula;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ErrorValue implements ReferenceToken {

	/**
	 * Error type, used as an index into ERROR_INDICES, so only 0 to 6 work in getErrorText and
	 * getErrorCode.
	 */
	protected byte code;

	public ErrorValue(byte code) {

		this.code = code;
	}

	/**
	 * The result is the same for any argument: ERROR_INDICES[2] is 6, and ERROR_CODES[6] is 0x0F.
	 */
	public static byte defaultErrorCode(int i) {


		return ERROR_CODES[ERROR_INDICES[2]];
	}



	/**
	 * Compares without regard to case and returns the matching value from ERROR_CODES, or -1 for
	 * any other text.
	 */
	public static byte parseErrorCode(String string) {

		byte error = -1;

		if (string.equalsIgnoreCase(ErrorStrings.getNullText()))
			error = 0;
		else if (string.equalsIgnoreCase(ErrorStrings.getDivZeroText()))
			error = 7;
		else if (string.equalsIgnoreCase(ErrorStrings.getValueText()))
			error = 15;
		else if (string.equalsIgnoreCase(ErrorStrings.getRefText()))
			error = 23;
		else if (string.equalsIgnoreCase(ErrorStrings
				.getNameErrorText()))
			error = 29;
		else if (string.equalsIgnoreCase(ErrorStrings.getNumText()))
			error = 36;
		else if (string.equalsIgnoreCase(ErrorStrings.getNaText()))
			error = 42;
		else if (string.equalsIgnoreCase("#CIRC!")) {
		}

		return error;
	}

	/**
	 * Returns a position in errorChars, not a code, or -1. Input characters are uppercased before
	 * they are compared. A match ends with the exception: if j has reached the length of
	 * errorChars[i], that row matched in full and i is returned.
	 */
	public static int matchErrorText(char[] startChars , int pos) {
		int i = 0;
		int errorType = -1;
		try {
			int j = 0;
			while (i < ErrorStrings.errorChars.length) {
				try {
					for (; ErrorStrings.errorChars[i][j] == Character.toUpperCase(startChars[pos + j]); j++) {
					}
					i++;
				} catch (ArrayIndexOutOfBoundsException ex) {
					if (j == ErrorStrings.errorChars[i].length)
						errorType = i;

					return errorType;
				}
			}
			return errorType;
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return errorType;
	}

	/**
	 * The code becomes a text position, then a type; for example 0x07 is at position 0, and
	 * ERROR_TYPES[0] is 1.
	 */
	public static ErrorValue fromCode(byte b) {

		return new ErrorValue(ERROR_TYPES[indexOf(b)]);
	}

	public static char[] getErrorChars(byte errorType) {
		char[] value;
		try {
			byte index = indexOf(errorType);
			value = ErrorStrings.errorChars[index];
		} catch (Exception ex) {
			// Any failure falls back to row 1.
			value = ErrorStrings.errorChars[1];
		}
		return value;
	}

	public static byte toErrorIndex(byte errorType) {
		byte i = 0;
		try {
			i = ERROR_TYPES[indexOf(errorType)];
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * Returns 0 when the code is not found, so unknown codes act like the first entry.
	 */
	private static byte indexOf(byte value) {
		byte index = 0;
		for (int i = 0; i < ErrorValue.ERROR_CODES.length; i++) {
			if (value == ErrorValue.ERROR_CODES[i]) {
				index = (byte) i;
				break;
			}
		}
		return index;
	}

	@Override
	public final String getErrorText() {

		// For example, type 3 maps to position 5, so the text is errorChars[5].
		byte index = ERROR_INDICES[code];
		char[] chars = ErrorStrings.errorChars[index];
		return new String(chars);
	}

	@Override
	public final int compareTo(Object v1) {
		return 0;
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof ReferenceToken && code == ((ReferenceToken)o).getErrorType();
	}

	@Override
	public final String toString() {

		return getErrorText();
	}

	@Override
	public final byte getErrorType() {
		return code;
	}

	@Override
	public final byte getErrorCode() {

		// For example, type 0 maps to position 3, and ERROR_CODES[3] is 0x00.
		return ERROR_CODES[ERROR_INDICES[code]];
	}

	/** BIFF error codes in ErrorStrings order: DIV/0, N/A, NAME, NULL, NUM, REF, VALUE. */
	public static final byte[] ERROR_CODES = {0x07, 0x2A, 0x1D, 0x00, 0x24, 0x17, 0x0F};

	/** Error type (NULL, DIV/0, VALUE, REF, NAME, NUM, N/A) to ErrorStrings index. */
	public static final byte[] ERROR_INDICES = {3, 0, 6, 5, 2, 4, 1};

	/** ErrorStrings index to error type; the inverse of ERROR_INDICES. */
	public static final byte[] ERROR_TYPES = {1, 6, 4, 0, 5, 3, 2};
}
