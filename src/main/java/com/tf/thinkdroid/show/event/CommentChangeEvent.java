package com.tf.thinkdroid.show.event;

import com.tf.show.doc.ShowComment;

import java.util.EventObject;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class CommentChangeEvent extends EventObject {
    /** Creates the event with a placeholder source. */
    protected CommentChangeEvent() {
        super(new Object());
    }

    /** type */
    private int type;
    /** selected comment */
    private ShowComment selected;
    /** comment */
    private ShowComment comment;

    /**
     * Only the low 16 bits of the type are returned, so any higher bits never reach callers.
     */
    public final int getTypeCode() {
        return type & 0xffff;
    }
}
