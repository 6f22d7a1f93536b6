/*
 * Lists the documents of one user collection, chosen from the action bar's list-navigation
 * spinner. loadContent fills the spinner with the available collections except favorite and
 * view-later ones, then selects the entry whose databaseId equals the id given to
 * setSelectedCollectionId. Choosing a different entry stores its id in loadMode and collectionId,
 * reloads the documents, and notifies the CollectionSelectListener. The manage-collection menu
 * item opens CollectionSettingsActivity and is hidden while the content host is in selection mode.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;

import java.util.ArrayList;

public class CollectionDocListFragment extends AbstractCollectionDocListFragment implements ActionBar.OnNavigationListener {
    
    public static final String TAG = CollectionDocListFragment.class.getSimpleName();
    
    private int collectionId;
    
    private ArrayAdapter<CollectionRecord> spinnerAdapter;
    
    private CollectionSelectListener listener;
    
    @Override
    protected final SelectableListAdapter createAdapter() {
        return new CollectionCardAdapter(getActivity());
    }
    
    public final void setSelectedCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }
    
    public final void setListener(CollectionSelectListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected final int getOptionsMenuResId() {
        return R.menu.menu_collection_docs;
    }
    
    @Override
    protected final String getSearchHint() {
        return null;
    }
    
    @Override
    public final void loadContent() {
        if (!isAdded()) {
            return;
        }
        
        // A new spinner adapter is built on each call, so entries never build up over repeated
        // loads.
        Activity activity = getActivity();
        ActionBar actionBar = activity.getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        spinnerAdapter = new CollectionDocSpinnerAdapter(this, activity);
        ArrayList<CollectionRecord> collectionRecords = CollectionProviderUtils.getAvailableCollections(activity);
        for (CollectionRecord collectionRecord : collectionRecords) {
            boolean isFavorite = CollectionProviderUtils.isFavoriteCollection(activity, collectionRecord);
            // The view-later lookup runs only for collections that are not favorites; either kind
            // is left out of the spinner.
            boolean isViewLater = !isFavorite && CollectionProviderUtils.isViewLaterCollection(activity, collectionRecord);
            if (isFavorite || isViewLater) {
                continue;
            }
            spinnerAdapter.add(collectionRecord);
        }

        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setListNavigationCallbacks(spinnerAdapter, this);
        // Stays -1 when no spinner entry has the requested id, for example when that id belongs to
        // a favorite or view-later collection that was left out.
        int selectedIndex = -1;
        int selectedId = collectionId;
        for (int i = 0; i < spinnerAdapter.getCount(); i++) {
            CollectionRecord collectionRecord = spinnerAdapter.getItem(i);
            if (collectionRecord.databaseId == selectedId) {
                selectedIndex = i;
                break;
            }
        }
        actionBar.setSelectedNavigationItem(selectedIndex);
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        CollectionRecord cr = spinnerAdapter.getItem(itemPosition);
        int newId = cr.databaseId;
        // loadMode holds the id of the collection being shown, so picking the same entry again
        // does not reload or notify.
        if (newId != loadMode) {
            loadMode = newId;
            collectionId = newId;
            // Documents load before the listener is told, and the listener is optional.
            loadDocs((String) null);
            if (listener != null) {
                listener.onCollectionSelected(cr);
            }
        }
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_manage_collection) {
            startActivity(new Intent(getActivity(), CollectionSettingsActivity.class));
        }
        // Starting the settings activity does not consume the event; the superclass result is
        // still returned.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        
        Selectable host = getContentHost();
        // The item is hidden while the host reports a selection and shown again once nothing is
        // selected.
        if (host != null && host.isSelected()) {
            menu.findItem(R.id.menu_manage_collection).setVisible(false);
        } else {
            menu.findItem(R.id.menu_manage_collection).setVisible(true);
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();

        Activity activity = getActivity();
        AnalyticsTracker.trackPage("Collection View - USER");
    }
}
