/*
 * Writes a w:fonts element holding the optional default-fonts entry first, then every Font2 stored
 * as a value in the fonts table. Hashtable enumeration follows its internal buckets rather than
 * insertion order, so font order in the output is not fixed, and every value must be a Font2 or
 * the cast in write fails.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

import java.util.Enumeration;
import java.util.Hashtable;

public final class FontTable implements XmlWriter {
    public Hashtable fonts;
    public DefaultFonts defaultFont;

    public FontTable() {
        this.fonts = new Hashtable();
        this.defaultFont = null;
    }

    @Override
    public final void write(final DocumentContext documentContext, final TagTrackingSerializer tagTrackingSerializer) {
        tagTrackingSerializer.beginTag("w:fonts");
        if (this.defaultFont != null) {
            this.defaultFont.write(documentContext, tagTrackingSerializer);
        }
        final Enumeration elements = this.fonts.elements();
        while (elements.hasMoreElements()) {
            ((Font2) elements.nextElement()).write(documentContext, tagTrackingSerializer);
        }
        tagTrackingSerializer.closeLastTag();
    }
}
