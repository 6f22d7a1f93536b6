/*
 * Bookmark start annotation with type code 3 that can be held among runs as a ContainerElement.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class BookmarkStartRun extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.ContainerElement {
    public BookmarkStartRun() {
        super(3);
    }
}
