/*
 * Gates secondary-dex setup on free external storage, then shows a progress dialog fragment that
 * runs the installation and reports back through onInstalled. With too little space, a
 * non-cancelable alert finishes the activity with RESULT_CANCELED, and canProceed stays false,
 * which turns onInstalled into a no-op. After a successful install, the activity waits 100 ms,
 * starts the callback activity with the requested file's URI, and finishes.
 */
package com.tf.thinkdroid.common.dex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import com.tf.common.util.PlatformInfo;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.MimeTypes;

import java.io.File;

public class InitializeSecondaryDexActivity extends Activity
		implements DexInstallCallback{
	Class callbackClass;
	String filePath;
	private InitializeSecondaryDexProgressDialog progressDialog;
	private boolean canProceed = true;
	private String storagePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		
		// Both the callback class and the file path may be absent. A missing class leaves the
		// launch intent without a component, and a missing path leaves it without data.
		callbackClass = (Class) intent.getSerializableExtra("callback_package_name");
		filePath = intent.getStringExtra("callback_filePath");
		storagePath = intent.getStringExtra("storage_path");
		
		Bundle args = new Bundle();
		
		// 외부 저장소의 남은 용량을 확인한다.
		long sdcardMemory  = -1L;
		// If the storage is not mounted, sdcardMemory stays at -1, which is below any required
		// size, so the alert is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long bSize = sf.getBlockSize();
			long bCount = sf.getAvailableBlocks();
			// Free bytes equal the block size times the number of available blocks.
			sdcardMemory = bSize * bCount;
		}

		// 110 * 1024 * 1024 = 115343360 bytes, which fits in int arithmetic before it is widened
		// to long.
		final long neededSize = PlatformInfo.isDalvikAtLeast2() ? 110 * 1024 * 1024 : 10 * 1024 * 1024;

		if(sdcardMemory < neededSize) {
			canProceed = false;
			new AlertDialog.Builder(InitializeSecondaryDexActivity.this)
					.setTitle(getString(R.string.msg_not_enough_sdcard_space))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.close),	new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							setResult(RESULT_CANCELED);
							finish();
						}
					}).show();
		} else {
			// A dialog already added under this tag is reused, so a second one, and a second
			// install task, is not created.
			progressDialog = (InitializeSecondaryDexProgressDialog) getFragmentManager()
					.findFragmentByTag("InitializeFontProgressDialog");
			if (progressDialog == null || !progressDialog.isAdded()) {
				progressDialog = new InitializeSecondaryDexProgressDialog();
				progressDialog.setArguments(args);
				progressDialog.setStoragePath(storagePath);
				progressDialog.setCancelable(false);
				progressDialog.show(getFragmentManager(), "InitializeFontProgressDialog");
				// show() commits its fragment transaction asynchronously, so the listener is set
				// before InstallDexTask's onPostExecute, which is the only place the listener is
				// read.
				progressDialog.setActivity(this);
				progressDialog.setListener(this);
			}
		}
	}

	@Override
	public final void onInstalled() {
		if (canProceed) {
			// The launch is posted 100 ms later on a Handler of the current thread's looper.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					System.err.println("secondary dex dismiss");
					try {
						Intent intent = new Intent();
						if (callbackClass != null) {
							// Without a callback class, the intent stays implicit and is resolved
							// from its data and type.
							intent.setClass(InitializeSecondaryDexActivity.this, callbackClass);
						}
						
						if(filePath != null){
							final File file = new File(filePath);
							final Uri uri = Uri.fromFile(file);
							// The MIME type is looked up from the file URI's string.
							intent.setDataAndType(uri, MimeTypes.getMimeType(uri.toString()));
						}
						
						System.err.println("[TFLauncherActivity] Intent = "+intent);
						
						// The result is set before finish(), so the caller receives RESULT_OK
						// together with the same intent that was launched.
						setResult(RESULT_OK, intent);
						startActivity(intent);
						System.err.println("startModule finish");
						finish();
					} catch(Throwable t){
						// On any failure, the activity still finishes after another 100 ms.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								System.err.println("Throwable");
								finish();
							}
						}, 100);
						
					}
				}
			}, 100);
		}
	}
}
