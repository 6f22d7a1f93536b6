/*
 * Hands the file given as EXTRA_STREAM to an app that can edit it, then relays that editor's
 * result to this activity's caller and finishes. An ACTION_EDIT intent is built from the stream
 * URI, with a MIME type chosen from the extension of the URI path. If the package manager resolves
 * no activity for it, a dialog offers a store listing instead. Either button, or cancelling the
 * dialog, finishes this activity. While DexDexHelper.processing is set, only a progress dialog is
 * shown and tracking is skipped.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MimeTypes;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.seltatec.dexdex.DexDexHelper;

import java.util.List;

public class StartEditorActivity extends Activity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result that comes back is forwarded with its
        // data.
        setResult(resultCode, data);
        finish();
        // this activity ends immediately
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DriveUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        if(DexDexHelper.processing){
            DexDexHelper.showProgressDialog(this, getString(R.string.app_name), getString(R.string.msg_processing));
        }else{
	        // The launching intent must carry an extras bundle holding a Uri under EXTRA_STREAM,
	        // since its path is read on the next lines.
	        Uri uri = (Uri) this.getIntent().getExtras().get(Intent.EXTRA_STREAM);
	        Intent intent = new Intent(Intent.ACTION_EDIT);
	        // The type depends only on the extension of the URI path, so the editors offered
	        // follow that extension and not the file's content.
	        intent.setDataAndType(uri, MimeTypes.getMimeType(FileUtils.getExtension(uri.getPath())));
	        
	        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);
	
	        // With no matching editor, the user is asked to install one; calling
	        // startActivityForResult here would throw ActivityNotFoundException.
	        if(activities == null || activities.size() == 0){
	            new AlertDialog.Builder(this)
	                  .setTitle(R.string.install_editor)
	                  .setMessage(R.string.install_editor_desc)
	                  .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	                          public final void onClick(DialogInterface dialog, int which) {
	                              finish();
	                          }
	                  })
	                  .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
	                          public final void onClick(DialogInterface dialog, int which) {
	                              Intent actionView = new Intent(Intent.ACTION_VIEW);
	                              // The market: scheme is tried first; if no app handles it, the
	                              // web listing over http is opened instead.
	                              try {
	                                  actionView.setData(Uri.parse("market://details?id=com.tf.thinkdroid.amdrive"));
	                                  startActivity(actionView);
	                              } catch (ActivityNotFoundException e) {
	                                  actionView.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.tf.thinkdroid.amdrive"));
	                                  startActivity(actionView);
	                              }
	                              finish();
	                          }
	                  })
	                  .setOnCancelListener(new DialogInterface.OnCancelListener() {
	                          @Override
	                          public final void onCancel(DialogInterface dialog) {
	                              finish();
	                          }
	                  })
	                  .create()
	                  .show();
	        } else {
	            // Request code 10 is passed, but onActivityResult forwards every result regardless
	            // of its code.
	            startActivityForResult(intent, 10);
	        }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!DexDexHelper.processing) {
            ActivityTracker.activityStarted(this);
            // The analytics event is sent only outside the processing state, together with the
            // tracker call.
            AnalyticsTracker.trackEvent("Start Editor");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!DexDexHelper.processing) {
            ActivityTracker.activityStopped(this);
        }
    }
}
