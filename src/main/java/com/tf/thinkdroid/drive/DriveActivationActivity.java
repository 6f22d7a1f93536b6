/*
 * Activation screen showing an intro image, with a Korean variant for the ko locale, and an
 * activate button. When pressed, an existing storage whose mimeType is PRO finishes the screen
 * with RESULT_OK, and any other type shows an account-type error dialog. With no storage, the
 * login screen is started for a result, and onActivityResult passes whatever it returns back as
 * this screen's own result.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.dialog.MessageDialogFragment;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.Locale;

/**
 * Activation screen.
 */
public class DriveActivationActivity extends Activity implements View.OnClickListener {
	public static void showAccountTypeError(final Activity activity) {
		FragmentManager fm = activity.getFragmentManager();
		// Looks the dialog up by its tag, so a call made while it is already showing adds nothing.
		Fragment errorFragment = fm.findFragmentByTag("message_dlg");
		if (errorFragment == null) {
			MessageDialogFragment f = new MessageDialogFragment();
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// OK also opens the intro screen, and either button cancels and closes the
					// given activity.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						Intent intent = new Intent(activity, IntroActivity.class);
						activity.startActivity(intent);
					}
					activity.setResult(RESULT_CANCELED);
					activity.finish();
				}

			};
			f.setListener(listener);
			Bundle data = new Bundle();
			data.putString("title", activity.getString(R.string.app_name));
			data.putString("message", activity.getString(R.string.activation_failed_accounttype));
			data.putString("positive", activity.getString(R.string.ok));
			data.putString("negative", activity.getString(R.string.cancel));
			f.setArguments(data);
			f.show(fm, "message_dlg");
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result code and data from login unchanged, without checking requestCode,
		// then closes.
		setResult(resultCode, data);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		if (StorageManager.getInstance(DriveActivationActivity.this).hasStorage()) {
			String accountType = StorageManager.getInstance(DriveActivationActivity.this).getStorage().mimeType;
			if ("PRO".equals(accountType)) {
				setResult(RESULT_OK);
				finish();
			} else {
				showAccountTypeError(DriveActivationActivity.this);
			}
		} else {
			Intent intent = new Intent(DriveActivationActivity.this, LoginActivity.class);
			intent.putExtra("content", 1);
			intent.putExtra("activation", true);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activation);
		ImageView contentImg = (ImageView)findViewById(R.id.activation_img);
		// Compares only the language code, so every ko locale gets the Korean image whatever its
		// region.
		if (Locale.getDefault().getLanguage().equals("ko")) {//$NON-NLS-1$
			contentImg.setImageResource(R.drawable.intro_img_01_ko);
		} else {
			contentImg.setImageResource(R.drawable.intro_img_01);
		}
		Button activateButton=(Button)findViewById(R.id.activation_btn_activate);
		activateButton.setOnClickListener(this);
	}


	@Override
	protected void onStart() {
		super.onStart();
		ActivityTracker.activityStarted(this);
		AnalyticsTracker.trackView("Activation");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ActivityTracker.activityStopped(this);
	}
}
