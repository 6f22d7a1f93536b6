/*
 * Drives the settings fragment's account list through a load: at the start it empties the
 * connected-account views and shows the progress bar. When loading finishes it shows the connected
 * accounts and then calls the close listener, if one is set.
 */
package com.tf.thinkdroid.drive;

import android.view.View;

import com.tf.thinkdroid.drive.task.ListLoadListener;

/**
 * 클라우드 설정 리스트 로딩 완료 리스너
 * 
 *
 */
final class SettingsViewListener implements ListLoadListener {
	/**
	 * 클라우드 설정 리스트 Fragment
	 */
	final CloudSettingsFragment fragment;
	
	private SettingsViewListener(CloudSettingsFragment fragment) {
		this.fragment = fragment;
	}

	SettingsViewListener(CloudSettingsFragment fragment, byte unused) {
		this(fragment);
	}
	
	@Override
	public void onLoadStart() {
		// Old rows are removed before the reload, so a list is never shown twice.
		fragment.connectedList.removeAllViews();
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadFinish() {
		fragment.showConnectedAccounts();
		// Called only after showConnectedAccounts, so the listener sees the list already rebuilt.
		if (fragment.listener != null) {
			fragment.listener.onClose();
		}
	}
}
