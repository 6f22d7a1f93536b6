package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.FormatEntry;
import com.tf.spreadsheet.doc.format.LocaleFormatter;
import com.tf.spreadsheet.doc.format.SerialDateConverter;

/**
 * Base class for cells that hold a numeric value.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class NumericValue extends AbstractCell {

    /**
     * The constructor for NumericValue.
     *
     * @param styleRef    the style reference for this NumericValue
     *
     */
	public NumericValue(SpreadsheetDocument document, short styleRef) {
		super(document, styleRef);
	}

    /**
     * The constructor for NumericValue, copying the given cell.
     *
     */
	public NumericValue(AbstractCell cell) {
		super(cell);
	}


    /**
     * Get formatted String value of this NumericValue
     *
     */
	@Override
	public final String getText(SpreadsheetDocument document) {

		short extendedXfIndex = getStyleRef(document);

		// The cellXfs entry for this cell's style must be a FormatEntry; its bytes decide the
		// section type.
		int type = document.defaultFormat.resolveSection(((FormatEntry) document.cellXfs.get(extendedXfIndex)).bytes);

		String text = null;
		double num = getDouble();

		if(LocaleFormatter.isConditionSection(type)){
			// Serials invalid for the date mode skip the type rules and are formatted as plain
			// doubles.
			if(SerialDateConverter.isValidSerial(document.getState().getDateMode(), num)){
				// A value of 0 keeps the resolved type whatever it is.
				if(num != 0){
					// A fraction keeps only a date type and an integer only a number type; any
					// other value falls to general. Example: 0.5 under a number type, 3 under a
					// date type and 2.5 all become general.
					if(num < 1 && num > (-1)){
						//Cell value was between -1 and 1 (exclusive)
						if(!LocaleFormatter.isDateType(type)){
							type = 4; //general section
						}
					} else if(num == ((long)num)){
						//Cell value was an integer.
						//Integer was allowed only for numeric section.
						if(!LocaleFormatter.isNumberType(type)){
							type = 4; //general section
						}
					} else {
						//Cell value was not integer nor between -1 or 1
                         //Other than general section,
                        // all the sections could not be applied to this case.
						type = 4; //general section
					}
				}


				if(LocaleFormatter.isNumberType(type)){
					text = document.defaultFormat.formatNumber(num, document.getState().getDateMode());
				} else if(LocaleFormatter.isDateType(type)){
					text = document.defaultFormat.formatShortDate(num, document.getState().getDateMode());
				} else if(LocaleFormatter.isTextType(type)){
					text = document.defaultFormat.formatLongDate(num, document.getState().getDateMode());
				} else { //general section
					// The general section yields null rather than formatted text.
					text = null;
				}
			} else {
				//Out of range real value.
                 // Handled as general section.
				text = FormatEntry.formatDouble(num, false);
			}
		} else {//not condition section
			if (LocaleFormatter.isSpecialSection(type)) {
				// Only a locale tag passes true to formatDouble.
				if (LocaleFormatter.isLocaleTag(type)) {
					text = FormatEntry.formatDouble(num, true);
				} else {
					text = FormatEntry.formatDouble(num, false);
				}
			} else {
				text = FormatEntry.formatDouble(num, false);
			}
		}

		return text;

	}


    @Override
	public final boolean isReadOnly() {
		return true;
	}


    /**
     * Always returns null; override to support cloning.
     *
     */
	@Override
    public Object clone() {
        return null;
    }


    /**
     * Always returns null; override to provide the characters.
     *
     */
	@Override
	public char[] getChars(SpreadsheetDocument document) {
		return null;
	}

    /**
     * Always returns 1; override to provide another value.
     *
     */
	@Override
	public short getShort() {
		return 1;
	}

}
