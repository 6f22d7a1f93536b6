/*
 * Renames one server file without blocking the UI thread. Params are the source path followed by
 * the new name. The background step holds the wake lock around the API call. onPostExecute shows a
 * toast for any kept error and, on success, sets the new name on the first selected list item. It
 * then re-sorts the list, ends action mode, closes the progress dialog and notifies the callback.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.NameComparator;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

/**
 * 파일 이름을 변경한다.
 *
 */
final class RenameFileTask extends AsyncTask<String,Void,Boolean> {
	/**
	 * 파일 리스트 Fragment 클래스
	 */
	final CloudDocListFragment fragment;
	private Context context;
	private SeltaTecException exception;
	/**
	 * New name, kept so onPostExecute can apply it to the list item.
	 */
	private String name;
	
	RenameFileTask(CloudDocListFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}
	
	/**
	 * 파일 이름을 변경한다.
	 * 
	 * @param files 변경할 파일
	 * @return true - 성공, false - 실패
	 */
	private Boolean renameFile(String... files) {
		boolean result = false;
		
		AndroidUtils.acquireWakeLock(fragment.wakeLock);
		// Expects at least two params: index 0 is the source path and index 1 is the new name.
		String src = files[0];
		name = files[1];
		try {
			result = SeltaTecDriveApi.rename(fragment.cloudManager.getStorage(), src, name);
		} catch (SeltaTecException e) {
			e.printStackTrace();
			ErrorHandler.handleError(e, context);
			exception = e;
		}	
		// Released after the try block, so a caught SeltaTecException does not leave the wake lock
		// held.
		AndroidUtils.releaseWakeLock(fragment.wakeLock);
		
		return result;
	}
	
	@Override
	protected void onPreExecute() {
		fragment.showProgressDialog();
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return renameFile(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		Boolean rename = result;

		// Code 1000 shows the connection-refused message; any other error code shows the generic
		// failure message.
		if (exception != null) {
			if (exception.mErrorCode == 1000) {
				ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
			} else {
				ToastUtil.showToast(context, context.getString(R.string.msg_failed));
			}
		}
		
		if(rename){
			// The renamed row is taken to be the first selected position, so the selection must
			// not change while the task runs.
			ListItem listItem = fragment.adapter.getItem((Integer) fragment.selectedPositions.get(0));
			TFOnlineFile onlineFile = (TFOnlineFile) listItem.file;
			onlineFile.setName(name);
		}
		
		// Re-sorts on every outcome; after a successful rename the item's name has changed and its
		// place in the list may move.
		fragment.adapter.sort(NameComparator.DEFAULT);
		fragment.finishActionMode();
		fragment.dismissProgressDialog();
		if (fragment.callback != null) {
			fragment.callback.onChanged();
		}
	}
}
