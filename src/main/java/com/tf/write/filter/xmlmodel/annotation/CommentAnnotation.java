/*
 * Comment annotation with type code 0 that can be held among runs as a ContainerElement.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class CommentAnnotation extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.ContainerElement {
    public CommentAnnotation() {
        super(0);
    }
}
