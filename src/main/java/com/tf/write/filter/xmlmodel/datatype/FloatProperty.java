/*
 * A custom document property holding a double, written by PropertyBase with the type name "float".
 */
package com.tf.write.filter.xmlmodel.datatype;

import com.tf.write.filter.xmlmodel.office.PropertyBase;

public final class FloatProperty extends PropertyBase {

	private String name;

	private double value;

	/*-----------------------------------------------------------------------------*/
	public FloatProperty(String name, double value) {
		this.name = name;
		this.value = value;
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getValue(){
		// Uses Java's text form for doubles, so 3 gives "3.0" and very large or very small values
		// use exponent form, such as "1.0E10".
		return String.valueOf(value);
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getType(){
		return "float";
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getName(){
		return name;
	}
}
