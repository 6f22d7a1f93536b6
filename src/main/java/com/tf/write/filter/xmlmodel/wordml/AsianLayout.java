/*
 * Models the optional w:asianLayout element as a small keyed table of optional values and writes
 * the ones that are present as attributes of one empty tag. Each getter reads one key from the
 * shared table and returns null when the key is absent. write, clone and equals all work from that
 * same table. write turns the stored Boolean and Integer values into the element's text attribute
 * values. clone rebuilds the table key by key, and equals compares whole tables.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.xmlmodel.XmlWriter;
import java.util.Hashtable;

public final class AsianLayout implements XmlWriter, Cloneable{
	
	/**
	 * Keys are "id", "combine", "combine_brackets", "vert" and "vert_compress"; a missing key
	 * means the attribute is omitted on write.
	 */
	private Hashtable values;
	
	public AsianLayout(){
		values = new Hashtable(5);
	}
	
	public final Integer getId(){
		return (Integer) values.get("id"); //$NON-NLS-1$
	}
	
	/**
	 * Attributes are emitted in a fixed order (id, combine, combine-brackets, vert,
	 * vert-compress), and each one only when its value is non-null.
	 */
	public final void write(DocumentContext cxt, TagTrackingSerializer ser) {
		ser.beginTag("w:asianLayout"); //$NON-NLS-1$
		
		if(getId() != null){
			ser.attributeWithoutNamespace("w:id", Integer.toString(getId().intValue())); //$NON-NLS-1$
		}
		// A true combine writes "lines" and a false one writes "letters".
		if(getCombine() != null){
			if(getCombine().booleanValue())
				ser.attributeWithoutNamespace("w:combine", "lines"); //$NON-NLS-1$ //$NON-NLS-2$
			else
				ser.attributeWithoutNamespace("w:combine", "letters"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Codes 0 to 4 map in order to none, round, square, angle and curly; for example, a stored
		// 2 writes combine-brackets="square".
		if(getCombineBrackets() != null){
			switch(getCombineBrackets().intValue()){
				case 0: ser.attributeWithoutNamespace("w:combine-brackets", "none"); break; //$NON-NLS-1$ //$NON-NLS-2$
				case 1: ser.attributeWithoutNamespace("w:combine-brackets", "round"); break; //$NON-NLS-1$ //$NON-NLS-2$
				case 2: ser.attributeWithoutNamespace("w:combine-brackets", "square"); break; //$NON-NLS-1$ //$NON-NLS-2$
				case 3: ser.attributeWithoutNamespace("w:combine-brackets", "angle"); break; //$NON-NLS-1$ //$NON-NLS-2$
				case 4: ser.attributeWithoutNamespace("w:combine-brackets", "curly"); break; //$NON-NLS-1$ //$NON-NLS-2$
				// Any other code writes no combine-brackets attribute at all, and only in debug
				// builds is a message raised.
				default:
					if(FilterTrace.DEBUG){
						FilterTrace.checkMessage(false, "combine-brackets 값이 적절하지 않습니다.");
					}
			}
		}
		if(getVert() != null){
			if(getVert().booleanValue())
				ser.attributeWithoutNamespace("w:vert", "on"); //$NON-NLS-1$ //$NON-NLS-2$
			else
				ser.attributeWithoutNamespace("w:vert", "off"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if(getVertCompress() != null){
			if(getVertCompress().booleanValue())
				ser.attributeWithoutNamespace("w:vert-compress", "on"); //$NON-NLS-1$ //$NON-NLS-2$
			else
				ser.attributeWithoutNamespace("w:vert-compress", "off"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		ser.closeLastTag();
	}

	public final Boolean getCombine(){
		return (Boolean) values.get("combine"); //$NON-NLS-1$
	}
	
	public final Integer getCombineBrackets(){
		return (Integer) values.get("combine_brackets"); //$NON-NLS-1$
	}
	
	/**
	 * Copies each present key into a fresh table. Boolean values are re-boxed through autoboxing
	 * and Integers through new Integer, so the copy holds no references to this table.
	 */
	public final Object clone(){
		AsianLayout result = new AsianLayout();
		if(getId() != null){
			int value = getId().intValue();
			result.values.put("id", new Integer(value)); //$NON-NLS-1$ 
		}
		if(getCombine() != null){
			boolean value = getCombine().booleanValue();
			result.values.put("combine", value); //$NON-NLS-1$
		}
		if(getCombineBrackets() != null){
			int value = getCombineBrackets().intValue();
			// In debug builds an out-of-range bracket code is reported, but the code is still
			// copied unchanged.
			if(FilterTrace.DEBUG){
				switch(value){
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
						break;
					default:
						FilterTrace.checkMessageTrace(false, "combine-brackets 값으로 적절하지 않습니다.", true);
				}
			}
			result.values.put("combine_brackets", new Integer(value)); //$NON-NLS-1$
		}
		if(getVert() != null){
			boolean value = getVert().booleanValue();
			result.values.put("vert", value); //$NON-NLS-1$
		}
		if(getVertCompress() != null){
			boolean value = getVertCompress().booleanValue();
			result.values.put("vert_compress", value); //$NON-NLS-1$
		}
		return result;
	}

	public final Boolean getVert(){
		return (Boolean) values.get("vert"); //$NON-NLS-1$
	}
	
	public final Boolean getVertCompress(){
		return (Boolean) values.get("vert_compress"); //$NON-NLS-1$
	}
	
	/**
	 * Two layouts are equal when their tables hold the same keys with equal values, so a key that
	 * is absent differs from any stored value.
	 */
	public final boolean equals(Object tobj){
		if(tobj instanceof AsianLayout){
			AsianLayout target = (AsianLayout) tobj;
			if(this.values.equals(target.values)){
				return true;
			}
		}
		return false;
	}
	
}
