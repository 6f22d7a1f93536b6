package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.data.CheckableListItem;
import com.tf.thinkdroid.drive.task.DownloadCallback;

import java.io.File;

/**
 * 클라우드의 파일 다운로드가 완료되었을 때 호출되는 콜백
 * 
 *
 */
final class FileReadyCallback implements DownloadCallback {
	/**
	 * 파일 리스트 단편 클래스
	 */
	final CloudDocListFragment fragment;
	private CheckableListItem item;
	
	/**
	 * @param item	체크 상태를 변경할 파일 리스트 아이템
	 */
	FileReadyCallback(CloudDocListFragment fragment, CheckableListItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onDownloaded(File file) {
		// The item is unchecked only when the download produced an existing file; a null or
		// missing file leaves it checked.
		if (file != null && file.exists()) {
			item.checked = false;
		}
		// A detached fragment is not refreshed.
		if (fragment.isAdded()) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
