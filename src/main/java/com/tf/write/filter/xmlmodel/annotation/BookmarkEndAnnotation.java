/*
 * Bookmark end annotation with type code 4 that also serves as a Toggleable whose isEnabled always
 * returns true.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class BookmarkEndAnnotation extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.Toggleable {
    @Override
    public boolean isEnabled() {
        return true;
    }

    public BookmarkEndAnnotation() {
        super(4);
    }
}
