/*
 * Handles a comment body as a delegating destination, collecting its body and tables into an
 * element group that becomes the comment run's content. It sends the date and start-reference
 * sub-groups to dedicated destinations that write into the same run. It also makes sure the run
 * has an id by the time the group is finished.
 */
package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.DelegatingBaseDestination;
import com.tf.write.filter.xmlmodel.annotation.CommentRun;
import com.tf.write.filter.xmlmodel.annotation.ElementGroup;
import com.tf.write.filter.xmlmodel.wordml.Table;

/**
 * comment 에 대한 destination 객체
 */
public final class CommentDestination extends DelegatingBaseDestination {
    
    private CommentRun annotation;
    
    private ElementGroup borderGroup;
    
    
    public CommentDestination(RTFReader reader, CommentRun annotation) {
        super(reader);

        this.annotation = annotation;
        borderGroup = new ElementGroup();
        
        // The group is attached to the run at once, so elements added later in onStart and onClose
        // show up in the content without another assignment.
        this.annotation.content = borderGroup;
    }
    
    @Override
    public final void onStart() {
        // The body currently being built by the inner state is moved into the group. The field is
        // nulled so that the comment's text starts in a fresh body rather than the one that
        // belongs outside the comment.
        borderGroup.addElement(inner.currentBody);
        
        inner.currentBody = null;
    }

    @Override
    public final boolean handleControl(ControlToken ctrl) {
        // The delegating base handles controls first, so these two cases only apply to controls it
        // does not take.
        if (super.handleControl(ctrl)) {
            return true;
        }
        
        boolean success = true;
        
        switch (ctrl.getId()) {
            case 78:
                // The date and start-reference destinations write directly into this comment's
                // run.
                reader.pushDestination(new CommentDateDestination(reader, annotation));
                break;
            case 82:
                reader.pushDestination(new CommentStartRefDestination(reader, annotation));
                break;
            default:
                success = false;
        }
        
        return success;
    }
    
    @Override
    public final void onEnd() {
        // pBdrGroup 이 닫히는 것은 onEnd()이다.
        if (borderGroup.isInBdrGroup()) {
            if (DebugLog.DEBUG) {
                DebugLog.checkMessageTrace(borderGroup.isInBdrGroup(), "No pBdrGroup is opened", true);
            }
            if (borderGroup.isInBdrGroup()) {
                borderGroup.bdrGroup = null;
            }
        }
    }
    
    @Override
    public final void onClose() {
        // Any table being built inside the comment is added to the group before the inner table
        // reference is cleared.
        borderGroup.addElement(inner.tableState.table);
        
        inner.clearTableRef(null);
    }
    
    @Override
    public final boolean isDone() {
        // Always returning false means completion is never reported through this method.
        return false;
    }
    
    @Override
    public final void onLastClose() {
        super.onLastClose();
        
        // An id set earlier, for example by the start-reference destination, is kept. Otherwise a
        // new one is taken from the reader.
        if (annotation.id == null) {
            annotation.id = reader.newAnnotationId();
        }
    }
}
