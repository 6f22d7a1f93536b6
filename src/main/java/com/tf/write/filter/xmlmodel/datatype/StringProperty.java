/*
 * A custom document property holding text, written by PropertyBase with the type name "string" and
 * the stored text as its value.
 */
package com.tf.write.filter.xmlmodel.datatype;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.office.PropertyBase;

public final class StringProperty extends PropertyBase {

	private String name;

	private String value;

	/*-----------------------------------------------------------------------------*/
	public StringProperty(String name, String value) {
		this.name = name;
		// With debugging on, a null value or one longer than 255 characters fails a debug check,
		// but the value is still stored unchanged.
		if(DebugLog.DEBUG){
			DebugLog.checkMessageTrace(value != null && value.length() <= 255, "Invalid value...", true); //$NON-NLS-1$
		}
		this.value = value;
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getValue(){
		return value;
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getType(){
		return "string"; //$NON-NLS-1$
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getName(){
		return name;
	}
}
