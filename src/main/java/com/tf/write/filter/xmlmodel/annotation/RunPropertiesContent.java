/*
 * Annotation body holding one run properties object, written inside aml:content when set;
 * AmlAnnotation skips the whole content when runProperties is null.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class RunPropertiesContent extends com.tf.write.filter.xmlmodel.annotation.AmlContent {
    public com.tf.write.filter.xmlmodel.wordml.RunProperties runProperties = null;

    @Override
    public void writeBody(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    ) {
        if (runProperties != null) {
            runProperties.write(documentContext, serializer);
        }
    }

    public RunPropertiesContent() {
        super();
    }
}
