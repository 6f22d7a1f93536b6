/*
 * Background thread that copies the data behind a content URI into a file under the session's
 * transient directory, then points the activity's intent at that file. resolveIntent starts it
 * while holding activity.lock and then waits. The notify in the finally block wakes that waiter
 * whether the copy succeeded or failed. On an IOException the activity keeps its old intent.
 */
package com.tf.thinkdroid.common.app;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

final class TFActivity$11 extends Thread
{
  final TFActivity activity;
  final Intent intent;

  TFActivity$11(TFActivity activity, String threadName, Intent intent)
  {
    super(threadName);
    this.activity = activity;
    this.intent = intent;
  }
  
  @Override
  public final void run()
  {
    try
    {
      Intent newIntent = new Intent(this.intent);
      ContentResolver resolver = this.activity.getContentResolver();
      Uri uri = newIntent.getData();
      String mimeType = newIntent.getType();
      ContentUriSession session = new ContentUriSession(this.activity, uri.toString());
      String transientPath = session.getTransientPath();
      // Only the last path element of the resolved name is kept, so a name carrying directories
      // still lands directly in the transient directory.
      String fileName = new File(IntentUtils.resolveFileName(resolver, newIntent)).getName();
      File file = new File(transientPath, fileName);
      String transientDir = new File(transientPath).getCanonicalPath();
      // Canonical paths resolve links and dot segments. The copy goes ahead only if the target
      // stays strictly inside the transient directory; otherwise the IOException skips the intent
      // swap.
      if (!file.getCanonicalPath().startsWith(transientDir + File.separator)) {
        throw new IOException("Invalid file name: " + fileName);
      }
      InputStream in;
      // The asset file descriptor is tried first. A provider that cannot supply one throws
      // FileNotFoundException, and the plain input stream is used instead.
      try
      {
        in = resolver.openAssetFileDescriptor(uri, "r").createInputStream();
      }
      catch (FileNotFoundException e)
      {
        in = resolver.openInputStream(uri);
      }
      try
      {
        RoBinary.copyToFile(in, file, -1);
      }
      finally
      {
        in.close();
      }
      newIntent.setDataAndType(Uri.fromFile(file), mimeType);
      // The read-grant flag is dropped because the data is now a local file URI, not the
      // provider's URI.
      newIntent.setFlags(newIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // resolveIntent turns this marker into gmailOwner, and cleanUpTempFiles then deletes the
      // copied file.
      newIntent.putExtra("GmailOwner", true);
      this.activity.setIntent(newIntent);
      if (DebugLog.isDebugEnabled())
      {
        Log.d("Thinkdroid", "new file uri if contentStream = " + Uri.fromFile(file));
        Log.d("Thinkdroid", "new intent on contentStream = " + this.intent);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      // The waiter holds the lock until wait() releases it, so this notify cannot run before
      // resolveIntent is waiting and the wake-up is not lost.
      synchronized (this.activity.lock)
      {
        this.activity.lock.notify();
      }
    }
  }
}
