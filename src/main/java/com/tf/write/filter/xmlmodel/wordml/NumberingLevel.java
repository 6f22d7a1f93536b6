/*
 * Holds the optional restart, start, format and position settings of a note numbering level as
 * index codes. write emits each set field as its own element, in the order w:pos, w:numFmt,
 * w:numStart, w:numRestart, and skips null fields. Codes are turned into attribute text through
 * lookup tables in FootnoteTypeNames and NumberingTypes. The setters box their argument and, in
 * debug builds, report codes outside the expected range while still storing them.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.FootnoteTypeNames;
import com.tf.write.constant.NumberingTypes;
import com.tf.write.filter.DebugLog;

/**
 * 번호매기기 level.
 */
public class NumberingLevel {
	/** 다시 시작. 값은 FootnoteTypeNames.restartNames[value]. */
	public Integer restart = null;
	/** 시작 번호 */
	public Integer start = null;
	/** 번호 서식. 값은 NumberingTypes.numberingMap[value]. */
	public Integer numFormat = null;
	/** 위치. 값은 FootnoteTypeNames.positionNames[value]. */
	public Integer position = null;

	/**
	 * 
	 * @param val 0 ~ 2
	 */
	public final void setRestart(int val) {
		// The range check exists only in debug builds; the value is boxed and stored whatever it
		// is.
		if (DebugLog.DEBUG) {
			switch(val) {
			case 0:
			case 1:
			case 2:
				// OK
                break;

			default:
				DebugLog.checkTrace(false, true);
                break;

			}
		}
		this.restart = new Integer(val);
	}

	/**
	 * XML에 기록한다.
	 * @param docContext 문서 context
	 * @param serial Serializer
	 */
	protected void write(DocumentContext docContext, TagTrackingSerializer serial) {
		// A code from 0 to 3 indexes FootnoteTypeNames.positionNames; for example, 2 writes
		// positionNames[2] as w:val.
		if(position != null) {
			int pos = position.intValue();
			switch(pos) {
			case 0:
			case 1:
			case 2:
			case 3:
				serial.beginTag("w:pos"); //$NON-NLS-1$
				serial.attributeWithoutNamespace("w:val", FootnoteTypeNames.positionNames[pos]); //$NON-NLS-1$
				serial.closeLastTag();
                break;

			// Other position codes write no element and are passed to DebugLog.checkTrace with
			// false, with no DEBUG guard.
			default:
				DebugLog.checkTrace(false, true);
                break;

			}
		}
		if(numFormat != null) {
			serial.beginTag("w:numFmt"); //$NON-NLS-1$

			String fmt = null;
			// A code at or past the end of numberingMap leaves fmt null; the w:numFmt tag was
			// already begun, so it is still given w:val and closed.
			if(numFormat.intValue() < NumberingTypes.numberingMap.length) {
				fmt = NumberingTypes.numberingMap[numFormat.intValue()];
			} else {
				if (DebugLog.DEBUG) {
					DebugLog.checkTrace(false, true);
				}
			}

			serial.attributeWithoutNamespace("w:val", fmt); //$NON-NLS-1$
			serial.closeLastTag();
		}
		if(start != null) {
			serial.beginTag("w:numStart"); //$NON-NLS-1$
			// Written as a decimal string; for example, a start of 5 gives w:val="5".
			serial.attributeWithoutNamespace("w:val", Integer.toString(start.intValue())); //$NON-NLS-1$
			serial.closeLastTag();
		}
		if(restart != null) {
			int restartOption = restart.intValue();
			// Restart codes 0 to 2 index FootnoteTypeNames.restartNames; any other code writes no
			// element.
			switch(restartOption) {
			case 0:
			case 1:
			case 2:
				serial.beginTag("w:numRestart"); //$NON-NLS-1$
				serial.attributeWithoutNamespace("w:val", FootnoteTypeNames.restartNames[restartOption]); //$NON-NLS-1$
				serial.closeLastTag();
				break;

			default:
				DebugLog.checkTrace(false, true);
                break;

			}
		}
	}

	/**
	 * 
	 * @param val 시작 번호
	 */
	public final void setStart(int val) {
		this.start = new Integer(val);
	}

	/**
	 * 
	 * @param val 0 ~ 3
	 */
	public final void setPosition(int val) {
		if (DebugLog.DEBUG) {
			switch(val) {
			case 0:
			case 1:
			case 2:
			case 3:
				// OK
				break;

			default:
				DebugLog.checkTrace(false, true);
				break;
			}
		}
		this.position = new Integer(val);
	}

	/**
	 * 
	 * @param val 0 ~ 60
	 */
	public final void setNumFormat(int val) {
		// Debug builds accept codes 0 to 60; others are reported, but every value is stored.
		if (DebugLog.DEBUG) {
			switch(val) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
				// OK
                break;

			default:
			    if (DebugLog.DEBUG) {
			        DebugLog.checkTrace(false, true);
			        break;
			    }
			}
		}
		this.numFormat = new Integer(val);
	}
}
