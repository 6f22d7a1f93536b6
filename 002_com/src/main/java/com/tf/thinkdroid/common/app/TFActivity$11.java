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

  TFActivity$11(TFActivity paramTFActivity, String paramString, Intent paramIntent)
  {
    super(paramString);
    this.activity = paramTFActivity;
    this.intent = paramIntent;
  }
  
  @Override
  public final void run()
  {
    try
    {
      Intent localIntent = new Intent(this.intent);
      ContentResolver localContentResolver = this.activity.getContentResolver();
      Uri localUri = localIntent.getData();
      String str1 = localIntent.getType();
      ContentUriSession localContentUriSession = new ContentUriSession(this.activity, localUri.toString());
      String str2 = localContentUriSession.getTransientPath();
      String str3 = new File(IntentUtils.resolveFileName(localContentResolver, localIntent)).getName();
      File localFile = new File(str2, str3);
      String str4 = new File(str2).getCanonicalPath();
      if (!localFile.getCanonicalPath().startsWith(str4 + File.separator)) {
        throw new IOException("Invalid file name: " + str3);
      }
      InputStream localInputStream;
      try
      {
        localInputStream = localContentResolver.openAssetFileDescriptor(localUri, "r").createInputStream();
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        localInputStream = localContentResolver.openInputStream(localUri);
      }
      try
      {
        RoBinary.copyToFile(localInputStream, localFile, -1);
      }
      finally
      {
        localInputStream.close();
      }
      localIntent.setDataAndType(Uri.fromFile(localFile), str1);
      localIntent.setFlags(localIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
      localIntent.putExtra("GmailOwner", true);
      this.activity.setIntent(localIntent);
      if (DebugLog.isDebugEnabled())
      {
        Log.d("Thinkdroid", "new file uri if contentStream = " + Uri.fromFile(localFile));
        Log.d("Thinkdroid", "new intent on contentStream = " + this.intent);
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    finally
    {
      synchronized (this.activity.lock)
      {
        this.activity.lock.notify();
      }
    }
  }
}
