/*
 * Comment annotation with type code 0, usable wherever an XmlNode is expected.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class CommentRun extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.XmlNode {
    public CommentRun() {
        super(0);
    }
}
