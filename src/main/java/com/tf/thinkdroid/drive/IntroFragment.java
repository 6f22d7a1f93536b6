/*
 * Intro screen with three buttons. Sign up and sign in both open LoginActivity with mode 0 or 1 in
 * "content", plus an EXTRA_INTENT that points back to IntroActivity, and then finish the host
 * activity. Try offline stores the "try_offline" flag and starts DriveActivity. It then finishes
 * the host and every activity in ActivityStack, and clears the shared DocListState items. The
 * header image is the Korean variant when the default locale language is "ko".
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.ActivityStack;
import com.tf.thinkdroid.drive.util.DriveSettings;

import java.util.Locale;

public class IntroFragment extends Fragment implements View.OnClickListener {
	
	public static final String tag = IntroFragment.class.getSimpleName();

	private void openLogin(int mode) {
		Activity activity = getActivity();

		// getActivity returns null once the fragment is detached, and then a click does nothing.
		if (activity != null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("content", mode);
			// Passes IntroActivity as an intent for LoginActivity, since this screen finishes
			// right after starting it.
			intent.putExtra(Intent.EXTRA_INTENT, new Intent(activity, IntroActivity.class));
			startActivity(intent);
			activity.finish();
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.intro_btn_signup:
				// sign up
				openLogin(0);
				break;

			case R.id.intro_btn_signin:
				// sign in
				openLogin(1);
				break;

			case R.id.intro_btn_try_offline:
				DriveSettings.getInstance(getActivity()).setFlag("try_offline", true);

				Activity activity = getActivity(); 
				
				if (activity != null) {
					Intent intent = new Intent(activity, DriveActivity.class);
					startActivity(intent);
					activity.finish();
					// Besides the intro, any activities that ActivityStack tracks are closed as
					// well.
					ActivityStack.finishAll();
					DocListState.getInstance().items = null;
				}

				break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.intro, null);
		ImageView imgView = (ImageView)view.findViewById(R.id.intro_img);
		// Compares only the language code, so every Korean region gets the Korean image.
		if (Locale.getDefault().getLanguage().equals("ko")) {
			imgView.setImageResource(R.drawable.intro_img_01_ko);
		} else {
			imgView.setImageResource(R.drawable.intro_img_01);
		}
		((Button) view.findViewById(R.id.intro_btn_signup)).setOnClickListener(this);
		((Button) view.findViewById(R.id.intro_btn_signin)).setOnClickListener(this);
		((Button) view.findViewById(R.id.intro_btn_try_offline)).setOnClickListener(this);
		return view;
	}
}
