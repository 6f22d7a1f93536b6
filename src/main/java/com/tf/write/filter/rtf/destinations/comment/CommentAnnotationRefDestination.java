/*
 * Links a comment end run to its comment start annotation by looking up the group's text through
 * the reader and copying that annotation's id.
 */
package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.annotation.CommentEndRun;

public final class CommentAnnotationRefDestination extends AbstractDestination {
    public CommentEndRun annotationRef = new CommentEndRun();

    
    public CommentAnnotationRefDestination(RTFReader reader) {
        super(reader);
    }

    @Override
    public final void handleText(String txt) {
        // Each text chunk is looked up on its own, untrimmed. A name split across two chunks fails
        // both lookups, and a later chunk that matches overwrites the id.
        AmlAnnotation annot = reader.findAnnotation(txt);
        if (annot != null) {
            annotationRef.id = annot.id;
        } else {
            DebugLog.checkMessageTrace(false, "대응하는 comment start annotation이 존재하지 않습니다.!", true);
        }
    }
}
