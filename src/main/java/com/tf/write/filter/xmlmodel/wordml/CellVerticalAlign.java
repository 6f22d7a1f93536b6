/*
 * Holds an optional vertical-alignment code and writes it as one w:vAlign element. Codes 0 to 3
 * become top, center, bottom or both; a null value writes nothing. clone copies the code through
 * setValue, so a clone of an unset instance stays unset.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.VerticalAlignNames;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * 테이블 행의 세로 정렬 처리.
 */
public final class CellVerticalAlign implements VerticalAlignNames, XmlWriter, Cloneable {

	/** 0: top, 1: center, 2: bottom, 3: both */
	private Integer value = null;

	/**
	 * 
	 * @return value
	 */
	public final Integer getValue() {
		return value;
	}

	/**
	 * 
	 * @param val 0: top, 1: center, 2: bottom, 3: both
	 */
	public final void setValue(int val) {
		// The range check runs only in debug builds; an out-of-range value is still stored.
		if (DebugLog.DEBUG) {
			DebugLog.checkMessageTrace((val == 0) || (val == 1) 
					|| (val == 3) || (val == 2), 
					                          "invalid val(" + val + ")", true);
		}
		this.value = val;
	}

	/**
	 * XML에 기록한다.
	 * @param docContext 문서 context
	 * @param serial Serializer
	 */
	@Override
	public final void write(DocumentContext docContext, TagTrackingSerializer serial) {

		if(value != null) {
			// Unboxes the stored Integer; for example, 2 writes w:val="bottom".
			switch(value){
			case 2:
				serial.beginTag("w:vAlign");
				serial.attributeWithoutNamespace("w:val", "bottom");
				serial.closeLastTag();
				break;
				
			case 0:
				serial.beginTag("w:vAlign");
				serial.attributeWithoutNamespace("w:val", "top");
				serial.closeLastTag();
				break;
				
			case 3:
				serial.beginTag("w:vAlign");
				serial.attributeWithoutNamespace("w:val", "both");
				serial.closeLastTag();
				break;
				
			case 1:
				serial.beginTag("w:vAlign");
				serial.attributeWithoutNamespace("w:val", "center");
				serial.closeLastTag();
				break;
				
			// Any code outside 0 to 3 writes no element.
			default:
				if (DebugLog.DEBUG) {
					DebugLog.checkMessageTrace(false, "invalid", true);
				}
				break;
				
			}// end of switch
		}// end of if

	}
	
	@Override
	public final Object clone() {
		CellVerticalAlign theClone = new CellVerticalAlign();

		// Skipped when unset, because setValue takes a primitive and could not carry null.
		if (value != null) {
			theClone.setValue(value.intValue());
		}



		return theClone;
	}
}
