package com.tf.thinkdroid.common.widget;

import android.database.DataSetObserver;

/**
 * Registered on the adapter while an ArrangeableListView arranges: each move of the drop
 * position changes the data, and the visible rows are redrawn in their new order.
 */
final class AdapterObserver extends DataSetObserver {
    private final ArrangeableListView listView;

    AdapterObserver(ArrangeableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.invalidateViews();
    }

    @Override
    public void onInvalidated() {
        listView.invalidateViews();
    }
}
