/*
 * Annotation body holding one table row properties object, written inside aml:content when set;
 * AmlAnnotation skips the whole content when rowProperties is null.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class TableRowPropertiesContent extends com.tf.write.filter.xmlmodel.annotation.AmlContent {
    public com.tf.write.filter.xmlmodel.wordml.TableRowProperties rowProperties = null;

    @Override
    public void writeBody(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    ) {
        if (rowProperties != null) {
            rowProperties.write(documentContext, serializer);
        }
    }

    public TableRowPropertiesContent() {
        super();
    }
}
