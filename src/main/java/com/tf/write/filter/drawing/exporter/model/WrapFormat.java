package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;

/**
 * A Wrap part of model
 */
public final class WrapFormat {
	
	/** The wrapping style. */
	public String wrapType;
	
	/**
	 * Whether an anchor lock element is written.
	 */
	public boolean anchorLock;
	
	/** The additional property. */
	private String additionalProperty;
	
	
	
	/**
	 * Constructor
	 * 
	 * @param shape  original shape for export
	 */
	public WrapFormat(IShape shape) {
		
		// A shape without an extra format is exported with a default ExtraFormat instead of
		// failing.
		ExtraFormat extraFormat = shape.getExtraFormat();
		if(extraFormat == null) extraFormat = new ExtraFormat();
		String wrap;
		
		// Codes other than 1, 2, 5 and 6, including 0, are all written as type "none".
		switch(extraFormat.getIntKeyTwo()) {
			case 5:     wrap = "through";        break;
			case 2:     wrap = "tight";          break;
			case 6:     wrap = "topandbottom";   break;
			case 1:     wrap = "square";         break;
			default:    wrap = "none";           break;
		}
		
		this.wrapType = wrap;
		
		//anchor lock
		this.anchorLock = extraFormat.isBooleanKeyTwo(); 
		
		//additionalProperty
		additionalProperty = (String) shape.getAdditionalProperty(IShape.legacyKey7);
	}
	
	/**
	 * Converts the wrap settings into w10 XML.
	 */
	public final String toWrapXml() {
		StringBuilder sb = new StringBuilder();
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("<w10:wrap ");
		// The constructor always sets wrapType, but the field is public, so a null value only
		// drops the attribute and gives "<w10:wrap />".
		if (wrapType != null) {
			buffer.append("type=\"" +  wrapType + "\""); 
		}
		
		buffer.append("/>");
		// Output order is fixed: the wrap element, then the optional anchor lock, then the
		// additional property string appended unchanged.
		sb.append(buffer.toString());
		//Anchor lock
		sb.append(!anchorLock ? "" :  new StringBuffer().append("<w10:anchorlock ").append("/>").toString());
		
		//additional Property
		sb.append(additionalProperty ==null ? "" :  additionalProperty);
		
		return sb.toString();
	}
	
	
	
}
