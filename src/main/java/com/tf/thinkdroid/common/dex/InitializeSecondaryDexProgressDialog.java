/*
 * A non-cancelable progress dialog fragment that starts InstallDexTask as soon as the fragment is
 * created. It holds the DexInstallCallback that the task notifies when installation completes. Its
 * view is inflated without a title. A key listener consumes every key event, so the user cannot
 * dismiss the dialog while installation runs.
 */
package com.tf.thinkdroid.common.dex;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tf.thinkdroid.amlite.R;

public class InitializeSecondaryDexProgressDialog extends DialogFragment {
	private InstallDexTask installTask;
	
	private String storagePath = null;
	private Activity activity;
	DexInstallCallback listener;

	public final void setActivity(Context context){
		activity = (Activity) context;
	}
	
	public final void setListener(DexInstallCallback listener){
		this.listener = listener;
	}
	
	public final void setStoragePath(String storagePath){
		this.storagePath = storagePath;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One task runs for each fragment instance created. The task reads listener only when it
		// finishes, so the listener can be set after execute().
		installTask = new InstallDexTask(this, (byte) 0);
		installTask.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(STYLE_NO_TITLE);
		View view = inflater.inflate(R.layout.progress_dialog, null, true);
		
		// 설치 중에는 키 입력을 모두 소비한다.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Both paths return true, so every key event is consumed, including Back, and none
				// reaches the dialog's default handling.
				switch(event.getAction()) {
				case KeyEvent.KEYCODE_BACK:
					return true;
				}
				return true;
			}
		});
		return view;
	}
}
