/*
 * Takes the stream URI from the EXTRA_STREAM extra and launches RemarkCollectionActivity with that
 * URI as data and all the original extras. It then copies whatever result comes back into its own
 * result and finishes. While DexDexHelper.enabled is set, it shows a progress dialog instead and
 * starts nothing. Activity tracking in onStart and onStop is skipped in that mode.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.seltatec.dexdex.DexDexHelper;

/**
 * Forwards a shared stream to RemarkCollectionActivity and passes its result back.
 */
public class StartCollectionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DriveUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        if (DexDexHelper.enabled) {
            DexDexHelper.showProgress(this, getString(R.string.app_name), getString(R.string.msg_processing));
        } else {
            Intent intent = getIntent();
            // A missing extra gives a null URI, which is passed on as the data.
            Uri uri = intent.getParcelableExtra(android.content.Intent.EXTRA_STREAM);

            Intent remark = new Intent(this, RemarkCollectionActivity.class);
            remark.setData(uri);
            remark.putExtras(intent);
            startActivityForResult(remark, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are passed back unchanged for any request code, including a
        // cancel.
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!DexDexHelper.enabled) {
            ActivityTracker.activityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!DexDexHelper.enabled) {
            ActivityTracker.activityStopped(this);
        }
    }
}
