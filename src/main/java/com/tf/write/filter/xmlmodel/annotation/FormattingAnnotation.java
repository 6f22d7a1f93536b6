package com.tf.write.filter.xmlmodel.annotation;

/**
 * Fixed to type 5, which is written as Word.Formatting.
 */
public final class FormattingAnnotation extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation {
    public FormattingAnnotation() {
        super(5);
    }
}
