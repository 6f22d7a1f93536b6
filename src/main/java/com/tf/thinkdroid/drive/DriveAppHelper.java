/*
 * Static helpers for app migration: one builds a store details intent for a package, one shows a
 * single-button dialog that opens that page for a fixed package, and one checks whether a package
 * is installed.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tf.thinkdroid.amlite.R;

import java.net.URISyntaxException;

public final class DriveAppHelper
{
  public static Intent getMarketIntent(String packageName)
  {
    // The package name is inserted into a store details URI.
    String marketUri = String.format("market://details?id=%s", new Object[] { packageName });
    Intent intent;

    try {
        intent = Intent.parseUri(marketUri, 0);
    } catch (URISyntaxException e) {
        // A URI that fails to parse is rethrown as an unchecked exception.
        throw new IllegalStateException(e);
    }

    return intent;
  }

  public static void showMigrateDialog(final Activity activity)
  {
    new AlertDialog.Builder(activity).setTitle(R.string.msg_migrate_title).setMessage(R.string.msg_migrate_msg).setPositiveButton(R.string.msg_migrate_ok, new DialogInterface.OnClickListener()
    {
        public final void onClick(DialogInterface dialog, int whichButton)
        {
          Intent intent = DriveAppHelper.getMarketIntent("com.netffice.drive");
          activity.startActivity(intent);
        }
    })
    .show();
  }

  public static boolean isPackageInstalled(PackageManager pm, String packageName)
  {
    // Starts as true and turns false on a null result or on NameNotFoundException.
    boolean result = true;
    try {
      ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 128);
      if (appInfo == null)
        result = false;
    } catch (PackageManager.NameNotFoundException e) {
    	result = false;
    }

    return result;
  }
}
