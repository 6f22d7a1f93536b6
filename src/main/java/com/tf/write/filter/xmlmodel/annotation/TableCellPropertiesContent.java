/*
 * Annotation body for table cell properties that calls writeChildren rather than write;
 * AmlAnnotation does not test this type, so its aml:content tag is written even when
 * cellProperties is null.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class TableCellPropertiesContent extends com.tf.write.filter.xmlmodel.annotation.AmlContent {
    public com.tf.write.filter.xmlmodel.wordml.TableCellProperties2 cellProperties = null;

    @Override
    public void writeBody(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    ) {
        if (cellProperties != null) {
            cellProperties.writeChildren(documentContext, serializer);
        }
    }

    public TableCellPropertiesContent() {
        super();
    }
}
