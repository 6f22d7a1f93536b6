package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.FormulaInspector;
import com.tf.spreadsheet.doc.formula.FormulaToken2;
import com.tf.spreadsheet.doc.formula.FormulaTokenClass;
import com.tf.spreadsheet.doc.formula.RangeToken;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DefinedName implements FormulaToken2 {
	private String name;
	public boolean hidden;
	public boolean global;
	public boolean macro;

	/** 16-bit option flags */
	public short options;

	/** Extern sheet index, set by {@link #setSheetIndex(int)}. */
	protected int ixti;

	protected byte [] formulaBytes;
	//utils
	private byte tokenClass;
	//parsed form of the formula (a CellRegion or a CellRange), if any.
	public Object formula;
	
	protected SpreadsheetDocument workbook;

	protected DefinedName() {

	}

	/**
	 * Returns the index at which the name ends, or -1 if no end was found.
	 */
	public static final int findNameEnd(SpreadsheetDocument document, char [] data, int start, int end) {
		try {
			// The whole array is parsed, not just start to end. A parse that inspect reports as 0
			// returns 0 before any characters are scanned.
			String formulaStr = "="+ String.valueOf(data);
			byte[] parsed = null;
			try {
				parsed = document.getFormulas().getCompiler().compileDefinedName(formulaStr, document.getActiveIndex(), true, true);
			} catch (Exception e) {
				try {
					parsed = document.getFormulas().getCompiler().compileDefinedName(formulaStr, document.getActiveIndex(), true);
				} catch (Exception ex) {
					//just leave parsed as null
				}
			}
			
			if (parsed != null && FormulaInspector.inspect(document, parsed) == 0) {
				return 0;
			}

			int index = start;

			// Get the first character in the name.
			char c0 = data[index++];

			// Check to see if this is a valid character.
			boolean nameError = (c0 >= ' ' && c0 <= 45) || c0 == '/' || (c0 >= ':' && c0 <= '@') ||
			c0 == '[' || (c0 >= ']' && c0 <= '^') ||
			c0 == '`' || (c0 >= '{' && c0 <= 128) ||
			c0 == '\n' || (Character.isDigit(c0));
			// A first character outside the allowed set makes the result start itself.
			if (nameError) {
				return index - 1;
			}

			// Scan at most 255 characters.
			int length = Math.min(end, index + 254);

			// index is start + 1 here, so at most start + 255 is read, and end itself is read too.
			// Example: start 0, end 10 reads indices 1 to 10; if all are valid, the result is -1.
			// Any exception, including reading past data, also gives -1.
			while (index <= length) {
				c0 = data[index++];

				// Check to see if this is a valid character.
				boolean nameEnd = Character.isJavaLetterOrDigit(c0) ||
				c0 == '.' || c0 == '_' || c0 == '?' || c0 == '\\';

				// Check to see if this is the end of the name.
				if (nameEnd == false) {
					return index - 1;
				}
			}

			// No end in sight.
			return -1;
		} catch (Exception e) {
			return -1;
		}
	}

	@SuppressFBWarnings("EI_EXPOSE_REP2")
	public DefinedName(SpreadsheetDocument workbook, String name, byte [] formulaBytes, int sheetIndex, short options, boolean hidden) {
		this.workbook = workbook;
		this.formulaBytes = formulaBytes;
		// workbook must be assigned first, because setSheetIndex calls workbook.evaluate.
		setSheetIndex(sheetIndex);
		this.options = options;
		this.hidden = hidden;
		this.global = true;
		this.macro = true;
		// setName must run after options is assigned, because it may set bit 0x20, which the
		// assignment would otherwise wipe out.
		setName(name);
	}
	/**
	 * @return the complete expression of the DefinedName
	 */
	public String getName() {
		
		// Bit 0x20 is set by setName for special names, whose stored form is turned back into a
		// display form here.
		boolean isLdmlDefinedName = (this.options & 0x20) == 0x20; 
		if(isLdmlDefinedName){
			return SheetContext.toDisplayName(name);
		}else{
			return name;
		}
	}
	
	/**
	 * Sets the built-in id.
	 */
	public void setBuiltinId(byte id) {
		// formulaBytes must hold at least 4 bytes. Byte 2 is the value isBuiltin tests. An id not
		// listed falls back to 0x1d.
		formulaBytes[0] = (byte)0x02;
		formulaBytes[1] = (byte)0x00;
		formulaBytes[2] = (byte)0x1c;

		switch (id) {
			case 0x00:
				formulaBytes[3] = (byte)0x00;
				break;

			case 0x07:
				formulaBytes[3] = (byte)0x07;
				break;

			case 0x0f:
				formulaBytes[3] = (byte)0x0f;
				break;

			case 0x17:
				formulaBytes[3] = (byte)0x17;
				break;

			case 0x1d:
				formulaBytes[3] = (byte)0x1d;
				break;

			case 0x24:
				formulaBytes[3] = (byte)0x24;
				break;

			case 0x2a:
				formulaBytes[3] = (byte)0x2a;
				break;

			default:
				formulaBytes[3] = (byte)0x1d;
				break;
		}
	}

	/**
	 * Sets the sheet index.
	 */
	public void setSheetIndex(int sheetIndex) {
		// The result is cut to 16 bits. getSheetNumber masks with 0xffff to read it back unsigned,
		// so 40000 is stored as -25536 and read back as 40000.
		this.ixti = (short)workbook.evaluate(sheetIndex, sheetIndex);
	}

	/**
	 * Sets the name of the defined name.
	 */
	public void setName(String name) {
		final boolean isSpecialName = SheetContext.isSpecialName(name);
		if (isSpecialName) {
			this.options |= 0x0020;
			name = SheetContext.toStoredName(name);
		}
		this.name = name;
	}

	/**
	 * Sets the formula bytes.
	 */
	public void setFormulaBytes(byte [] bytes) {
		// Unlike the constructor and getFormulaBytes, which share the caller's array, this keeps a
		// private copy.
		if (bytes != null) {
			formulaBytes = new byte[bytes.length];
			System.arraycopy(bytes, 0, formulaBytes, 0, bytes.length);
		} else {
			formulaBytes = null;
		}
	}

	@Override
	public void applyTokenClass(byte token){

		// The full class is taken only on the first call. Later calls change only the 0x60 bits,
		// and a non-name token starts from 35.
		if (tokenClass == 0) {
			if(FormulaTokenClass.isNameToken(token)){
				tokenClass = token;
			} else {
				tokenClass = 35;
			}
		}

		//array (0x60) -> value (0x40) -> reference
		if((token - 96) >= 0) {
			setArrayClass();
		} else if((token - 64) >= 0) {
			setValueClass();
		} else {
			setReferenceClass();
		}
	}

	/**
	 * Returns the formula bytes.
	 */
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public byte [] getFormulaBytes() {
		return formulaBytes;
	}

	/**
	 * Returns whether this is a built-in name.
	 */
	public boolean isBuiltin() {
		boolean builtin = formulaBytes[2] == 0x1c;
		return builtin;
	}

	/**
	 * Returns whether the hidden option bit is set.
	 */
	public boolean isHiddenOption() {
		boolean hiddenOption = (options & 0x0002) == 0x0002;
		return hiddenOption;
	}

	/**
	 * Checks whether this defined name is builtin defined name.
	 *
	 * @return
	 * 	<code>true<code>
	 * 		if this defined name is builtin defined name.
	 * 	<code>false<code>
	 * 		otherwise<br>
	 */
	public boolean isBuiltinOption() {

		boolean builtinOption = (options & 0x0004) == 0x0004;
		return builtinOption;
	}

	/**
	 * compares this object for equality.
	 */
	@Override
	public boolean equals(Object o) {
		// Equal when sheet numbers match and display names match ignoring case; hidden names all
		// report sheet -1.
		if(o instanceof DefinedName){
			DefinedName dn = (DefinedName)o;
			if(dn.getSheetNumber() != getSheetNumber()){
				return false;
			}
			if(dn.getName().equalsIgnoreCase(getName())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a hash code consistent with {@link #equals(Object)}.
	 */
	@Override
	public int hashCode() {
		int h = getSheetNumber();
		String n = getName();
		for (int i = 0; i < n.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(n.charAt(i)));
		}
		return h;
	}

	/**
	 * Returns the sheet number.
	 */
	public int getSheetNumber() {
		int sheetNumber;
		// Hidden names report -1 without looking up sheetSet.
		if (hidden) {
			sheetNumber = -1;
		} else {
			int index = ixti & 0xffff;
			sheetNumber = ((ExternSheetEntry) workbook.sheetSet.get(index)).firstSheet;
		}
		return sheetNumber;
	}

	/**
	 * Converts the parsed formula to a reference region.
	 */
	public CellRegion toNameFormula() {
		// RangeToken instances are excluded; only an IndexedCellRange carries its sheet index
		// over. Anything else gives null.
		if(formula != null) {
			if(formula instanceof CellRegion) {
				return (CellRegion) formula;
			} else if (formula instanceof CellRange && !(formula instanceof RangeToken)) {
				CellRegion fr = new CellRegion();
				if(formula instanceof IndexedCellRange) {
					fr.sheetIndex = ((IndexedCellRange)formula).getSheetIndex();
				}
				fr.addRange((CellRange)formula);
		
				return fr;
			}
		}
		return null;
	}
	
	
	////////////////////////////////////////////////////////////////////
	// FormulaToken2 Interface
	////////////////////////////////////////////////////////////////////

	@Override
	public boolean isReferenceClass(){
		return (tokenClass & 0x60) == 0x20;
	}

	@Override
	public boolean isValueClass(){
		return (tokenClass & 0x60) == 0x40;
	}

	@Override
	public boolean isArrayClass(){
		return (tokenClass & 0x60) == 0x60;
	}

	@Override
	public byte getTokenClass() {
		return tokenClass;
	}

	/**
	 * formulaBytes and formula are shared with the copy. tokenClass is left at 0, so the copy's
	 * first applyTokenClass sets it anew.
	 */
	public  DefinedName copy() {

		DefinedName token = new DefinedName();
		token.workbook = this.workbook;
		token.formulaBytes = this.formulaBytes;
		token.ixti = this.ixti;
		token.options = this.options;
		token.hidden = this.hidden;
		token.global = this.global;
		token.macro = this.macro;
		token.name = this.name;
		token.formula = this.formula;

		return token;
	}

	@Override
	public void setArrayClass() {
		// Only the 0x60 bits are replaced and the rest are kept. Example: 0x23 becomes 0x63.
		tokenClass &= ~0x60;
		tokenClass |= 0x60;
	}

	@Override
	public void setValueClass() {
		tokenClass &= ~0x60;
		tokenClass |= 0x40;
	}

	@Override
	public void setReferenceClass() {
		tokenClass &= ~0x60;
		tokenClass |= 0x20;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
