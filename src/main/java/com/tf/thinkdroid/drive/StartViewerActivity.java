/*
 * Trampoline that forwards the incoming intent's data URI and extras to TFLauncherActivity, then
 * finishes at once. Of the incoming flags, only the read-URI grant is copied, so the launcher can
 * read content the caller shared. While DexDexHelper.processing is set, a progress dialog is shown
 * instead and the tracking calls are skipped.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.TFLauncherActivity;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.seltatec.dexdex.DexDexHelper;

public class StartViewerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DriveUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        if(DexDexHelper.processing){
            DexDexHelper.showProgressDialog(this, getString(R.string.app_name), getString(R.string.msg_processing));
        }else{
	        Intent i = this.getIntent();
	        
	        int flag = i.getFlags();
	        
	        Intent newIntent = new Intent(this, TFLauncherActivity.class);
	        
	        // setFlags replaces all flags, so the new intent carries either
	        // FLAG_GRANT_READ_URI_PERMISSION alone or no flags. For example, incoming NEW_TASK
	        // plus GRANT_READ yields just GRANT_READ.
	        if ((flag & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0) {
	        	newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        }
	        newIntent.setData(i.getData());
	        // Copies every extra of the incoming intent into the new one.
	        newIntent.putExtras(i);
	
	        startActivity(newIntent);
	        finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!DexDexHelper.processing) {
            ActivityTracker.activityStarted(this);
            AnalyticsTracker.trackEvent("Start Viewer");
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
