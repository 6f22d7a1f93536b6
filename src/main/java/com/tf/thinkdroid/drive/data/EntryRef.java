package com.tf.thinkdroid.drive.data;

/**
 * A reference to an entry.
 */
public final class EntryRef {
    
    /** given id */
    public String id;
    /** name */
    public String name;
    /** type */
    public int type;
}
