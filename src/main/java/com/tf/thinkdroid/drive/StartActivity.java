/*
 * When DexDexHelper.enabled is set, it only shows a progress dialog and stays open. Otherwise it
 * opens IntroActivity when no account is stored and the "try_offline" flag is unset, forwarding
 * the launch extras. In any other case it opens DriveActivity, and in both cases it finishes
 * itself so it is not left on the back stack.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.seltatec.dexdex.DexDexHelper;

/**
 * This activity will dispatch to the right activity according to login state.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the setup is in place before the framework restores
        // state.
        DriveUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        if (DexDexHelper.enabled) {
            DexDexHelper.showProgress(this, getString(R.string.app_name), getString(R.string.msg_processing));
        } else if (!StorageManager.getInstance(this).hasStorage()
                && !DriveSettings.getInstance(this).getFlag("try_offline", false)) {
            Intent intent = new Intent(this, IntroActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, DriveActivity.class));
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Activity tracking is skipped while the progress mode is active, and onStop mirrors this
        // check.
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
