/*
 * Holds the text of one w:t element in a buffer that setText replaces and appendText extends;
 * write cleans the text with XmlText.cleanText before output.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.util.XmlText;

/**
 * OOXml에서 w:t 에 해당하며 단지 내용만을 가지고 있는 run입니다.
 */
public final class TextRun implements XmlValue {

    protected StringBuffer text;

    public TextRun() {
        text = null;
    }
    
    public final String getText() {
        return text == null ? null : text.toString();
    }

    @Override
    public final void write(DocumentContext dc, TagTrackingSerializer sz) {
        // A run whose text was never set writes nothing; text that cleans to empty still yields an
        // empty w:t.
        if (text != null) {
            sz.beginTag("w:t");
            String s = XmlText.cleanText(text.toString());
            if (s != null && !s.equals("")) {
                sz.writeText(s);
            }
            sz.closeLastTag();
        }
    }

    public final void setText(String s) {
        // null leaves any existing text unchanged.
        if (s != null) {
            text = new StringBuffer(s);
        }
    }
    
    public final void appendText(String s) {
        if (text == null) {
            // The buffer is created even for a null argument, so a later write emits w:t.
            text = new StringBuffer();
        }
        if (s != null) {
            text.append(s);
        }
    }
}
