/*
 * Keeps the text of a deleted run and writes it as w:delText after passing it through
 * XmlText.cleanText; without text nothing is written.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.util.XmlText;

public final class DelText implements TextElement {
    protected StringBuffer text = null;

    public final String getText() {
        return this.text == null ? null : this.text.toString();
    }

    @Override
    public final void write(DocumentContext context, TagTrackingSerializer ser) {
        if (this.text != null) {
            ser.beginTag("w:delText");
            ser.writeText(XmlText.cleanText(this.text.toString()));
            ser.closeLastTag();
        }
    }

    /**
     * Copies the string into a new buffer; null keeps any earlier text.
     */
    public final void setText(String text) {
        if (text != null) {
            this.text = new StringBuffer(text);
        }
    }
}
