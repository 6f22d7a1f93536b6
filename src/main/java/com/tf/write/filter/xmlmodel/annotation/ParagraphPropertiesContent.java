/*
 * Annotation body holding one paragraph properties object, written inside aml:content when set;
 * AmlAnnotation skips the whole content when paragraphProperties is null.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class ParagraphPropertiesContent extends com.tf.write.filter.xmlmodel.annotation.AmlContent {
    public com.tf.write.filter.xmlmodel.wordml.ParagraphProperties paragraphProperties = null;

    @Override
    public void writeBody(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    ) {
        if (paragraphProperties != null) {
            paragraphProperties.write(documentContext, serializer);
        }
    }

    public ParagraphPropertiesContent() {
        super();
    }
}
