/*
 * Bookmark start annotation with type code 3 that also serves as a Toggleable whose isEnabled
 * always returns true.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class BookmarkStartAnnotation extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.Toggleable {
    @Override
    public boolean isEnabled() {
        return true;
    }

    public BookmarkStartAnnotation() {
        super(3);
    }
}
