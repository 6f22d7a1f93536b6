package com.tf.write.filter.xmlmodel;

import com.tf.write.filter.xmlmodel.util.XmlText;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes text into XML content, without the characters XML does not allow.
 */
public final class XmlTextWriter {
    private XmlTextWriter() {
    }

    public static void write(Writer writer, String text) throws IOException {
        writer.write(XmlText.cleanText(text));
    }
}
