/*
 * Holds one shared, lazily created list state: paging counters, scroll position, items, search
 * text, filter and search mode. getInstance is synchronized so that only one instance is made, but
 * the public fields themselves carry no locking.
 */
package com.tf.thinkdroid.drive;

import java.util.ArrayList;

public final class DocListState {

    private static DocListState instance = null;
    
    public int loadedCount = 0;
    public int pageIndex = 0;
    public int totalCount = 0;
    public int firstVisiblePosition = 0;
    public ArrayList items;
    public String searchText = "";
    public SourceFilterItem filter;
    public boolean searchMode;

    public static synchronized DocListState getInstance() {
        if (instance == null) {
            instance = new DocListState();
        }
        return instance;
    }

    private DocListState() {}

}
