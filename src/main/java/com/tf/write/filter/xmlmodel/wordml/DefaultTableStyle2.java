/*
 * Writes a style reference under the element name defaultTableStyle, delegating all output to
 * StyleReference.writeElement.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;

public final class DefaultTableStyle2 extends StyleReference {
    /**
     * {@inheritDoc}
     */
    @Override
    public final void write(DocumentContext context, TagTrackingSerializer ser) {
        super.writeElement(ser, "defaultTableStyle");
    }
}
