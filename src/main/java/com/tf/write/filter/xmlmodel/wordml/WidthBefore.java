package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;

/**
 * w:wBefore
 */
public final class WidthBefore extends TableWidth {
	
	/**
	 * 생성자.
	 */
	public WidthBefore() {
	}

	/**
	 * 생성자. 폭 type은 항상 2로 설정된다.
	 * @param type 폭 type (사용하지 않음)
	 * @param width 폭 값
	 */
	public WidthBefore(int type, int width) {
		// The type argument is ignored, and the width type is always 2.
		super(2, width);
	}

	
	/**
	 * XML에 기록한다.
	 * @param docContext 문서 context
	 * @param serial Serializer
	 */
	@Override
	public final void write(DocumentContext docContext, TagTrackingSerializer serial) {
		if (DebugLog.DEBUG) {
			DebugLog.checkTrace(this.widthType != null && this.width != null, true);
		}

		// Nothing is written unless both type and width are set. A zero width is skipped as well.
		if (this.widthType != null && this.width != null) {
			if(this.width.intValue()!= 0){
				serial.beginTag("w:wBefore"); //$NON-NLS-1$
		        serial.attributeWithoutNamespace("w:w", this.width.toString());
		
		        // w:type is left out when the type has no name.
		        if(getWidthTypeName() != null) {
		            serial.attributeWithoutNamespace("w:type", getWidthTypeName()); // $NON-NLS-1$
		
		        }
		
		        serial.closeLastTag();
		        
			}
		}
		

	}

	@Override
	public final Object clone() {
		WidthBefore theClone = new WidthBefore();
		theClone.widthType = this.widthType;
		theClone.setWidth(this.width.intValue());
		return theClone;
	}
}
