/*
 * Recent-document list in which a tap toggles a row's selection instead of opening it, long clicks
 * are not consumed and the options menu is turned off. After each toggle, the full list of
 * selected files is rebuilt from the selected positions and passed to the listener's
 * onItemsLoaded.
 */
package com.tf.thinkdroid.drive;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

import com.tf.thinkdroid.drive.data.TFOnlineFile;

import java.util.ArrayList;

/**
 * Recent document list that lets the user select files.
 */
public class SelectRecentDocFragment extends RecentDocListFragment {
	public static final String TAG = SelectRecentDocFragment.class.getSimpleName();

	/**
	 * Only selected positions are stored: deselecting deletes the key, so size() counts selected
	 * rows.
	 */
	SparseBooleanArray selectedPositions = new SparseBooleanArray();
	private ItemsLoadedCallback listener;

	@Override
	protected final RecentDocAdapter createAdapter() {
		return new SelectRecentDocAdapter(this, getActivity());
	}

	public final void setSelectionListener(ItemsLoadedCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		toggleSelection(position);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}

	/* Toggles the selection of the position and reports the selected files */
	void toggleSelection(int position) {
		if(selectedPositions.get(position)) {
			selectedPositions.delete(position);
		} else {
			selectedPositions.put(position, true);
		}
		if(listener != null) {
			ItemsLoadedCallback l = listener;
			ArrayList recentFiles;
			TFOnlineFile f;
			recentFiles = new ArrayList();
			// Keys come out in ascending order, so files are reported in list order. Example:
			// tapping 2, then 5, then 2 again leaves only key 5 and reports one file.
			for (int i = 0; i < selectedPositions.size(); i ++) {
				int itemIdx = selectedPositions.keyAt(i);

				f = (TFOnlineFile) adapter.getItemAt(itemIdx).file;
				recentFiles.add(f);
			}
			l.onItemsLoaded(recentFiles);
		}
	}
}
