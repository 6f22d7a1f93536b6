/*
 * Opens an online or collection item in one of three ways: in an outside app, from a copy already
 * downloaded, or by starting a download. Items with a Google or Evernote owner and an online id
 * whose extension resolves to type 1 or 2 are handed off and never reach the cache check. All
 * other items look for an existing local file and download only when none exists or force is set.
 * A download needs a network connection and a current storage, otherwise nothing starts.
 */
package com.tf.thinkdroid.drive;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.data.ClientCollectionFile;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.task.DownloadCallback;
import com.tf.thinkdroid.drive.task.DownloadTask;
import com.tf.thinkdroid.drive.task.ViewFileTask;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileOpener;
import com.tf.thinkdroid.drive.util.FileTypeResolver;
import com.tf.thinkdroid.drive.util.NetworkUtil;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.io.File;

public final class FileOpenHelper {

  /**
   * @param force true if download file regardless of cache existence
   */
  public static void openContent(Fragment fragment, IMetaContent content, boolean force, DownloadCallback callback) {
    String onlineId;
    Context activity = fragment.getActivity();
    // A fragment that is no longer attached returns null here, and then nothing is opened.
    if (activity != null) {
      String name = content.getName();
      String ownerStorage = content.getThumbnailUrl();
      onlineId = content.getOnlineId();

      // The owner is read from getThumbnailUrl; only a value that begins with "Google" or
      // "Evernote", together with a non-empty online id, enters this branch.
      if (!TextUtils.isEmpty(ownerStorage) && !TextUtils.isEmpty(onlineId) && (ownerStorage.startsWith("Google") || ownerStorage.startsWith("Evernote"))) {
        final String ext = FileUtils.getExtension(name);
        int appType = FileTypeResolver.getFileType(ext);
        if (appType == 1 || appType == 2) {
          if (appType == 1) {
            UserInfo ui = StorageRegistry.getInstance().getStorage(ownerStorage);
            final String cmpId;
            // With no registered storage, the note id is taken from after the second colon,
            // skipping that colon and two more characters: "ab:cd:xyN1" has colons at 2 and 5, so
            // the id is substring(8), "N1". An id with no colon, a leading colon or only one colon
            // gives null.
            if (ui == null) {
              int idx = onlineId.indexOf(":");
              if (idx > 0) {
                idx++;
                idx = onlineId.indexOf(":", idx);
                if (idx > 0) {
                  cmpId = onlineId.substring(idx + 3);
                }
                else {
                  cmpId = null;
                }
              }
              else {
                cmpId = null;
              }
            }
            else {
              // With a registered storage, the storage id plus three more characters are skipped:
              // an id of length 3 gives substring(6).
              cmpId = onlineId.substring(ui.id.length() + 3);
            }

            // 1. Call evernote intent
            Intent intent = new Intent("com.evernote.action.VIEW_NOTE");
            intent.putExtra("NOTE_GUID", cmpId);

            try {
              activity.startActivity(intent);
              return;
            }
            catch (ActivityNotFoundException e) {
              // 2. If evernote app is not alive, show me install evernote
              Intent goMarketIntent = new Intent(Intent.ACTION_VIEW);
              goMarketIntent.setData(Uri.parse("market://details?id=com.evernote"));

              activity.startActivity(goMarketIntent);
              return;
            }
          }
          else if (appType == 2) {
            ViewFileTask task = new ViewFileTask(activity, content);
            DriveUtils.executeTask(task, "");
          }
          // After the type 2 task starts, the method ends here, so these items never reach the
          // cache check.
          return;
        }
      }

      if (force) {
        downloadContent(activity, fragment.getFragmentManager(), content, callback);
        return;
      }

      // MetaContents that can try to open existing file
      boolean isAlreadyDownloaded = false;
      String existFile;
      File destFile;

      String title = content.getName();
      onlineId = content.getOnlineId();

      // A negative result means the item has no collection record, so the expected download
      // location under the current storage is checked instead.
      final int index = CollectionProviderUtils.findFileDBId(activity, content);
      if (index >= 0) {
        ClientCollectionFile filePath = CollectionProviderUtils.getCollectionFile(activity, index);
        existFile = filePath.getPath();
        // An empty stored path counts as not downloaded.
        destFile = TextUtils.isEmpty(existFile) ? null : new File(existFile);
      }
      else {
        ContentRequest storage = StorageManager.getInstance(activity).getStorage();
        if (storage == null) {
          destFile = null;
        }
        else {
          destFile = DriveUtils.getDownloadFile(activity, storage, onlineId, title);
        }
      }

      if (destFile != null && destFile.exists()) {
        isAlreadyDownloaded = true;
        FileOpener.open(activity, destFile, null);
      }

      if (!isAlreadyDownloaded) {
        downloadContent(activity, fragment.getFragmentManager(), content, callback);
      }
    }
  }

  private static void downloadContent(Context context, FragmentManager fragmentManager, IMetaContent content, DownloadCallback callback) {
    if (!NetworkUtil.isNetworkAvailable(context)) {
      ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
      return;
    }

    // Without a current storage the download is dropped silently, with no message shown.
    ContentRequest storage = StorageManager.getInstance(context).getStorage();
    if (storage == null) {
      return;
    }
    String title = content.getName();
    File destFile = DriveUtils.getDownloadFile(context, storage, content.getOnlineId(), title);

    DownloadTask task = new DownloadTask(context, fragmentManager, content, destFile, callback);
    DriveUtils.executeTask(task, (Void) null);
  }
}
