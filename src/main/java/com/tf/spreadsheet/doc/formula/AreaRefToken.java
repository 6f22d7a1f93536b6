/*
 * Area reference token that writes its flags byte, then first row, last row, first column and last
 * column, each passed to writeIntWithFlag with its own flag; getSize reports a fixed 17.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;

public class AreaRefToken extends RefToken2 implements FormulaToken2 {

	public AreaRefToken(byte flags, CellRange ref) {
		super(flags, ref);
	}

	public AreaRefToken(CellRange ref) {
		// Without explicit flags the token uses type byte 0x25.
		super((byte) 0x25, ref);
	}

	@Override
	public short getSize() {
		return (short) (17);
	}

	@Override
	public void write(FormulaByteReadWriter writer) {
		writer.writeByte(flags);
		writer
				.writeIntWithFlag(ref.getFirstRow(), ref.getFirstRowFlag());
		writer
				.writeIntWithFlag(ref.getLastRow(), ref.getLastRowFlag());
		writer
				.writeIntWithFlag(ref.getFirstCol(), ref.getFirstColFlag());
		writer
				.writeIntWithFlag(ref.getLastCol(), ref.getLastColFlag());
	}
}
