/*
 * Static helpers that look up shape properties by name and turn value text into int, boolean,
 * 16.16 fixed-point or color values. Malformed text gives 0 or false instead of throwing. The name
 * table is built once by reflection over the property constants, under the class lock.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.MSOColor;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.drawing.ShapeProperty;

/**
* 속성을 어떤 값으로 변환하기 위하여 사용합니다.
*/
public abstract class ShapePropertyParser{
	/**
	 * Name-to-property map; null until the first parse call fills it.
	 */
	private static java.util.HashMap byName;

	/** The shape property an sn group names, or null for a name the property table lacks. */
	public static synchronized ShapeProperty parse(String name){
		// Scans the public ShapeProperty fields of DrawingPropertyConstants once, keyed by
		// property name; a later field with the same name replaces an earlier one, and the lookup
		// name is trimmed.
		if (byName == null) {
			java.util.HashMap table = new java.util.HashMap();
			java.lang.reflect.Field[] fields = com.tf.write.filter.rtf.drawing.DrawingPropertyConstants.class.getFields();
			for (int i = 0; i < fields.length; i++) {
				if (fields[i].getType() == ShapeProperty.class) {
					try {
						ShapeProperty property = (ShapeProperty) fields[i].get(null);
						table.put(property.getName(), property);
					} catch (IllegalAccessException e) {
						// constants are public
					}
				}
			}
			byName = table;
		}
		return name == null ? null : (ShapeProperty) byName.get(name.trim());
	}

	public static int parseInt(ShapeProperty property,String text){
		// Scopes 2 and 3 count as integer; a mismatch is only logged in debug builds and parsing
		// continues.
		if ((property.getScope() != 2) && (property.getScope() != 3) && DebugLog.DEBUG) {
			DebugLog.logError("shape 속성 타입이 integer 타입이 아닙니다. (shape name : " + property.getName() + ")");
		}

		// Non-numeric text, or a number outside the int range, yields 0.
		int value = 0;
		try {
			value = Integer.parseInt(text);
		} catch (NumberFormatException ex) {
			// ignore
		}

		return value;
	}

	public static boolean parseBoolean(ShapeProperty property,String text){
		if ((property.getScope() != 1) && DebugLog.DEBUG) {
			DebugLog.logError("shape 속성 타입이 Boolean 타입이 아닙니다. (shape name : " + property.getName() + ")");
		}

		try {
			// Any nonzero integer is true: "1" or "-1" gives true, "0" or "abc" gives false.
			return Integer.parseInt(text) != 0;
		} catch (NumberFormatException ex) {
			// ignore
		}

		return false;
	}

	public static double parseFixed(ShapeProperty property,String text){
		int value = ShapePropertyParser.parseInt(property, text);
		
		// A 16.16 fixed value: 98304 becomes 1.5 and 65536 becomes 1.0.
		return ((double)value) / 65536.0;
	}

	public static MSOColor parseColor(ShapeProperty property,String text){
		// Malformed text becomes color value 0.
		return new MSOColor(ShapePropertyParser.parseInt(property, text));
	}

}
