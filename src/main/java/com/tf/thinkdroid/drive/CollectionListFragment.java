/*
 * Lists the user's collections through a CollectionListAdapter. When showCreateItem is set,
 * position 0 is a create row that opens a naming dialog. The adapter is built in onCreate and
 * attached to the list in onCreateView. The first load runs once from onActivityCreated through a
 * CollectionLoadTask, and a content observer on the collections URI is registered there and
 * unregistered in onDestroy. A name entered in the dialog returns through onNameEntered and is
 * written with CollectionProviderUtils.
 */
package com.tf.thinkdroid.drive;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.dialog.CreateCollectionDialog;
import com.tf.thinkdroid.drive.dialog.NameListener;
import com.tf.thinkdroid.drive.provider.CollectionProvider;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.concurrent.ThreadPoolExecutor;

public class CollectionListFragment extends AbstractContentFragment implements
		AdapterView.OnItemClickListener, NameListener {
	protected ListView listView;
	protected CollectionListAdapter adapter;
	private CollectionListObserver observer;
	/**
	 * When true, adapter position 0 is the create row rather than a collection, and onItemClick
	 * skips index 0 when it gathers names.
	 */
	protected boolean showCreateItem = true;
	protected boolean loading = false;
	protected boolean refreshing = false;
	/**
	 * Because the instance is retained, onActivityCreated can run again after the activity is
	 * recreated, and this flag keeps the load from repeating.
	 */
	private boolean firstLoad = true;

	// Shows the progress indicator instead of the empty message
	static void showProgress(CollectionListFragment fragment) {
		// Does nothing when the fragment is not attached, since there is then no activity whose
		// views could be changed.
		if (fragment.isAdded()) {
			fragment.getActivity().findViewById(R.id.empty_progress).setVisibility(View.VISIBLE);
			fragment.getActivity().findViewById(R.id.empty_message).setVisibility(View.GONE);
		}
	}

	// Shows the empty message instead of the progress indicator
	static void showEmptyMessage(CollectionListFragment fragment) {
		if (fragment.isAdded()) {
			fragment.getActivity().findViewById(R.id.empty_progress).setVisibility(View.GONE);
			fragment.getActivity().findViewById(R.id.empty_message).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void loadContent() {
	}

	/** The listed collection with this database id, or null when it is not listed. */
	final CollectionRecord getCollectionItem(int databaseId) {
		// Scans the rows in adapter order, so the first record with a matching id is returned.
		for (int i = 0; i < adapter.getCount(); i++) {
			CollectionRecord record = (CollectionRecord) adapter.getItem(i);
			if (record.databaseId == databaseId) {
				return record;
			}
		}
		return null;
	}

	protected CollectionListAdapter createAdapter() {
		return new CollectionListAdapter(this, getActivity());
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.drive.dialog.NameListener#onNameEntered(java.lang.String)
	 */
	@Override
	public void onNameEntered(String name) {
		// A null or empty name creates nothing.
		if (!TextUtils.isEmpty(name)) {
			CollectionProviderUtils.createCollection(getActivity(), name);
		}
	}

	protected final void loadCollections() {
		// The load task is given the activity, which is null once the fragment is detached, so no
		// task starts then.
		if (isAdded()) {
			CollectionLoadTask regTask = new CollectionLoadTask(this, getActivity());
			ThreadPoolExecutor tp = DriveConfig.threadPool;
			// Passes a one-element array, so the task receives a single null argument.
			DriveUtils.executeTask(regTask, new Void[]{null});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (firstLoad) {
			loadCollections();
			firstLoad = false;
		}
		// Registers only once per retained instance, matching the single unregister in onDestroy;
		// passing false means changes to URIs below the collections URI are not reported.
		if (observer == null) {
			observer = new CollectionListObserver(this);
			Uri uri = CollectionProvider.getCollectionsUri(getActivity());
			getActivity().getContentResolver().registerContentObserver(uri, false, observer);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeping the instance across configuration changes preserves the adapter, the observer
		// and firstLoad.
		setRetainInstance(true);
		adapter = createAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.content_listview, container,
				false);
		// The view starts with the empty message shown and the progress hidden, and showProgress
		// and showEmptyMessage swap them later.
		View pr = content.findViewById(R.id.empty_progress);
		pr.setVisibility(View.GONE);
		View em = content.findViewById(R.id.empty_message);
		em.setVisibility(View.VISIBLE);
		TextView emptyLabel = (TextView) content.findViewById(R.id.empty_label);
		emptyLabel.setText(R.string.collection_empty);
		listView = (ListView) content.findViewById(android.R.id.list);
		// The empty view appears whenever the adapter has no rows.
		listView.setEmptyView(content.findViewById(android.R.id.empty));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return content;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().getContentResolver().unregisterContentObserver(observer);
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (showCreateItem && position == 0) {
			CreateCollectionDialog dialog = new CreateCollectionDialog();
			dialog.setListener(this);
			Bundle args = new Bundle();
			// Example: with the create row plus three collections, the count is 4, so names holds
			// the 3 names from positions 1 to 3, passed as collection_names.
			String[] names = new String[adapter.getCount() - 1];
			for (int i = 1; i < adapter.getCount(); i++) {
				CollectionRecord rec = (CollectionRecord) adapter.getItem(i);
				names[i - 1] = rec.name;
			}
			args.putStringArray("collection_names", names);
			dialog.setArguments(args);
			dialog.show(getFragmentManager(), "create_collection_dialog");
		}
	}

}
