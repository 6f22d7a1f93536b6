package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * This element specifies any differences from the defaults specified in the parent LatentStyle element
 * for the locking of a given built-in style within a document.
 * 이 element는 보호된 스타일로 설정에 대한 예외처리 사항을 명시한다.
 */
public final class LockedStyleException implements XmlWriter {
    /**
     * w:locked is always written, as "on" when true and "off" when false, so the exception never
     * inherits the lock state.
     */
    public boolean locked;

    public String name;
    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ts) {
        ts.beginTag("w:lsdException");
        ts.attributeWithoutNamespace("w:name", name);
        if (locked) {
            ts.attributeWithoutNamespace("w:locked", "on");
        }
        else {
            ts.attributeWithoutNamespace("w:locked", "off");
        }
        ts.closeLastTag();
    }
}
