/*
 * Annotation body holding one section properties object, written inside aml:content when set;
 * AmlAnnotation skips the whole content when sectionProperties is null.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class SectionPropertiesContent extends com.tf.write.filter.xmlmodel.annotation.AmlContent {
    public com.tf.write.filter.xmlmodel.wordml.SectionProperties sectionProperties = null;

    @Override
    public void writeBody(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    ) {
        if (sectionProperties != null) {
            sectionProperties.write(documentContext, serializer);
        }
    }

    public SectionPropertiesContent() {
        super();
    }
}
