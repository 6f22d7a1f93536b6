/*
 * Deletes the selected list items on the server without blocking the UI thread. The background
 * step collects their paths, holds the fragment's wake lock around the API call, and on success
 * drops each path from LastModifiedStore. onPostExecute reports a refused connection and removes
 * the items from the adapter if the delete succeeded. It then ends action mode, refreshes the
 * list, closes the progress dialog and notifies the fragment's callback.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.LastModifiedStore;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

/**
 * 파일 삭제
 */
final class FileDeleteTask extends AsyncTask<ListItem,Void,Boolean> {
	/**
	 * Fragment 클래스
	 */
	final CloudDocListFragment fragment;
	/**
	 * Kept from the background call so that onPostExecute can remove the same items from the
	 * adapter.
	 */
	private ListItem[] items;
	private Context context;
	private SeltaTecException exception;
	
	public FileDeleteTask(CloudDocListFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}
	
	/**
	 * 선택된 파일들을 삭제한다.
	 * 
	 * @param items 선택된 파일들
	 * @return true - 성공, false - 실패
	 */
	private Boolean deleteFiles(ListItem... items) {
		// Assigned on the background thread; onPostExecute reads it only after this method has
		// returned.
		this.items = items;
		
		// Paths are sent in one call, in the order the items were passed.
		String[] toDelete = new String[items.length];
		for (int i=0; i<items.length; i++) {
			toDelete[i] = items[i].file.getPath();
		}
		
		boolean result = false;
		
		AndroidUtils.acquireWakeLock(fragment.wakeLock);
		try {
			result = SeltaTecDriveApi.deleteItems(fragment.cloudManager.getStorage(), toDelete);
		} catch (SeltaTecException e) {
			e.printStackTrace();
			ErrorHandler.handleError(e, context);
			exception = e;
		}
		// Released after the try block, so a SeltaTecException does not leave the wake lock held.
		AndroidUtils.releaseWakeLock(fragment.wakeLock);
		
		// Saved modification times are dropped only when the server reports success.
		if(result){
			for (String deletedPath : toDelete) {
				LastModifiedStore store = LastModifiedStore.getInstance(context);
				// Checks first so that only entries that exist trigger an edit and commit.
				if(store.prefs.contains(deletedPath)){
					store.prefs.edit().remove(deletedPath).commit();
				}
			}
		}
		return result;
	}
	
	@Override
	protected void onPreExecute() {
		fragment.showProgressDialog();
	}
	
	@Override
	protected Boolean doInBackground(ListItem... params) {
		return deleteFiles(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		Boolean aResult = result;

		// Only code 1000 gets a toast here; ErrorHandler has already seen the error in the
		// background step.
		if (exception != null) {
			if (exception.mErrorCode == 1000) {
				ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
			}
		}

		// Automatic notification is turned off so that several removals cause one refresh, the
		// notifyDataSetChanged below.
		fragment.adapter.setNotifyOnChange(false);
		if (aResult) {
			for (int i = 0; i < items.length; i++) {
				fragment.adapter.remove(items[i]);
			}
		}
		fragment.finishActionMode();
		// Runs on both outcomes, after action mode has ended.
		fragment.adapter.notifyDataSetChanged();
		fragment.dismissProgressDialog();
		if (fragment.callback != null) {
			fragment.callback.onChanged();
		}
	}
}
