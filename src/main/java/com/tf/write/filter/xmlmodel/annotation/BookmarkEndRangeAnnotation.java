/*
 * Bookmark end annotation, type code 4, usable as a CollectionWriter that is always enabled.
 */
package com.tf.write.filter.xmlmodel.annotation;

public final class BookmarkEndRangeAnnotation extends com.tf.write.filter.xmlmodel.annotation.AmlAnnotation implements com.tf.write.filter.xmlmodel.wordml.CollectionWriter {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void write(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer,
        java.util.Vector collection
    ) {
        // The collection argument is not used; output comes only from the inherited two-argument
        // write.
        write(documentContext, serializer);
    }

    public BookmarkEndRangeAnnotation() {
        super(4);
    }
}
