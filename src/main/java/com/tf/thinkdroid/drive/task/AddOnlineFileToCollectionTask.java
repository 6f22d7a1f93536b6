/*
 * Adds files to local collections and removes them, and mirrors those changes in online drawers
 * when the file is an online one. syncAll walks the selections and hands each to syncItem.
 * syncItem makes sure a local file row exists, then adds or refreshes an inventory row for each
 * collection in the selection's items. For online files it also creates the drawer online when
 * needed and adds the file to it. For each collection in children it deletes or flags the
 * inventory row and, for online files, removes the file from the drawer. Failures go into error,
 * which onPostExecute reads on the UI thread before notifying the listener.
 */
package com.tf.thinkdroid.drive.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.DocListCallback;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.data.ClientCollectionFile;
import com.tf.thinkdroid.drive.data.Collection2;
import com.tf.thinkdroid.drive.data.CollectionContent;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.FileSelection;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.provider.CollectionProvider;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.ColorUtil;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class AddOnlineFileToCollectionTask extends AsyncTask {
    private Context context;
    private FileSelection[] items;
    /**
     * Read once, at construction, from StorageManager; every API call and cache lookup in this
     * task uses this account.
     */
    private ContentRequest account;
    /**
     * Set directly or through setListener; it may stay null, and each callback checks for that.
     */
    public DocListCallback listener;

    /**
     * Last failure from the background work, read in onPostExecute. A later failure overwrites an
     * earlier one, so only the last one is reported.
     */
    private SeltaTecException error;

    /**
     * Wraps the single selection in a one-element array so that syncAll treats both constructors
     * alike.
     */
    public AddOnlineFileToCollectionTask(Context context, FileSelection sel) {
        this.context = context;
        this.account = StorageManager.getInstance(context).getStorage();

        items = new FileSelection[1];
        items[0] = sel;
    }

    public AddOnlineFileToCollectionTask(Context context, FileSelection[] sel) {
        this.context = context;
        this.account = StorageManager.getInstance(context).getStorage();

        // The caller's array is kept by reference, so changing its elements before the task runs
        // changes what is synced.
        items = sel;
    }

    /**
     * Returns true whenever it finishes; failures of single items are recorded only in error.
     */
    private Boolean syncAll() {
        for (int i = 0; i < items.length; i++) {
            FileSelection sel = items[i];
            IMetaContent mc = sel.file;

            // TFOnlineFile items also update online drawers (isClone true), ClientCollectionFile
            // items are only changed locally, and any other type is skipped.
            if (mc instanceof TFOnlineFile) {
                syncItem(sel, true);
            } else if (mc instanceof ClientCollectionFile) {
                syncItem(sel, false);
            }
        }

        return true;
    }

    /**
     * sel.items lists the collections the file should join and sel.children the ones it should
     * leave; isClone decides whether the online drawer is changed too.
     */
    private void syncItem(FileSelection sel, boolean isClone) {
        IMetaContent metaContent = sel.file;

        String onlineId = sel.file.getOnlineId();

        // A result of -1 means there is no local row yet; one is inserted below only when
        // sel.items is non-null.
        int dbId = CollectionProviderUtils.findFileDBId(context, metaContent);

        if (sel.items != null) {
            // Stays empty unless the file has an online id and a cached copy exists on disk.
            String filePath = "";
            if (!TextUtils.isEmpty(onlineId)) {
                File cacheFile = DriveUtils.getCachedFile(context, account, onlineId, metaContent.getName());
                if (cacheFile != null && cacheFile.exists()) {
                    filePath = cacheFile.getPath();
                }
            }

            if (dbId == -1) {
                final ContentValues values = new ContentValues();
                values.put("file_name", metaContent.getName());
                values.put("file_id", onlineId);
                values.put("file_path", filePath);
                values.put("size", metaContent.getSize());
                values.put("last_modify_date",
                        metaContent.getLastModified());

                final Uri uri = CollectionProvider.getFilesUri(context);

                final ContentResolver resolver = context.getContentResolver();

                final Uri result = resolver.insert(uri, values);

                // The new row id is the last segment of the returned URI, so ".../files/42" gives
                // 42.
                dbId = Integer.valueOf(result.getLastPathSegment());

                // Sync info is recorded only for files with an online id, keyed by that id,
                // together with the file's modification time.
                if (!TextUtils.isEmpty(onlineId)) {
                    CollectionProviderUtils.updateFileSyncInfo(context, onlineId, 0L,
                            metaContent.getLastModified());
                }
            }

            // Each target collection is first marked live (deleted 0) with the current time, so
            // the local entry is in place even if the online steps below fail.
            for (CollectionRecord col : sel.items) {
                long entryLastModified = System.currentTimeMillis();
                // Stays 0 unless the online add succeeds. The children branch below reads 0 as
                // never synced.
                long availableIemLastSyncDate = 0;

                ContentValues colValue = new ContentValues();
                colValue.put("last_modify_date", entryLastModified);
                colValue.put("deleted", 0);

                CollectionProviderUtils
                        .updateInventory(context, dbId, col.databaseId, colValue);

                if (isClone) {
                    // A drawer is created online only when the collection has a name but no online
                    // id yet.
                    if (TextUtils.isEmpty(col.getOnlineId()) && !TextUtils.isEmpty(col.name)) {
                        Collection2 collection = null;
                        try {
                            String color = ColorUtil.toHexColor(col.color);
                            collection = SeltaTecDriveApi
                                    .createDrawer(account, col.name, color);
                        } catch (SeltaTecException e) {

                            ErrorHandler.handleError(e, context);
                            // Code 60 is handled by searching the online drawers for an exact name
                            // match and taking the first one. If none matches, collection stays
                            // null and error is not set.
                            if (e.mErrorCode == 60) {
                                DriveUtils.log("RemarkCollectionTaks",
                                        "AddOnlineFileToCollectionTask");

                                DriveUtils.log("RemarkCollectionTaks", col.name
                                        + " is already exist");

                                // the drawer already exists online: look it up by name
                                try {
                                    Iterator iterator = SeltaTecDriveApi.getDrawers(account).iterator();

                                    while (iterator.hasNext()) {
                                        Collection2 drawer = (Collection2) iterator.next();
                                        if (drawer.name.equals(col.name)) {
                                            collection = drawer;
                                            break;
                                        }
                                    }
                                } catch (SeltaTecException e1) {
                                    e1.printStackTrace();
                                    collection = null;
                                }
                            } else {
                                e.printStackTrace();
                                error = e;
                            }
                        }

                        // Storing the online id on col as well as in the collections table lets
                        // the add step below use it right away.
                        if (collection != null) {
                            col.onlineId = collection.getOnlineId();
                            col.lastModified = collection.getLastModified();

                            final ContentValues values = new ContentValues();
                            values.put("collection_id",
                                    col.getOnlineId());
                            values.put("last_modify_date",
                                    col.getLastModified());

                            CollectionProviderUtils.updateCollection(context, col.databaseId,
                                    values);

                            CollectionProviderUtils.updateCollectionSyncInfo(context, col.getOnlineId(),
                                    col.getLastModified());
                        }
                    }

                    // If the collection still has no online id, the add is skipped and the
                    // inventory row keeps last_sync_date 0.
                    if (!TextUtils.isEmpty(col.getOnlineId())) {
                        ArrayList<CollectionContent> pushItems = null;
                        try {
                            // Sends one file id and reads only the first returned entry.
                            pushItems = SeltaTecDriveApi.addToDrawer(account, col.getOnlineId(),
                                    new String[] {
                                        onlineId
                                    });
                        } catch (SeltaTecException e) {
                            e.printStackTrace();
                            ErrorHandler.handleError(e, context);
                            error = e;
                        }

                        if (pushItems != null) {
                            // If the entry's lastModified is 1700, both last_sync_date and
                            // last_modify_date become 1700. On failure, last_sync_date stays 0 and
                            // last_modify_date keeps the time taken when the loop started.
                            CollectionContent pushIt = pushItems.get(0);
                            entryLastModified = pushIt.lastModified;
                            availableIemLastSyncDate = pushIt.lastModified;
                        }
                    }
                    // This second inventory update happens only for online files.
                    ContentValues colValue2 = new ContentValues();
                    colValue2.put("last_sync_date",
                            availableIemLastSyncDate);
                    colValue2.put("last_modify_date",
                            entryLastModified);
                    CollectionProviderUtils.updateInventory(context, dbId, col.databaseId, colValue2);
                }
            }
        }

        if (sel.children != null) {
            for (CollectionRecord col : sel.children) {
                long childLastSyncDate = 0;

                Cursor iCursor = CollectionProviderUtils.queryInventory(context, dbId,
                        col.databaseId);

                if (iCursor != null) {
                    // A row is read only when exactly one comes back. With zero or several rows
                    // the date stays 0 and the entry is deleted.
                    if (iCursor.getCount() == 1) {
                        iCursor.moveToFirst();
                        childLastSyncDate = iCursor
                                .getLong(
                                        iCursor.getColumnIndexOrThrow("last_sync_date"));
                    }

                    iCursor.close();
                }

                // never synced entries are removed, synced ones are only marked as deleted
                if (childLastSyncDate == 0) {
                    CollectionProviderUtils.deleteInventory(context, dbId, col.databaseId);
                } else {
                    ContentValues colValue = new ContentValues();
                    colValue.put("deleted", 1);
                    CollectionProviderUtils
                            .updateInventory(context, dbId, col.databaseId, colValue);
                }

                // Finds the drawer entry whose file has this online id and deletes it online by
                // the entry's name. After that the local row is removed even if it had only been
                // flagged. API failures here are ignored, do not set error, and leave the row as
                // it was set above.
                if (isClone && !TextUtils.isEmpty(col.getOnlineId())) {
                    try {
                        String listItemId = null;
                        ArrayList<CollectionContent> list = SeltaTecDriveApi.getDrawerItems(
                                account, col.getOnlineId());

                        for (CollectionContent disk : list) {
                            if (disk.file.getOnlineId().equals(onlineId)) {
                                listItemId = disk.name;
                                break;
                            }
                        }

                        if (listItemId != null) {

                            SeltaTecDriveApi.deleteFromDrawer(account, col.getOnlineId(),
                                    listItemId);

                            CollectionProviderUtils.deleteInventory(context, dbId, col.databaseId);
                        }

                    } catch (SeltaTecException e) {

                    }
                }
            }
        }
    }

    /*
     * Runs on the UI thread before doInBackground(Params...).
     */

    @Override
    protected final void onPreExecute() {
        // Lets the caller show that a refresh is in progress before the background work starts.
        if (listener != null) {
            listener.onRefreshRequested();
        }
    }

    /*
     * Runs on the UI thread after doInBackground(Params...)
     */

    @Override
    protected final void onPostExecute(Object result) {
        // Only code 1000 produces a toast here; other errors were already passed to ErrorHandler
        // in the background.
        if (error != null) {

            if (error.mErrorCode == 1000) {
                ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
            }
        }

        if (listener != null) {
            // Called with the same arguments (null, null, false) whatever the outcome, so the
            // listener has to reload its own data.
            listener.onResult(null, null, false);
        }
    }

    /*
     * Override this method to perform a computation on a background thread.
     */

    @Override
    protected final Object doInBackground(Object[] params) {
        // Execution parameters are ignored; the work is defined by the constructor arguments.
        final Boolean result = syncAll();
        return result;
    }

    public final void setListener(DocListCallback listener) {
        this.listener = listener;
    }
}
