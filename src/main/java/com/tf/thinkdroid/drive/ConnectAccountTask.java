/*
 * Connects a cloud account without blocking the UI thread. onPreExecute shows a progress dialog
 * and stores it on the fragment. doInBackground picks a display name that no registered storage
 * already uses and asks the drive API for a connection URL. onPostExecute dismisses the dialog and
 * then either reports the failure or opens a web dialog that loads the returned URL. The exception
 * field carries a background failure across to onPostExecute, which runs on the UI thread.
 */
package com.tf.thinkdroid.drive;

import android.app.FragmentManager;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.EntryRef;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.ProgressDialogs;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.util.ArrayList;

/**
 * 계정을 연결한다.
 *
 */
final class ConnectAccountTask extends AsyncTask<Void,Void,EntryRef> {
	/**
	 * Owning settings fragment, whose progressFragment, dialog and webView fields this task sets
	 * and reads.
	 */
	final CloudSettingsFragment fragment;
	
	private Context context;
	/**
	 * Set only in doInBackground and read in onPostExecute, which AsyncTask runs after the
	 * background step has finished.
	 */
	private SeltaTecException exception;
	
	private String accountName;	// google
	private String displayName;	// Google
	
	/**
	 * @param accountName	계정 이름(ex. google)
	 * @param displayName	표시 이름(ex, Google)
	 */
	public ConnectAccountTask(CloudSettingsFragment fragment, Context context, String accountName, String displayName) {
		this.fragment = fragment;
		
		this.context = context;
		this.accountName = accountName;
		this.displayName = displayName;
	}
	
	/**
	 * 서버로부터 계정 연결 URL을 가져온다.
	 * 
	 * @return 계정 연결 URL
	 */
	private EntryRef connectAccount() {
		try {
			// NOTE 중복되지 않는 displayName을 만들기위함.
			String name = displayName;
			// Suffix counter, used only once the plain display name is taken.
			int i = 1;
			
			// Each pass tries one candidate name until none matches. With "Google" and "Google-1"
			// registered: "Google" exists, so the name becomes "Google-1" and i becomes 2; that
			// exists too, so it becomes "Google-2" and i becomes 3; that one is free and the loop
			// ends.
			while (true) {
				boolean exists = false;
				// The registry is read again on every pass, so the check sees storages as they
				// stand at that moment.
				ArrayList<UserInfo> storages = StorageRegistry.getInstance().getAll();
				for (int j=0; j<storages.size(); j++) {
					// Exact, case-sensitive comparison: "google" does not clash with "Google".
					if (storages.get(j).displayName.equals(name)) {
						exists = true;
						break;
					}
				}
				
				if (!exists) {
					break;
				}
				
				name = displayName + "-" + i;
				i ++;
			}
			
			// The result's name field holds the URL that onPostExecute loads into the web view.
			EntryRef url = SeltaTecDriveApi.getConnectionUrl(StorageManager.getInstance(context).getStorage(), accountName, name);
			return url;
		} catch (SeltaTecException e) {
			// On failure the exception is kept; onPostExecute dismisses the progress dialog,
			// handles the error and marks the account disconnected.
			exception = e;
		}
		// Reached only after a SeltaTecException; null tells onPostExecute that the connection
		// failed.
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Stored on the fragment so that onPostExecute can dismiss
		// it.
		fragment.progressFragment = ProgressDialogs.createProgressDialogFragment();
		FragmentManager fragmentManager = fragment.getFragmentManager();
		fragment.progressFragment.show(fragmentManager, ProgressDialogFragment.TAG);
	}
	
	@Override
	protected EntryRef doInBackground(Void... v) {
		return connectAccount();
	}
	
	@Override
	protected void onPostExecute(EntryRef result) {
		try {
			// Dismisses only while the dialog is still attached to the fragment manager, then
			// clears the field so the dialog is not dismissed twice.
			if(fragment.progressFragment != null && fragment.progressFragment.isAdded()) {
				fragment.progressFragment.dismiss();
				fragment.progressFragment = null;
			}

			if (result == null) {
				// Marks the account as not connected on every failure, whether or not an exception
				// was kept.
				fragment.setConnected(accountName, false);
				// com.tf.thinkdroid.drive.util.SeltaTecException 발생시 분기
				if (exception != null) {
					ErrorHandler.handleError(exception, context);
					// Code 1000 shows the connection-refused message, 47 shows the not-supported
					// message, and any other code shows the generic failure message.
					if (exception.mErrorCode == 1000) {
						ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
					} else if (exception.mErrorCode == 47) {
						ToastUtil.showToast(context, context.getString(R.string.cloud_connect_notsupport));
					} else {
						ToastUtil.showToast(context, context.getString(R.string.cloud_connect_failed));
					}
				
				} else {
					// Null result with no kept exception, which the shown code never produces; it
					// still gets the generic failure toast.
					ToastUtil.showToast(context, context.getString(R.string.cloud_connect_failed));
				}
				
			} else {
				// The dialog is shown before setupWebView is called, and the web view client is
				// set before loadUrl so that no page load goes unobserved.
				fragment.dialog = fragment.createWebDialog();
				fragment.dialog.show();
				fragment.webView = fragment.setupWebView();
				fragment.webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Returning false keeps every redirect inside this web view, so the
						// sign-in flow never leaves the dialog.
						return false;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						DriveUtils.log("CloudSettingsFragment", "onPageFinished : " + url);
						
						String newURL = CloudSettingsFragment.parseHost(url);
						// The flow counts as complete once the host of a finished page contains
						// either of these two strings.
						boolean complete = (newURL.indexOf("drive.app.example") >= 0 ||
								newURL.indexOf("files.example") >= 0) ? true : false;
						
						// Checks for null because fragment.dialog can be replaced or cleared
						// elsewhere before a page finishes loading.
						if (complete && fragment.dialog != null) {
							fragment.dialog.dismiss();
						}
					}
				});
				fragment.webView.loadUrl(result.name);
				
			}
		} catch(Exception e) {
			
		}
	}
}
