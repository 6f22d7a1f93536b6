/*
 * Holds one collection entry: a name, a modification time, a path and the related CollectionFile.
 * toString joins them in brackets, separated by commas, for logs.
 */
package com.tf.thinkdroid.drive.data;

/**
 * Collection Content Class
 * 
 */
public final class CollectionContent {
    
    public String name;
    /** last modified */
    public long lastModified;
    /** CollectionFile */
    public CollectionFile file;
    /** path */
    public String path;
    
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CollectionContent [");
        sb.append(name);
        sb.append(",");
        sb.append(lastModified);
        sb.append(", ");
        sb.append(file);
        sb.append(", ");
        sb.append(path);
        sb.append("]");
        return sb.toString();
    }
}
