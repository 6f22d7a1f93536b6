/*
 * Sets the shared comment run's id from the start annotation whose name matches the group's text.
 */
package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.annotation.CommentRun;

public final class CommentStartRefDestination extends AbstractDestination {
    private CommentRun annotation;

    
    public CommentStartRefDestination(RTFReader reader, CommentRun annotation) {
        super(reader);
        
        this.annotation = annotation;
    }

    @Override
    public final void handleText(String text) {
        // Each text chunk is looked up as it arrives, untrimmed. A chunk holding only part of the
        // name does not match.
        AmlAnnotation ann = reader.findAnnotation(text);
        
        if (ann != null) {
            annotation.id = ann.id;
        } else {
            // When nothing matches, the run's id stays as it was, and CommentDestination later
            // assigns a new id if it is still null.
            DebugLog.checkMessageTrace(!DebugLog.DEBUG, "해당하는 comment start annotation 이 없다!", true);
        }
    }
}
