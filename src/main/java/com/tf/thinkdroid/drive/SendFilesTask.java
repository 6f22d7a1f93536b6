/*
 * Prepares the chosen items for sharing and sends them to one picked activity. In the background
 * each item becomes a file URI: online files are downloaded into a cache folder, collection files
 * are used in place, copied or downloaded, and local files are used as they are. On the main
 * thread a single URI goes out with ACTION_SEND and several go out with ACTION_SEND_MULTIPLE, both
 * typed with the chooser's mime type. If any item could not be resolved, nothing is sent. The
 * chooser shows dialog 0 while the task works and always finishes at the end.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.seltatec.io.StreamUtils;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.data.ClientCollectionFile;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.manager.file.LocalFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

final class SendFilesTask extends AsyncTask<IMetaContent, Void, ArrayList<Uri>> {

  private ActivityInfo activityInfo;
  private Context context;
  final FileSendActivityChooser chooser;

  public SendFilesTask(FileSendActivityChooser chooser, Context context, ActivityInfo activityInfo) {
    this.chooser = chooser;
    this.context = context;
    this.activityInfo = activityInfo;
  }

  private Uri downloadToTempFile(IMetaContent content) {
    final String onlineId = content.getOnlineId();
    final ContentRequest storage = StorageManager.getInstance(context).getStorage();

    InputStream ins = null;
    try {
      // A storage error is reported through ErrorHandler and leaves the stream null, so the method
      // returns null.
      ins = SeltaTecDriveApi.getFileContent(storage, onlineId);
    } catch (SeltaTecException e) {
      e.printStackTrace();
      ErrorHandler.handleError(e, context);
    }

    if (ins != null) {
      File file = null;

      OutputStream outs = null;
      try {
        String cacheSend = FileUtils.getCacheDirectory() + File.separator + "send";
        FileUtils.makeDirs(cacheSend);

        // The copy goes into the cache's send folder under the item's name; an existing file with
        // that name is overwritten, because FileOutputStream truncates it.
        file = new File(cacheSend, content.getName());

        if (!file.exists()) { // Create file if not exists
          file.createNewFile();
        }

        outs = new FileOutputStream(file);
        StreamUtils.copy(ins, outs);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        // On a write failure, file is reset to null so that no URI is returned for a partial copy.
        file = null;
      } catch (IOException e) {
        e.printStackTrace();
        file = null;
      } finally {
        try {
          // ins is known to be non-null inside this branch; an IOException on close is only
          // logged.
          ins.close();
          if (outs != null) {
            outs.close();
          }
        } catch (IOException e) {
          DriveUtils.log("FileSendActivityChooser", "ignore exception)" + e);
        }
      }

      if (file != null && file.exists()) {
        return Uri.fromFile(file);
      }
    }

    return null;
  }
  
  /**
   * Copies a local file into the cache directory chosen for its URI, replacing any earlier copy.
   * Returns null when the source file is missing or the copy fails.
   */
  private Uri copyToTempFile(IMetaContent content) {
    File file = new File(content.getPath());

    if (file.exists()) {
      String path = FileUtils.getCachePathForUri(context.getContentResolver(), Uri.fromFile(file));
      FileUtils.makeDirs(path);

      File targetFile = new File(path, content.getName());
      if (targetFile.exists()) {
        targetFile.delete();
      }

      try {
        FileUtils.copyRecursively(file, targetFile);
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      }
      return Uri.fromFile(targetFile);
    }
    return null;
  }

  @Override
  protected final ArrayList<Uri> doInBackground(IMetaContent... contents) {
    ArrayList<Uri> result = new ArrayList<Uri>();
    Uri uri = null;

    IMetaContent content;
    for (int i = 0; i < contents.length; i++) {
      content = contents[i];
      // uri is reset on each pass, so an item that matches no branch adds null, which fails the
      // whole send.
      uri = null;

      if (content instanceof TFOnlineFile) {
        uri = downloadToTempFile(content);
      }
      else if (content instanceof ClientCollectionFile) {
        final String path = content.getPath();
        // A collection file with no local path is fetched from online storage.
        if (TextUtils.isEmpty(path)) {
          uri = downloadToTempFile(content);
        }
        else {
          File file = new File(path);
          // A stored path whose file no longer exists leaves the entry null.
          if (file.exists()) {
            String onlineId = content.getOnlineId();
            // Files with no online id are copied into the cache before sharing; files with one are
            // shared from their own path.
            if (TextUtils.isEmpty(onlineId)) {
              uri = copyToTempFile(content);
            }
            else {
              uri = Uri.fromFile(file);
            }
          }
        }
      }
      else if (content instanceof LocalFile) {
        String path = content.getPath();
        uri = Uri.fromFile(new File(path));
      }

      result.add(uri);
    }

    return result;
  }

  @Override
  protected final void onPostExecute(ArrayList<Uri> result) {
    // Dialog 0 is only touched while the chooser is still alive.
    if (!chooser.isFinishing()) {
      chooser.dismissDialog(0);
    }

    // One unresolved item cancels the whole send: nothing is started, and the result is
    // RESULT_CANCELED.
    if (result == null || result.contains(null)) {
      Toast.makeText(context, R.string.msg_failed, Toast.LENGTH_SHORT).show();
      chooser.setResult(Activity.RESULT_CANCELED);
    }
    else {
      final int size = result.size();
      // With zero items neither branch runs, and the result is still RESULT_OK.
      if (size > 1) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(chooser.mimeType);
        intent.setClassName(activityInfo.packageName, activityInfo.name);
        intent.putExtra(Intent.EXTRA_STREAM, result);
        chooser.startActivity(intent);
      }
      else if (size == 1) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(chooser.mimeType);
        intent.setClassName(activityInfo.packageName, activityInfo.name);
        intent.putExtra(Intent.EXTRA_STREAM, result.get(0));
        chooser.startActivity(intent);
      }
      chooser.setResult(Activity.RESULT_OK);
    }
    // The chooser closes on success and on failure alike.
    chooser.finish();
  }

  @Override
  protected final void onPreExecute() {
    if (!chooser.isFinishing()) {
      chooser.showDialog(0);
    }
  }
}
