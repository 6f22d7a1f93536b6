/*
 * Pairs an author and a date string with a visibility flag for an annotation manager, and compares
 * keys by plain string order.
 */
package com.tf.write.model.annotation;

/**
 * Orders annotations by date, then by author.
 */
public final class AnnotationKey implements Comparable {
    final AnnotationManager group;

    public boolean visible;
    private String author;
    private String date;

    private AnnotationKey(AnnotationManager group, String author, String date, boolean visible) {
        this.group = group;
        this.author = author;
        this.date = date;
        this.visible = visible;
    }

    /**
     * Always creates a visible key; the boolean and byte arguments are not used.
     */
    AnnotationKey(AnnotationManager annotationGroup, String author, String date, boolean dummy, byte marker) {
        this(annotationGroup, author, date, true);
    }

    @Override
    public final int compareTo(Object o) {
        AnnotationKey compareObject = ((AnnotationKey) o);
        if (author == null || date == null || compareObject.author == null
                || compareObject.date == null)
            return 0; // just for avoid to occur NPE exception
        // Dates compare as strings, so their text format decides the order; equal dates fall back
        // to author, so authors "A" and "B" give a negative result.
        int temp = date.compareTo(compareObject.date);
        return temp == 0 ? author.compareTo(compareObject.author) : temp;
    }

}
