/*
 * Annotation body for table cell properties that calls their full write method; AmlAnnotation
 * writes this content only when cellProperties is set.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class TableCellPropertiesElementContent extends com.tf.write.filter.xmlmodel.annotation.AmlContent {
    public com.tf.write.filter.xmlmodel.wordml.TableCellProperties2 cellProperties = null;

    @Override
    public void writeBody(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    ) {
        if (cellProperties != null) {
            cellProperties.write(documentContext, serializer);
        }
    }

    public TableCellPropertiesElementContent() {
        super();
    }
}
