/*
 * Trampoline that starts DriveActivationActivity for a result, then hands the same result code and
 * data back to its own caller and finishes. While DexDexHelper.processing is set, it shows a
 * progress dialog instead of launching anything. In that state onStart and onStop also skip the
 * ActivityTracker calls.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.seltatec.dexdex.DexDexHelper;

public class StartDriveActivationActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child's result goes back unchanged, so whoever started this activity sees the
        // activation outcome directly.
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
            Intent intent = new Intent(this, DriveActivationActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check is made again here because processing is read at each call, not once in
        // onCreate.
        if (!DexDexHelper.processing) {
            ActivityTracker.activityStarted(this);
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
