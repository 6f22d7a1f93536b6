/*
 * Shows the sync results that failed, one per row, with a count in the title, and offers to retry
 * them all by uploading or downloading. onCreate fills the adapter from the report, and
 * onCreateView builds the grid and hands both buttons a snapshot of the adapter's items.
 * ResultRemovalTask then edits the adapter, title and buttons as items succeed, which is why those
 * fields are package-visible.
 */
package com.tf.thinkdroid.drive.sync;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;

import java.util.ArrayList;

public class SyncResultFragment extends Fragment implements AdapterView.OnItemClickListener{
  public static final String TAG = SyncResultFragment.class.getSimpleName();
  
  TextView titleView;
  private GridView gridView;
  Button uploadAllButton;
  Button downloadAllButton;
  private SyncReport report;
  
  ArrayAdapter adapter;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    /* Configure the action bar */
    final ActionBar actionBar = getActivity().getActionBar();
    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    actionBar.setTitle("Sync failed");

  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A retained instance survives configuration changes, so onCreate, and with it the adapter
    // fill, runs only once.
    setRetainInstance(true);
    setHasOptionsMenu(true);
    
    adapter = new SyncResultAdapter(this, getActivity());
    
    // Only failed results are listed; with no report the adapter stays empty and the empty view
    // shows.
    if (report != null) {
      for (SyncContentResult item : (ArrayList<SyncContentResult>) report.getResults()) {
        if (!item.success) {
          adapter.add(item);
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.syncresult_content, null);
    
    titleView = (TextView) view.findViewById(R.id.sr_title);
    // The same text format is used by ResultRemovalTask, so the count stays consistent after each
    // removal.
    titleView.setText(adapter.getCount() + " Sync failed");
    
    gridView = (GridView) view.findViewById(R.id.sr_gridview);
    gridView.setAdapter(adapter);
    gridView.setEmptyView(view.findViewById(R.id.content_gridview_empty));
    gridView.setOnItemClickListener(this);
    gridView.setNumColumns(1);
    
    // The list is a copy taken at view creation and shared by both buttons; removing items from
    // the adapter later does not change it.
    ArrayList failedUploads = new ArrayList();
    
    for (int i = 0; i < adapter.getCount(); i++) {
      failedUploads.add(adapter.getItem(i)); 
    }

    uploadAllButton = (Button) view.findViewById(R.id.sync_all_client_to_server);
    // true selects upload, pushing local state to the server; the download button below passes
    // false.
    uploadAllButton.setOnClickListener(new ClickSyncTask(this, getActivity(),
        failedUploads, true));

    downloadAllButton = (Button) view.findViewById(R.id.sync_all_server_to_client);
    downloadAllButton.setOnClickListener(new ClickSyncTask(this, getActivity(),
        failedUploads, false));

    return view;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

}
