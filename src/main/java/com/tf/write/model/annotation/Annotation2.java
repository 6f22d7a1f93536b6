/*
 * Holds one annotation's revision properties and the list of ranges it covers, with the
 * AnnotationList that created it as owner. Ranges are matched by their start and end offsets
 * rather than by object identity, and lookups and removals lock the range list.
 */
package com.tf.write.model.annotation;

import com.tf.write.model.properties.RevisionProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * An annotation with its revision properties and the text ranges it covers.
 */
@SuppressWarnings({ "unchecked" })
public final class Annotation2 {
    final AnnotationList owner;
    // Ranges in the order they were added; null ranges are never stored.
    List ranges;
    int count;
    public RevisionProperties annotationProperties;

    public Annotation2(AnnotationList infoStorage, RevisionProperties annotationProperties, AnnotationRange range) {
        owner = infoStorage;
        ranges = new ArrayList();
        count = 0;
        this.annotationProperties = annotationProperties;
        if (range != null) {
            ranges.add(range);
        }
    }

    /**
     * Adds the range if it is not null.
     */
    public final void addRange(AnnotationRange range) {
        if (range != null) {
            ranges.add(range);
        }
    }

    public final AnnotationRange[] getRanges() {
        AnnotationRange[] ranges = (AnnotationRange[]) this.ranges.toArray(
            new AnnotationRange[this.ranges.size()]);
        return ranges;
    }

    /**
     * Removes the first range with the same start and end.
     */
    public final void removeRange(AnnotationRange range) {
        // Breaking right after the removal is required, because removing through the list while
        // its iterator is live would make the next it.next() throw
        // ConcurrentModificationException.
        synchronized (ranges) {
            Iterator it = ranges.iterator();
            while (it.hasNext()) {
                AnnotationRange rangeTmp = (AnnotationRange) it.next();
                if (rangeTmp.getStart() == range.getStart() && rangeTmp.getEnd() == range.getEnd()) {
                    ranges.remove(rangeTmp);
                    break;
                }
            }
        }
    }

    /**
     * @return {@code true} if a range with the same start and end exists
     */
    public final boolean containsRange(AnnotationRange range) {
        boolean foundRange = false;
        synchronized (ranges) {
            Iterator it = ranges.iterator();
            // Stops at the first match, so several ranges with the same offsets give the same
            // result as one.
            while (it.hasNext() && !foundRange) {
                AnnotationRange rangeTmp = (AnnotationRange) it.next();
                if (rangeTmp.getStart() == range.getStart() && rangeTmp.getEnd() == range.getEnd()) {
                    foundRange = true;
                }
            }
        }
        return foundRange;
    }

    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("annotation=").append(annotationProperties.toString());
        AnnotationRange[] ranges = getRanges();
        // Sorts the array returned by getRanges, not the list itself, so the stored order is
        // unchanged; ranges print by start, then by end.
        Arrays.sort(ranges);
        if (ranges != null && ranges.length > 0) {
            buf.append(" range=");
            for (int i = 0; i < ranges.length; i++) {
                buf.append(ranges[i].toString());
            }
        }
        return buf.toString();
    }
}
