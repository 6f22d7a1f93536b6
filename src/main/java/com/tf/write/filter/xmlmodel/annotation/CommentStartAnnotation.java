/*
 * Comment start annotation with type code 1 that also serves as a Toggleable whose isEnabled
 * always returns true.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class CommentStartAnnotation extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.Toggleable {
    @Override
    public boolean isEnabled() {
        return true;
    }

    public CommentStartAnnotation() {
        super(1);
    }
}
