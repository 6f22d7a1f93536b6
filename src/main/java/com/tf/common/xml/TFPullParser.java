package com.tf.common.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The pull parser the document readers use: the platform's kXML parser (the one
 * android.util.Xml.newPullParser() returns), which supports the relaxed feature, with two
 * helpers for skipping through large parts.
 */
public class TFPullParser extends com.android.org.kxml2.io.KXmlParser {

    /**
     * Advances to the next start tag whose prefixed name ("w:sectPr") equals qName, or to the end
     * of the document.
     */
    public void skipTo(String qName) throws XmlPullParserException, IOException {
        for (int type = getEventType(); type != END_DOCUMENT; type = next()) {
            if (type == START_TAG) {
                String prefix = getPrefix();
                String name = prefix != null ? prefix + ":" + getName() : getName();
                if (name.equals(qName)) {
                    return;
                }
            }
        }
    }

    /** Whether the current tag carries a namespace prefix. */
    public boolean hasPrefix() {
        return getPrefix() != null;
    }
}
