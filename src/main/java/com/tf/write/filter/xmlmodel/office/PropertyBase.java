/*
 * Shared base for typed custom properties. Each subclass supplies a name, a type name and a text
 * value. write turns them into one element named after the property, with the type in a dt:dt
 * attribute and the value as its text.
 */
package com.tf.write.filter.xmlmodel.office;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;

/**
 * Abstract superclass for custom document properties.
 */
public abstract class PropertyBase implements XmlWriter {
	/*-----------------------------------------------------------------------------*/
	public abstract String getType();

	/*-----------------------------------------------------------------------------*/
	public abstract String getName();

	/*-----------------------------------------------------------------------------*/
	public abstract String getValue();

	/*-----------------------------------------------------------------------------*/
	private static String encodeName(String s){
		// Keeps ASCII letters as they are and writes every other character, digits and spaces
		// included, as _x plus four upper-case hex digits plus _. For example, "My Prop1" becomes
		// "My_x0020_Prop_x0031_".
		if (s == null) {
			return null;
		}

		StringBuffer result = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char current = s.charAt(i);
			if ((current>='a' && current <='z') || (current>='A' && current <='Z')){
				result.append(current);
			} else  {
				StringBuffer hex = new StringBuffer(Integer.toHexString(current).toUpperCase());
				// Pads the hex text to four digits, and a char never needs more than four.
				for (int j = hex.length(); j < 4; j++) {
					hex.insert(0, '0');
				}
				result.append("_x"+hex.toString()+"_"); //$NON-NLS-1$ //$NON-NLS-2$
			}
        }
        return result.toString();
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final void write(DocumentContext wdc, TagTrackingSerializer dest){
		dest.beginTag("o:"+encodeName(this.getName())); //$NON-NLS-1$
		dest.attributeWithoutNamespace("dt:dt", this.getType()); //$NON-NLS-1$
		dest.writeText(this.getValue());
		dest.closeLastTag();
	}
}
