/*
 * Deletion annotation with type code 7 and no extra behavior.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class DeletionAnnotation extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation {
    public DeletionAnnotation() {
        super(7);
    }
}
