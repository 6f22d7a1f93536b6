/*
 * Holds whether a revision is enabled, plus its author and date; copy and clone build a new
 * instance that refers to the same author String and Date objects, and reset returns all three
 * fields to false and null.
 */
package com.tf.write.filter.rtf.destinations.revision;

import java.util.Date;

/**
 * Author and date of a revision. Supports reset, copy and clone.
 */
public final class RevisionInfo implements Cloneable {

    public boolean enabled = false;
    public String author = null;
    public Date date = null;
    
    public RevisionInfo copy() {
        RevisionInfo info = new RevisionInfo();
        info.enabled = this.enabled;
        info.author = this.author;
        info.date = this.date;
        return info;
    }
    
    public void reset() {
        enabled = false;
        author = null;
        date = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        return copy();
    }

}
