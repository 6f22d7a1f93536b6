/*
 * Describes one source filter choice; it starts as ALL_SOURCE with type 0 and no label until one
 * is assigned.
 */
package com.tf.thinkdroid.drive;

public final class SourceFilterItem {

    final RecentDocListFragment fragment;

    String sourceKey;
    int sourceType;
    String label;
    
    public SourceFilterItem (RecentDocListFragment fragment) {
        this.fragment = fragment;
        
        this.sourceKey = "ALL_SOURCE";
        this.sourceType = 0;
    }
}
