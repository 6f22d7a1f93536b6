/*
 * Collection management screen built on the list fragment, with the create row turned off and a
 * multi-select action mode. A long press starts the mode with the pressed position selected. Later
 * clicks toggle positions in selectedPositions, and updateActionMode sets the title from the
 * count, shows rename only for one selection, and ends the mode at zero. A positive answer in a
 * dialog that uses this fragment as its listener deletes collections without an online id and
 * flags the rest, with their inventory rows, as deleted. The options menu creates collections
 * through an edit dialog that receives the existing names.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.dialog.EditCollectionDialogFragment;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;

import java.util.ArrayList;

public class CollectionSettingsFragment extends CollectionListFragment
		implements DialogInterface.OnClickListener, AdapterView.OnItemLongClickListener {
	public static final String TAG = CollectionSettingsFragment.class
			.getSimpleName();
	ActionMode actionMode;
	private CollectionActionsMarker pendingSelection;
	/**
	 * Holds the adapter positions of the checked rows as boxed Integers, in the order they were
	 * selected.
	 */
	protected ArrayList selectedPositions = new ArrayList();

	/**
	 * Skips empty names and lowercases the rest, so the dialog gets a single case-folded list.
	 */
	final ArrayList collectExistingNames() {
		ArrayList names = new ArrayList();
		for (int i = 0; i < adapter.getCount(); i++) {
			CollectionRecord rec = (CollectionRecord) adapter.getItem(i);
			if (!TextUtils.isEmpty(rec.name)) {
				names.add(rec.name.toLowerCase());
			}
		}
		return names;
	}

	final void finishActionMode() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	private void updateActionMode() {
		int cnt = selectedPositions.size();
		// Removing the last selection ends the mode instead of leaving an empty one.
		if (cnt == 0) {
			finishActionMode();
		} else {
			String title = getString(R.string.selected_item_count, cnt);
			actionMode.setTitle(title);
			// Rename acts on a single collection, so it is visible only when the count is exactly
			// 1.
			if (cnt == 1) {
                actionMode.getMenu().findItem(R.id.menu_rename).setVisible(true);
            } else {
            	actionMode.getMenu().findItem(R.id.menu_rename).setVisible(false);
            }
		}
	}

	@Override
	protected final CollectionListAdapter createAdapter() {
		return new CollectionSettingsAdapter(this, getActivity());
	}

	@Override
	public final void loadContent() {
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setTitle(R.string.collection);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (selectedPositions.size() > 0) {
				// Looks up all the records before any provider change, so the positions still
				// refer to the list as it was when they were selected.
				ArrayList items = new ArrayList();
				for (int i = 0; i < selectedPositions.size(); ++i) {
					items.add(adapter.getItem((Integer) selectedPositions.get(i)));
				}
				for (int i = 0; i < items.size(); ++i) {
					CollectionRecord col = (CollectionRecord) items.get(i);
					// A collection with no online id is deleted outright; one with an id is only
					// flagged with deleted=1, together with each of its inventory rows.
					if (col.getOnlineId() == null) {
						// Delete the collection row directly
						CollectionProviderUtils.deleteCollection((Context)getActivity(), col.databaseId, null);
					} else {
						// Mark collection and contents as deleted
						ContentValues colValues = new ContentValues();
						colValues.put("deleted", 1);
						CollectionProviderUtils.updateCollection(getActivity(), col.databaseId, colValues);
						
						Cursor inventoryCursor = CollectionProviderUtils.queryInventory(getActivity(),
								-1, col.databaseId);
						if (inventoryCursor != null) {
							// getColumnIndexOrThrow throws IllegalArgumentException if the cursor
							// has no file_index column.
							int columnIndex = inventoryCursor.getColumnIndexOrThrow("file_index");
							for (int s = 0; s < inventoryCursor.getCount(); s++) {
								inventoryCursor.moveToPosition(s);
								int fId = inventoryCursor.getInt(columnIndex);
								ContentValues fileValues = new ContentValues();
								fileValues.put("deleted", 1);
								CollectionProviderUtils.updateInventory(getActivity(),
										fId, col.databaseId, fileValues);
							}
							inventoryCursor.close();
						}						
					}
				}
				// Starts the sync once, after all rows are handled, and only when something was
				// selected.
				DriveSyncService.startIfEnabled(getActivity());
			}
		}
		// Runs for every button, so the mode closes whether or not the deletion was confirmed.
		finishActionMode();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		setRetainInstance(true);
		// Turns off the base list's create row; creation goes through the options menu here.
		showCreateItem = false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_collection_manage, menu);
		Selectable selectable = getContentHost();
		// The create item is hidden while the content host reports itself selected.
		if (selectable != null && selectable.isSelected()) {
			menu.findItem(R.id.menu_create_collection).setVisible(false);
		} else {
			menu.findItem(R.id.menu_create_collection).setVisible(true);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (actionMode != null) {
			// Integer.valueOf makes remove use remove(Object), which drops the matching position,
			// rather than remove(int), which would drop by index.
			if (selectedPositions.contains(Integer.valueOf(position))) {
				selectedPositions.remove(Integer.valueOf(position));
			} else {
				selectedPositions.add(Integer.valueOf(position));
			}
			adapter.notifyDataSetChanged();
			updateActionMode();
		} else {
			adapter.getItem(position);
			if (pendingSelection != null) {
				CollectionActionsMarker marker = pendingSelection;
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// A long press only starts the mode; while a mode is active it returns false and leaves
		// the press unconsumed.
		if (actionMode == null) {
			if (!selectedPositions.contains(Integer.valueOf(position))) {
				selectedPositions.add(Integer.valueOf(position));
			}
			adapter.notifyDataSetChanged();
			actionMode = getActivity().startActionMode(
					new CollectionSettingsActionModeCallback(this, (byte) 0));
			// Must run after actionMode is assigned, because updateActionMode dereferences it.
			updateActionMode();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case R.id.menu_create_collection:
			Bundle args = new Bundle();
			// Passes the lowercased names from collectExistingNames under existNames.
			args.putStringArrayList("existNames", collectExistingNames());
			args.putString("title", getString(R.string.create_collection));
			EditCollectionDialogFragment dlg = new EditCollectionDialogFragment();
			dlg.setArguments(args);
			dlg.setListener(new CollectionCreateListener(this, (byte) 0));
			dlg.show(getFragmentManager(), "create_collection");
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		getActivity();
		AnalyticsTracker.trackView("Collection Settings");
	}
}
