/*
 * Comment end annotation with type code 2 that can be held among runs as a ContainerElement.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class CommentEndRun extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.ContainerElement {
    public CommentEndRun() {
        super(2);
    }
}
