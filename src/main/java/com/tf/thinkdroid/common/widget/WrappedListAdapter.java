/*
 * ListAdapter decorator that forwards every call, including observer registration, to the adapter
 * it wraps, and returns that adapter from getWrappedAdapter. Subclasses override single methods to
 * change behavior while the rest pass through. The constructor is protected, so only subclasses or
 * code in this package can create instances.
 */
package com.tf.thinkdroid.common.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class WrappedListAdapter implements WrapperListAdapter {
    private final ListAdapter adapter;

    protected WrappedListAdapter(ListAdapter adapter) {
      // Rejects null at construction so that no forwarding call can later fail on a missing
      // adapter.
      if (adapter == null) {
        throw new IllegalArgumentException();
      }
      this.adapter = adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
      return adapter.areAllItemsEnabled();
    }

    @Override
    public int getCount() {
      return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
      return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
      return adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
      return adapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      return adapter.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
      return adapter.getViewTypeCount();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
      return adapter;
    }

    @Override
    public boolean hasStableIds() {
      return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
      return adapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
      return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
      // Observers register directly on the wrapped adapter, so its data-change notifications reach
      // listeners of this wrapper without any relaying.
      adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
      adapter.unregisterDataSetObserver(observer);
    }
  }
