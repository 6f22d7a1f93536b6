package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * 스타일 참조.
 */
public abstract class StyleReference implements XmlWriter {
	/** value */
	public String value;
	/** 스타일 ID */
	public String styleId;

	/**
	 * XML에 기록한다.
	 * @param serial Serializer
	 * @param tag "w:" 뒤에 붙는 태그 이름
	 */
	protected final void writeElement(TagTrackingSerializer serial, String tag) {
		// Both attributes are optional. With neither set, an empty element is still written.
		serial.beginTag("w:" + tag); //$NON-NLS-1$
        if(value != null)
            serial.attributeWithoutNamespace("w:val", this.value); //$NON-NLS-1$
        if(styleId != null)
            serial.attributeWithoutNamespace("w:sti", this.styleId); //$NON-NLS-1$
        serial.closeLastTag();
    }
}
