package com.tf.write.filter.xmlmodel.wordml;

import com.tf.write.constant.LayoutNames;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * The value stays null until setValue is called. Subclasses write nothing when it is null.
 */
public abstract class XmlValueElement implements LayoutNames, XmlWriter {

    Integer	value;
	
	public XmlValueElement(){	
	}
	
	public XmlValueElement(int val){
		setValue(val);
	}
	
	/**
	 * @return Returns the val.
	 */
	public final Integer getValue() {
		return value;
	}
	
	/**
	 * @param val The val to set.
	 */
	public final void setValue(int val) {
		// The int is boxed, so after any call getValue never returns null.
		this.value = val;
	}
}
