/*
 * Annotation body for table properties, emitted through writeProperties inside aml:content;
 * AmlAnnotation writes this content only when tableProperties is set.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class TablePropertiesContent extends com.tf.write.filter.xmlmodel.annotation.AmlContent {
    public com.tf.write.filter.xmlmodel.wordml.TableProperties2 tableProperties = null;

    @Override
    public void writeBody(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    ) {
        if (tableProperties != null) {
            tableProperties.writeProperties(documentContext, serializer);
        }
    }

    public TablePropertiesContent() {
        super();
    }
}
