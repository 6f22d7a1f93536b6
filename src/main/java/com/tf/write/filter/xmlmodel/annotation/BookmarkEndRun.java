/*
 * Bookmark end annotation with type code 4 that can be held among runs as a ContainerElement.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class BookmarkEndRun extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.ContainerElement {
    public BookmarkEndRun() {
        super(4);
    }
}
