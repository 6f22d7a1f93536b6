package com.tf.write.filter.xmlmodel.annotation;

/**
 * Fixed to type 6, which is written as Word.Insertion.
 */
public final class InsertionAnnotation extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation {
    public InsertionAnnotation() {
        super(6);
    }
}
