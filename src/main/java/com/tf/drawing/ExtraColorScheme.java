/*
 * Pairs a ColorScheme with a ColorMap as one serializable value; copy and clone build a new
 * instance from the copy of each part, and equals and hashCode both combine the two parts, so
 * equal instances hash alike.
 */
package com.tf.drawing;

import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ExtraColorScheme implements Serializable, Cloneable{

	private static final long serialVersionUID = -4676100858213268789L;

	private ColorScheme colorScheme = null;
	private ColorMap colorMap = null;

	public ExtraColorScheme(ColorScheme colorScheme, ColorMap colorMap){
		this.colorScheme = colorScheme;
		this.colorMap = colorMap;
	}
	
	public final ExtraColorScheme copy(){
		return new ExtraColorScheme(colorScheme.copy(), colorMap.copy());
	}
	
	public Object clone(){
		return copy();
	}

	public boolean equals(Object obj){
		
		boolean equals = false;
		
		if(obj instanceof ExtraColorScheme){
			ExtraColorScheme other = (ExtraColorScheme)obj;
			// Both parts must be equal; an argument that is not an ExtraColorScheme, including
			// null, gives false.
			equals = colorScheme.equals(other.colorScheme) && this.colorMap.equals(other.colorMap);
		}
		
		return equals;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode(){
		
		final int prime = 31;

		int result = 1;

		result = prime * result + ((this.colorMap == null) ? 0 : this.colorMap.hashCode());
		result = prime * result + ((this.colorScheme == null) ? 0 : this.colorScheme.hashCode());

		return result;
	}

}
