package com.tf.write.filter.xmlmodel.vml;

/**
 * Embedded OLE object reference.
 */
public final class OleData {
	public String binId;
	
	public boolean compressed;
	
	/**
	 * Package-private. It is written as the w:binData text.
	 */
	String data;
	
	/**
	 * DocOleData reads 1 or 2 here.
	 */
	public int type;	
}
