/*
 * Turns upload-service messages into progress dialog updates and toasts, passing them on through a
 * UiMessageHandler. Code 1 opens the dialog and 2 resets the progress bar. Code 3 reports percent
 * progress, and 4, 5 and 6 handle failure, completion and cancellation. One ProgressParams is
 * reused across all messages, so code 3 relies on fields set by code 2.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.tf.thinkdroid.amlite.R;

import java.text.NumberFormat;

/**
 * This class shows the progress of an upload from the messages of the upload service. 
 *
 */
final class UploadHandler extends Handler {
	
	private ProgressParams progressInfo = new ProgressParams();
	private Activity activity;
	private UiMessageHandler progressDialog;
	
	private UploadHandler(Activity activity) {
		this.activity = activity;
		this.progressDialog = new UiMessageHandler(activity);
	}

	/**
	 * The byte parameter is ignored; UploadRunnable passes (byte) 0.
	 */
	UploadHandler(Activity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (msg.what == 1) {
			
			String filename = msg.getData().getString("filename");
			// The codes sent to progressDialog (5 here, 7 for dismiss) are its own numbering, not
			// this handler's codes.
			Message m = new Message();
			m.what = 5;
			DialogParams params = new DialogParams();
			params.title = activity.getString(R.string.msg_uploader_title);;
			
			params.message = filename;
			
			DialogInterface.OnCancelListener ocl = null;
			
			params.cancelListener = ocl;
			params.buttonText = activity.getString(R.string.msg_uploader_prepared);
			params.indeterminate = false;
			m.obj = params;
			
			progressDialog.sendMessage(m);
		}
		else if (msg.what == 2) {
			progressInfo.hasProgress = false;
			progressInfo.hasSecondary = true;
			progressInfo.secondaryProgress = 0;
			progressInfo.secondaryMax = 100;
			progressInfo.secondaryText = (activity.getString(R.string.msg_uploader_uploading));
			progressDialog.updateListDialog(progressInfo);
		}
		else if (msg.what == 3) {
			int progress = msg.arg1;
			// msg.arg1 is a percent from 0 to 100; for example, 42 becomes 0.42, which the percent
			// format shows as 42%.
			float proRate = (progress/100f);
			
			progressInfo.secondaryProgress = progress;
			progressInfo.secondaryText = activity.getString(R.string.msg_uploader_uploading) + 
			NumberFormat.getPercentInstance().format( proRate );
			
			progressDialog.updateListDialog(progressInfo);
		}
		else if (msg.what == 4) {
			// arg1 == 1 marks a failed request and closes the dialog. The toast text comes from
			// the string resource id in arg2 and is shown in both cases.
			boolean isReqFail = (msg.arg1 == 1);
			if (isReqFail) {
				// Dismiss
				progressDialog.sendEmptyMessage(7); 
			}
			int resId = msg.arg2;
			progressDialog.showToast(activity.getString(resId));
		}
		else if (msg.what == 5) {
			boolean isSuccess = (msg.arg1 == 1);
			
			// When arg1 is not 1, this message changes nothing.
			if (isSuccess) {
				// Dismiss
				progressDialog.sendEmptyMessage(7); 
				progressDialog.showToast(activity.getString(R.string.msg_uploader_finish));
			}
		}
		else if (msg.what == 6) {
			progressDialog.sendEmptyMessage(7); 
			progressDialog.showToast(activity.getString(R.string.msg_uploader_cancelled));
		}
		
	}
}
