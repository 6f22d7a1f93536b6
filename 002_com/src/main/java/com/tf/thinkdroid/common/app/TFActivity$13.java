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

  TFActivity$13(TFActivity paramTFActivity, String paramString)
  {
    super(paramString);
    this.activity = paramTFActivity;
  }
  
  @Override
  public final void run()
  {
    String str1 = null;
    if (DebugLog.isDebugEnabled()) {
      TimeChecker.addCheckpoint("INIT_OPEN", TFActivity.class.getName() + ".unifiedLoad-start");
    }
    DocumentSource localDocumentSource = this.activity;
    DocumentImportSource localDocumentImportSource = localDocumentSource.getLoader();
    Intent localIntent = this.activity.getIntent();
    Uri localUri = localIntent.getData();
    boolean bool1 = localIntent.getBooleanExtra("newfile", false);
    boolean bool2 = localIntent.getBooleanExtra("templatefile", false);
    String str2 = localIntent.getStringExtra("file_display_name");
    List localList = localDocumentSource.getItems();
    DocumentImporter localDocumentImporter = DocumentImporterFactory.create(this.activity);
    if (localDocumentImporter != null)
    {
      String str3;
      if (bool1) {
        str3 = null;
      } else {
        str3 = localUri.toString();
      }
      if (bool1 && localUri != null) {
        str1 = new File(URI.create(localUri.toString())).getName();
      }
      if ((str3 != null) && (str3.startsWith("file")))
      {
        try
        {
          File localFile = new File(URI.create(str3));
          str1 = localFile.getName();
          str3 = localFile.getAbsolutePath();
        }
        catch (Exception localException)
        {
          str3 = str3.substring(7, str3.length());
          str1 = new File(str3).getName();
        }
      }
      if (DebugLog.isDebugEnabled()) {
        Log.d("Thinkdroid", "intent Document Name : " + str2);
      }
      localDocumentImporter.importDocument(localDocumentImportSource, str3, localList, str2 != null ? str2 : str1, bool2, "");
      if (DebugLog.isDebugEnabled()) {
        TimeChecker.addCheckpoint("INIT_OPEN", TFActivity.class.getName() + ".unifiedLoad-end");
      }
    }
  }
}
