/*
 * Loading thread that onResume starts once both the load and save states are ready. It reads the
 * activity's current intent, which may already point at a local copy. From it the thread works out
 * a local path and a file name. It hands these, with the activity's loader and items, to the
 * importer from DocumentImporterFactory. Nothing is imported when the factory returns null.
 */
package com.tf.thinkdroid.common.app;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeChecker;
import com.tf.common.api.DocumentSource;
import com.tf.common.framework.documentloader.DocumentImportSource;
import com.tf.common.framework.documentloader.DocumentImporter;
import com.tf.common.framework.documentloader.DocumentImporterFactory;

import java.io.File;
import java.net.URI;
import java.util.List;

final class TFActivity$13 extends Thread
{
  final TFActivity activity;

  TFActivity$13(TFActivity activity, String threadName)
  {
    super(threadName);
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    String fileName = null;
    if (DebugLog.isDebugEnabled()) {
      TimeChecker.addCheckpoint("INIT_OPEN", TFActivity.class.getName() + ".unifiedLoad-start");
    }
    DocumentSource source = this.activity;
    DocumentImportSource importSource = source.getLoader();
    Intent intent = this.activity.getIntent();
    Uri uri = intent.getData();
    boolean newFile = intent.getBooleanExtra("newfile", false);
    boolean templateFile = intent.getBooleanExtra("templatefile", false);
    String displayName = intent.getStringExtra("file_display_name");
    List items = source.getItems();
    DocumentImporter importer = DocumentImporterFactory.create(this.activity);
    if (importer != null)
    {
      String path;
      // A new document is imported with a null path. Its URI, if present, only supplies the file
      // name.
      if (newFile) {
        path = null;
      } else {
        path = uri.toString();
      }
      if (newFile && uri != null) {
        fileName = new File(URI.create(uri.toString())).getName();
      }
      if ((path != null) && (path.startsWith("file")))
      {
        try
        {
          File file = new File(URI.create(path));
          fileName = file.getName();
          path = file.getAbsolutePath();
        }
        catch (Exception e)
        {
          path = path.substring(7, path.length());
          fileName = new File(path).getName();
        }
      }
      if (DebugLog.isDebugEnabled()) {
        Log.d("Thinkdroid", "intent Document Name : " + displayName);
      }
      // The display-name extra wins over the file name derived above. With neither, the importer
      // gets a null name.
      importer.importDocument(importSource, path, items, displayName != null ? displayName : fileName, templateFile, "");
      if (DebugLog.isDebugEnabled()) {
        TimeChecker.addCheckpoint("INIT_OPEN", TFActivity.class.getName() + ".unifiedLoad-end");
      }
    }
  }
}
