/*
 * Holds one instruction string, run through XmlText.cleanText, and writes it as a w:instrText
 * element. An instance made with the no-argument constructor has no text and writes nothing.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.util.XmlText;

public final class InstrText implements XmlWriter, XmlValue
{
    private StringBuffer text;
    
    public InstrText()
    {
        // With text left null, getText returns null and write emits no element.
        this.text = null;
    }
    
    public InstrText(String text)
    {
        // The argument must be non-null, because toString is called on it before cleaning.
        String value = XmlText.cleanText(text.toString());
        
        if(DebugLog.DEBUG)
            DebugLog.checkMessageTrace(value != null, "instrText null", true);

        this.text = new StringBuffer(value);
    }

    public final String getText()
    {
        return this.text != null ? this.text.toString() : null;
    }

    public final void write(DocumentContext context, TagTrackingSerializer serializer)
    {
        // Skips the whole element rather than writing an empty one.
        if(getText() != null)
        {
            serializer.beginTag("w:instrText");
            serializer.writeText(this.getText());
            serializer.closeLastTag();
        }
    }
}
