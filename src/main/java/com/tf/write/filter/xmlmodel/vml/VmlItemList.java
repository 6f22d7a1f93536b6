/*
 * Holds VML items in a public vector, and getItem casts the entry at an index to VmlNode.
 */
package com.tf.write.filter.xmlmodel.vml;

import java.util.Vector;

/**
 * List of VML items.
 */
public final class VmlItemList {
	public Vector items = new Vector();

	/*-----------------------------------------------------------------------------*/
	public final VmlNode getItem(int num){
		return (VmlNode) items.elementAt(num);
	}
}
