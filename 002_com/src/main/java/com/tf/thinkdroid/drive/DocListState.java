package com.tf.thinkdroid.drive;

import java.util.ArrayList;

/**
 * Process-wide singleton for list position, sort, search and filter state. Only creation is
 * synchronized; the public fields are not.
 */
public final class DocListState {

    private static DocListState instance = null;
    
    public int startIndex = 0;
    public int sortOrder = 0;
    public int sortType = 0;
    public int sortDirection = 0;
    public ArrayList items;
    public String searchText = "";
    public SourceFilterItem filter;
    public boolean searchMode;

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized DocListState getInstance() {
        if (instance == null) {
            instance = new DocListState();
        }
        return instance;
    }

    private DocListState() {}

}
