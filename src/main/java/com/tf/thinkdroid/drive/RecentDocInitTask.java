package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CheckableListItem;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.Listing;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.util.ArrayList;

/**
 * AsyncTask for loading a page of recent documents.
 */
final class RecentDocInitTask extends AsyncTask<Void, Void, Listing> {

    /**
     * Loads one page of recent documents and merges it into the fragment's adapter under date
     * headers. onPreExecute records the page and derives loadedCount from it. The background step
     * searches with the fragment's query and paging values, then, holding
     * RecentDocListFragment.lock, removes the loading footer and adds a today or older header plus
     * an item for each file that passes the filter. It also records every file in fragment.items.
     * onPostExecute reports an expired session or an error by toast, or on success hides the empty
     * state, saves state and drops the footer once the total is reached.
     */
    final RecentDocListFragment fragment;

    private Context context;
    private int page;
    /**
     * Set when the search throws, and used by onPostExecute to pick the error message.
     */
    private SeltaTecException exception;

    public RecentDocInitTask(RecentDocListFragment fragment, Context ctx, int page) {
        this.fragment = fragment;
        this.context = ctx;
        this.page = page;
    }

    private Listing loadInBackground() {
        ContentRequest sr = StorageManager.getInstance(this.context).getStorage();

        // request the document list
        Listing folders = null;
        try {
            // The fragment's loadedCount and pageSize are passed as the last two arguments. On
            // failure the error is handled and stored, and folders stays null.
            folders = SeltaTecDriveApi.search(sr, "ALL", null, fragment.searchQuery, false, true, 0L, 0L, fragment.loadedCount, fragment.pageSize);
        } catch (SeltaTecException e) {
            e.printStackTrace();
            ErrorHandler.handleError(e, this.context);
            exception = e;
        }

        // Cancellation is checked before and again after taking the lock, so a task cancelled
        // while waiting for it does not modify the adapter.
        if (this.isCancelled()) {
            return null;
        }

        synchronized (RecentDocListFragment.lock) {
            if (this.isCancelled()) {
                return null;
            }

            DriveUtils.log(RecentDocListFragment.TAG, "InitTask.doInBackground : start~");

            // The loading footer is removed before new entries are appended, so they follow the
            // existing items rather than the footer. It is only looked for when the adapter holds
            // more than one item.
            if (fragment.adapter.getCount() > 1) {
                CheckableListItem noItemItem = fragment.adapter.getItemAt(fragment.adapter.getCount() - 1);
                if (noItemItem instanceof LoadingFooterItem) {
                    fragment.adapter.removeItem(noItemItem);
                }
            }

            // Despite its name this holds the current time. A file modified less than
            // recentWindowMillis before it goes under the today header, and others go under the
            // older header. For example, with a 1000 ms window a file 400 ms old is today and one
            // 1500 ms old is older.
            long onedayMillis = System.currentTimeMillis();

            if (folders != null) {
                fragment.totalCount = folders.folders.total;

                DriveUtils.log(RecentDocListFragment.TAG, "after search : totalCount : " + fragment.totalCount);
                DriveUtils.log(RecentDocListFragment.TAG, "after search : page : " + fragment.pageIndex);

                for (TFOnlineFile file : (ArrayList<TFOnlineFile>) folders.folders.entries) {
                    if (onedayMillis - file.getLastModified() < fragment.recentWindowMillis) {
                        DateHeaderItem groupName = RecentDocListFragment.getTodayGroup(this.context);
                        // A header is added only for a file that passes the filter, and only if
                        // that header is not already in the adapter, so each group appears once.
                        if (fragment.matchesFilter(file) && fragment.adapter.containsItem(groupName) == false) {
                            fragment.adapter.addItem(groupName);
                        }
                    } else {
                        DateHeaderItem groupName = RecentDocListFragment.getOlderGroup(this.context);
                        if (fragment.matchesFilter(file) && fragment.adapter.containsItem(groupName) == false) {
                            fragment.adapter.addItem(groupName);
                        }
                    }

                    CheckableListItem checkableItem = new CheckableListItem();
                    checkableItem.file = file;
                    // Every file is recorded in fragment.items, but only files passing
                    // matchesFilter reach the adapter.
                    fragment.items.add(checkableItem);
                    if (fragment.matchesFilter(file)) {
                        fragment.adapter.addItem(checkableItem);
                    }
                }
            }

            if (fragment.adapter.getCount() > 0) {
                // Remove the trailing footer item.
                CheckableListItem noItemItem = fragment.adapter.getItemAt(fragment.adapter.getCount() - 1);
                if (noItemItem instanceof LoadingFooterItem) {
                    fragment.adapter.removeItem(noItemItem);
                }

            }

            // clear the list if it has fewer than three items and ends with a date header
            if (fragment.adapter.getCount() <= 3 && fragment.adapter.getCount() > 0 && fragment.adapter.getCount() < 3 && fragment.adapter.getItemAt(fragment.adapter.getCount() - 1) instanceof DateHeaderItem) {
                // For example, a lone header with no file after it is dropped, while a three-item
                // list is kept even if it ends in a header.
                fragment.adapter.clearItems();
            }

            if (this.isCancelled()) {
                return null;
            }

            // folders is null here when the search failed.
            return folders;

        }
    }

    @Override
    protected final Listing doInBackground(Void... unused) {
        return loadInBackground();
    }

    @Override
    protected final void onPostExecute(Listing result) {
        if (!this.isCancelled()) {
            if (this.fragment.isAdded() == false) {
                return;
            }

            // A null result with no stored exception means nothing was loaded; nothing is shown then.
            if (result != null || this.exception != null) {
                DriveUtils.log(RecentDocListFragment.TAG, "InitTask.onPostExecute");
                fragment.adapter.notifyDataSetChanged();
                // Missing storage is checked first, so it shows the expired-authentication message
                // even when an exception was also stored.
                if (!StorageManager.getInstance(this.context).hasStorage()) {
                    DriveUtils.log(RecentDocListFragment.TAG, "Invalid Session");
                    ToastUtil.showToast(this.context, this.context.getString(R.string.msg_expired_authentication));
                } else if (this.exception != null) {
                    // Error code 1000 shows the connection-refused message and any other code
                    // shows the generic failure message; both re-enable the option menus.
                    if (exception.mErrorCode == 1000) {
                        ToastUtil.showToast(this.context, this.context.getString(R.string.msg_connection_refused));
                        fragment.enableOptionMenus(true);
                    } else {
                        ToastUtil.showToast(this.context, this.context.getString(R.string.msg_failed));
                        fragment.enableOptionMenus(true);
                    }
                } else {
                    fragment.enableOptionMenus(false);

                    fragment.showEmptyState(false);

                    fragment.makeStateInstance(null);
                    // The footer is removed once this page reaches the total. For example,
                    // loadedCount 20 plus pageSize 20 against a total of 35 gives 40 >= 35.
                    if(fragment.loadedCount + fragment.pageSize >= fragment.totalCount) {
                        fragment.removeFooter();
                    }
                }
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        DriveUtils.log(RecentDocListFragment.TAG, "InitTask.onPreExecute");
        this.fragment.pageIndex = this.page;
        // For a later page, loadedCount is set to page times pageSize, so page 2 with pageSize 20
        // gives 40; page 0 leaves loadedCount unchanged.
        if (fragment.pageIndex > 0) {
            fragment.loadedCount = fragment.pageIndex * fragment.pageSize;
        }
        fragment.showLoading();
    }

}
