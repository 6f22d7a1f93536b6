package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * 글꼴 설정(가장 기본이 되는 설정). FontTable의 element가 아니라 RunProperty등의 element.
 */
public abstract class FontSettings implements XmlWriter {
	/** 영문 */
	public String ascii;
	/** hAnsi */
	public String hAnsi;
	/** 아시아 language */
	public String eastAsia;
	/** complex script */
	public String complexScript;
	/** Hint */
	public String hint;
	
	/**
	 * XML에 기록한다.
	 * @param docContext 문서 context
	 * @param serializer Serializer
	 */
	@Override
	public void write(DocumentContext docContext, TagTrackingSerializer serializer) {
		// Only attributes are written here; the caller opens and closes the element around them.
		// With every field null nothing is written, and hasFonts lets callers check that first.
		// eastAsia maps to w:fareast and hAnsi to w:h-ansi.
		if(ascii != null)
			serializer.attributeWithoutNamespace("w:ascii", this.ascii); //$NON-NLS-1$
		if(eastAsia != null)
			serializer.attributeWithoutNamespace("w:fareast", this.eastAsia); //$NON-NLS-1$
		if(hAnsi != null)
			serializer.attributeWithoutNamespace("w:h-ansi", this.hAnsi); //$NON-NLS-1$
		if(complexScript != null)
			serializer.attributeWithoutNamespace("w:cs", this.complexScript); //$NON-NLS-1$
		if(hint != null)
			serializer.attributeWithoutNamespace("w:hint", this.hint); //$NON-NLS-1$
	}
	
	/**
	 * 글꼴 설정이 있으면 true.
	 * @return 글꼴 설정이 있으면 true
	 */
	public final boolean hasFonts() {
		return ((ascii != null) || (hAnsi != null) || (eastAsia != null) ||
				(complexScript != null) || (hint != null));
	}
}
