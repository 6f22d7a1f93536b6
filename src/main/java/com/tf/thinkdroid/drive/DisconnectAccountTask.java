/*
 * Disconnects one cloud account in the background. Before the call it shows a progress dialog
 * stored on the fragment. doInBackground passes the storage's name and kind to the drive API.
 * onPostExecute dismisses the dialog. On failure it marks the account connected again and shows a
 * toast chosen from the kept exception. On success it shows a toast and reloads the fragment's
 * account list.
 */
package com.tf.thinkdroid.drive;

import android.app.FragmentManager;
import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.ProgressDialogs;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

/**
 * 계정을 연결 해제한다.
 * 
 *
 */
final class DisconnectAccountTask extends AsyncTask<Void,Void,Boolean> {
	final CloudSettingsFragment fragment;
	
	private Context context;
	private SeltaTecException exception;
	
	/**
	 * Account being disconnected; its name also serves as the key for setConnected on failure.
	 */
	private UserInfo storage;
	
	/**
	 * @param storage 클라우드 정보
	 */
	public DisconnectAccountTask(CloudSettingsFragment fragment, Context context, UserInfo storage) {
		this.fragment = fragment;
		
		this.context = context;
		this.storage = storage;
	}
	
	/**
	 * 계정을 연결 해제한다.
	 * 
	 * @return true - 연결 해제 성공, false - 연결 해제 실패
	 */
	private Boolean disconnectStorage() {
		try {
			// The account is identified by its name and kind, against the storage returned by
			// StorageManager for this context.
			return SeltaTecDriveApi.disconnectCloudService(StorageManager.getInstance(context).getStorage(), storage.name, storage.kind);
		} catch (SeltaTecException e) {
			// On error the exception is kept; onPostExecute then sees false, closes the
			// progress dialog, handles the error and marks the account connected again.
			exception = e;
			
			return false;
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		fragment.progressFragment = ProgressDialogs.createProgressDialogFragment();
		FragmentManager fragmentManager = fragment.getFragmentManager();
		fragment.progressFragment.show(fragmentManager, ProgressDialogFragment.TAG);
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return disconnectStorage();
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		Boolean success = result;
		// Dismisses only while the dialog is attached, then clears the field so it is not
		// dismissed twice.
		if(fragment.progressFragment != null && fragment.progressFragment.isAdded()) {
			fragment.progressFragment.dismiss();
			fragment.progressFragment = null;
		}
		if (!success) {
			// Restores the connected state so the settings list again matches the server after a
			// failed disconnect.
			fragment.setConnected(storage.name, true);

			if (exception != null) {
				ErrorHandler.handleError(exception, context);
				// Code 1000 gets the connection-refused message; any other code gets the
				// disconnect-failed message.
				if (exception.mErrorCode == 1000) {
					ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
				} else {
					ToastUtil.showToast(context, fragment.getString(R.string.cloud_disconnect_failed));
				}
			} else {
				ToastUtil.showToast(context, fragment.getString(R.string.cloud_disconnect_failed));
			}
		} else {
			ToastUtil.showToast(context, fragment.getString(R.string.cloud_disconnect_success));
			// The account list is reloaded only on success; the failure path only resets the
			// connected flag.
			fragment.loadAccounts();
		}
	}
}
