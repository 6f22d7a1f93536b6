/*
 * Asks at start whether to log in or skip, using only a dialog and setting no layout of its own.
 * Choosing login hands control to the intro activity through openIntroActivity.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.DriveUtils;

public class AlertLoginActivity extends Activity {
	/**
	 * Finishing keeps this activity off the back stack behind the intro screen.
	 */
	protected final void openIntroActivity() {
		startActivity(new Intent(this, IntroActivity.class));
		finish();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so what it sets on this activity is already in place when
		// the base setup runs.
		DriveUtils.setupActivity(this);
        super.onCreate(savedInstanceState);

        // Every outcome closes this activity. The negative button opens the intro screen, while
        // skip or cancel simply finishes.
        new AlertDialog.Builder(this)
                .setTitle(R.string.start_app)
                .setMessage(R.string.start_app_desc)
                .setNegativeButton(R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						openIntroActivity();
                    }
                })
                .setPositiveButton(R.string.skip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skip starts no other screen, so whatever sits below this activity in the
                        // task comes back.
                        finish();
                    }
                })
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Back or touching outside the dialog lands here, and otherwise an empty
						// activity would stay behind the closed dialog.
						finish();
					}
				})
                .create()
                .show();
    }
}
