package com.tf.thinkdroid.common.dex;

/**
 * Receives onInstalled on the UI thread from InstallDexTask.onPostExecute.
 */
public interface DexInstallCallback {
	
	/**
	 * 설치의 모든 과정이 끝났을 때 불리는 리스너
	 */
	void onInstalled();
}
