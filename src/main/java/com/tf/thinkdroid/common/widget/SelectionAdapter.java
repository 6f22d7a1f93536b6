/*
 * Presents a wrapped list in the order it would have while one item is being moved.
 * selectedPosition is the item taken and dropPosition the slot it would land in. Every position
 * lookup goes through remapPosition, and the drop slot's view is made invisible. Each change
 * notifies the list through a second observable registered alongside the wrapped adapter's.
 */
package com.tf.thinkdroid.common.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

final class SelectionAdapter extends WrappedListAdapter {

	private DataSetObservable observable = new DataSetObservable();
	private int selectedPosition = -1;
	private int dropPosition = -1;

	SelectionAdapter(final ListAdapter adapter) {
		// Ensures rows are CheckableItemViews without wrapping them twice.
		super(!(adapter instanceof CheckableItemAdapter) ? new CheckableItemAdapter(adapter) : adapter);
	}
	
	/**
	 * Maps a shown position to an underlying one. With selected 5 and drop 2, shown 2 gives 5 and
	 * shown 3, 4, 5 give 2, 3, 4. With selected 2 and drop 5, shown 5 gives 2 and shown 2, 3, 4
	 * give 3, 4, 5. Positions outside the range stay put.
	 */
	private int remapPosition(final int position) {
		final int selectedPos = selectedPosition;
		final int dropPos = dropPosition;
		if(dropPos != selectedPos){
			if (dropPos < selectedPos) {
				return (position < dropPos || position > selectedPos) ? position
						: (position == dropPos) ? selectedPos : position - 1;
			}
			return (position < selectedPos || position > dropPos) ? position
					: (position == dropPos) ? selectedPos : position + 1;
		}
		return position;
	}

	private boolean hasSelection() {
		return selectedPosition >= 0;
	}

	final int getSelectedPosition() {
		return selectedPosition;
	}

	final void setDropPosition(final int position) {
		if(hasSelection() && position != dropPosition){
			dropPosition = position;
			observable.notifyChanged();
		}
	}

	final void setSelection(final boolean selectOrCheck, final int position) {
		if(selectOrCheck){
			// A move starts only when none is active; passing -1 then changes nothing, because it
			// equals the unset value.
			if(!hasSelection() && position != selectedPosition){
				dropPosition = selectedPosition = position;
				observable.notifyChanged();
			}
		}else if(hasSelection()){
			dropPosition = selectedPosition = -1;
			observable.notifyChanged();
		}
	}

	final int getDropPosition() {
		return dropPosition;
	}

	@Override
	public final Object getItem(final int position) {
		return super.getItem(hasSelection() ? remapPosition(position) : position);
	}

	@Override
	public final long getItemId(final int position) {
		return super.getItemId(hasSelection() ? remapPosition(position) : position);
	}

	@Override
	public final int getItemViewType(final int position) {
		return super.getItemViewType(hasSelection() ? remapPosition(position) : position);
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final View view;
		if(hasSelection()){
			view = super.getView(remapPosition(position), convertView, parent);
			view.setVisibility(position == dropPosition ? View.INVISIBLE : View.VISIBLE);
		}else{
			view = super.getView(position, convertView, parent);
			// Recycled views may come back invisible, so visibility is reset here.
			view.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public final void registerDataSetObserver(final DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		observable.registerObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(final DataSetObserver observer) {
		// The observable throws IllegalStateException for an observer it does not hold, and that
		// exception is ignored here.
		try {
			super.unregisterDataSetObserver(observer);
			observable.unregisterObserver(observer);
		} catch (IllegalStateException e) {
			// ignored
		}
	}
}
