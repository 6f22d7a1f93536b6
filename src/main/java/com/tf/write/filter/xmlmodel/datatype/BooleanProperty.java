/*
 * A custom document property holding a boolean. PropertyBase writes it with the type name
 * "boolean" and the text "1" for true or "0" for false.
 */
package com.tf.write.filter.xmlmodel.datatype;

import com.tf.write.filter.xmlmodel.office.PropertyBase;

public final class BooleanProperty extends PropertyBase {

	private String name;

	private boolean value;

	/*-----------------------------------------------------------------------------*/
	public BooleanProperty(String name, boolean value) {
		this.name = name;
		this.value = value;
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getValue(){
		// True becomes the digit "1" and false the digit "0", not the words true and false.
		return value ? "1" : "0";
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getType(){
		return "boolean";
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getName(){
		return name;
	}
}
