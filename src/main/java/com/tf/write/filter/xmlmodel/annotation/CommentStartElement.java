/*
 * Comment start annotation, type code 1, usable wherever an ElementWriter is expected.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class CommentStartElement extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.ElementWriter {
    @Override
    public void write(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer,
        com.tf.write.filter.xmlmodel.wordml.SectionProperties sectionProperties
    ) {
        // The section properties are ignored; this calls the inherited two-argument write, which
        // emits the aml:annotation element.
        write(documentContext, serializer);
    }

    public CommentStartElement() {
        super(1);
    }
}
