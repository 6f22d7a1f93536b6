package com.tf.write.filter.xmlmodel.annotation;

/**
 * Fixed to type 6, which is written as Word.Insertion.
 */
public final class InsertionRun extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.ContainerElement {
    public InsertionRun() {
        super(6);
    }
}
