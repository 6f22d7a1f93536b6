/*
 * Comment start annotation with type code 1 that can be held among runs as a ContainerElement.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class CommentStartRun extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.ContainerElement {
    public CommentStartRun() {
        super(1);
    }
}
