package com.tf.common.openxml.types;

/**
 * One user-defined property: name, value type (boolean, datetime, number, text) and value text.
 */
public class CustomProperty {
	public String name;
	public String type;
	public String value;
}
