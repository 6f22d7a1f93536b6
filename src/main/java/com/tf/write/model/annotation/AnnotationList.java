/*
 * Keeps annotations grouped by type string, with one AnnotationMap per type keyed by annotation
 * id; the six type strings are fixed in the constructor. addAnnotation routes by the properties'
 * type and drops types that have no map. Both lookups gather matches across all types, locking
 * each map while reading it.
 */
package com.tf.write.model.annotation;

import com.tf.write.model.properties.RevisionProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AnnotationList {
    HashMap annotationMaps = new HashMap();

    public AnnotationList() {
        annotationMaps.put("Word.Insertion",       new AnnotationList$AnnotationMap(0));
        annotationMaps.put("Word.Formatting",      new AnnotationList$AnnotationMap(0));
        annotationMaps.put("Word.Deletion",        new AnnotationList$AnnotationMap(0));
        annotationMaps.put("Word.Bookmark.Start",  new AnnotationList$AnnotationMap(0));
        annotationMaps.put("Word.Comment",         new AnnotationList$AnnotationMap(0, true));   // refresh serial number
        annotationMaps.put("Word.Numbering",       new AnnotationList$AnnotationMap(0));
    }

    public final void addAnnotation(RevisionProperties annotationProperties, AnnotationRange range) {
        AnnotationList$AnnotationMap metaItem = (AnnotationList$AnnotationMap) annotationMaps.get(annotationProperties.getType());

        if (metaItem != null) {
            synchronized (metaItem) {
                // An existing id with a non-null range keeps its annotation. A range with the same
                // start and end is removed first and the new one appended, so the same offsets are
                // not added a second time and the latest object moves to the end.
                if (metaItem.containsKey(annotationProperties.getId()) && range != null) {
                    Annotation2 item = (Annotation2) metaItem.get(annotationProperties.getId());
                    if (item.containsRange(range)) {
                        item.removeRange(range);
                    }
                    item.addRange(range);
                } else {
                    metaItem.putEntry(annotationProperties.getId(), new Annotation2(
                        this, annotationProperties, range));
                }
            }
        }
    }

    /**
     * @param id annotation id
     * @param type annotation type
     */
    public final void removeAnnotation(String id, String type) {
        AnnotationList$AnnotationMap items = (AnnotationList$AnnotationMap) annotationMaps.get(type);
        // Unknown types and unknown ids are ignored.
        if (items != null) {
            items.removeEntry(id);
        }
    }

    /**
     * @param id annotation id
     * @return the annotations of all types with the given id
     */
    public final Annotation2[] getAnnotationsBySerial(String id) {
        // The order of the result follows HashMap iteration over the types, which is not fixed.
        Iterator keys = annotationMaps.keySet().iterator();
        List annotationList = new ArrayList();
        while (keys.hasNext()) {
            AnnotationList$AnnotationMap annotations = ((AnnotationList$AnnotationMap) annotationMaps.get(keys.next()));
            synchronized (annotations) {
                Annotation2 annotation = (Annotation2) annotations.get(id);
                if (annotation != null) {
                    annotationList.add(annotation);
                }
            }
        }
        return (Annotation2[]) annotationList.toArray(
            new Annotation2[annotationList.size()]);
    }

    /**
     * Get annotations by author.
     *
     * @param author the author
     * @return the annotations by author
     */
    public final Annotation2[] getAnnotationsByAuthor(String author) {
        Iterator keys = annotationMaps.keySet().iterator();
        List annotationList = new ArrayList();
        while (keys.hasNext()) {
            AnnotationList$AnnotationMap annotations = ((AnnotationList$AnnotationMap) annotationMaps
                    .get(keys.next()));
            synchronized (annotations) {
                Iterator keyIt = annotations.keySet().iterator();
                while(keyIt.hasNext()) {
                    Annotation2 annotation = (Annotation2) annotations.get(keyIt.next());
                    // Annotations with a null author are skipped; a null author argument matches
                    // nothing, since equals(null) is false.
                    if (annotation.annotationProperties.getRevisionAuthor() != null
                        && annotation.annotationProperties.getRevisionAuthor().equals(author))
                        annotationList.add(annotation);
                }
            }
        }
        return (Annotation2[]) annotationList.toArray(new Annotation2[annotationList
                .size()]);
    }
}
