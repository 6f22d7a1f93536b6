/*
 * Wraps another ListAdapter so that each row becomes a CheckableItemView holding the wrapped
 * adapter's view as its content.
 */
package com.tf.thinkdroid.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

final class CheckableItemAdapter extends WrappedListAdapter {

	CheckableItemAdapter(final ListAdapter adapter) {
		super(adapter);
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final View content;
		final CheckableItemView view;
		if(convertView instanceof CheckableItemView){
			view = (CheckableItemView)convertView;
			// A recycled wrapper offers its old content to the wrapped adapter for reuse; a fresh
			// wrapper offers null.
			content = view.getContent();
		}else{
			view = new CheckableItemView(parent.getContext());
			content = null;
		}
		view.setContent(super.getView(position, content, view));
		return view;
	}
}
