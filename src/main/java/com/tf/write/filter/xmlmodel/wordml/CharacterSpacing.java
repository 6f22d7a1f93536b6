/*
 * Writes the w:characterSpacingControl element, whose val attribute is looked up by mode from a
 * table of allowed values.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.WordValues;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * <b>characterSpacingControl</b> element
 * 
 */
public final class CharacterSpacing implements XmlWriter {

	/**
	 * Valid modes are 0, 1 and 2. The field is public, so it can be assigned without passing
	 * through setMode.
	 */
	public int mode;

	public CharacterSpacing(int mode) {
		setMode(mode);
	}
	
	/**
	 * An out-of-range mode is still stored; the range check runs only in debug builds.
	 */
	public final void setMode(int mode) {
		if(DebugLog.DEBUG) {
			DebugLog.checkMessageTrace(
					mode == 0 || mode == 1 || mode == 2,
					"invalid",	//$NON-NLS-1$
					true);
		}
		
		this.mode = mode;
	}

	/* (XmlWriter) */
	public final void write(DocumentContext cxt, TagTrackingSerializer ser) {
		// For mode 0 to 2 the mode indexes the value table directly. Any other mode writes nothing
		// at all, so no malformed element is ever produced.
		switch(mode) {
			case 0:
			case 1:
			case 2:
				ser.beginTag("w:characterSpacingControl");
				ser.attributeWithoutNamespace("w:val", WordValues.CHARACTER_SPACING_CONTROL_VALUES[mode]);
				ser.closeLastTag();
				break;
			default:
				if(DebugLog.DEBUG) {
					DebugLog.checkMessageTrace(false, "invalid", true); //$NON-NLS-1$
				}
				break;
		}
	}

}
