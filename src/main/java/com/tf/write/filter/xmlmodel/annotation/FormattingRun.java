package com.tf.write.filter.xmlmodel.annotation;

/**
 * Fixed to type 5, which is written as Word.Formatting.
 */
public final class FormattingRun extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.ContainerElement {
    public FormattingRun() {
        super(5);
    }
}
