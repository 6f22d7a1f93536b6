/*
 * Base for the body of an annotation: write wraps whatever a subclass emits in writeBody inside
 * one aml:content element, and is final so every subclass gets the same wrapper.
 */
package com.tf.write.filter.xmlmodel.annotation;

public abstract class AmlContent implements com.tf.write.filter.xmlmodel.XmlWriter {
    @Override
    public final void write(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    ) {
        serializer.beginTag("aml:content");
        writeBody(documentContext, serializer);
        serializer.closeLastTag();
    }

    public abstract void writeBody(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    );
}
