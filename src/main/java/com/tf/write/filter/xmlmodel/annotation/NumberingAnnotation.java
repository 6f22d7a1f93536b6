package com.tf.write.filter.xmlmodel.annotation;

/**
 * Fixed to type 8, which is written as Word.Numbering.
 */
public final class NumberingAnnotation extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation {
    public NumberingAnnotation() {
        super(8);
    }
}
