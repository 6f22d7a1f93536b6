/*
 * Handles a click on one row's favorite checkbox. It builds a FileSelection holding the row's file
 * and the fragment's drive cache, and queues an AddOnlineFileToCollectionTask. The cache goes into
 * items when the box is checked and into children when it is unchecked. Tasks are serialized per
 * row through a two-slot array in fragment.pendingItems: slot 0 is the task last started and slot
 * 1 is the one waiting.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;

import com.tf.thinkdroid.drive.data.FileSelection;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.ArrayList;

/**
 * 즐겨찾기 버튼 클릭 리스너
 * 
 *
 */
final class FavoriteClickListener2 implements View.OnClickListener {
	/**
	 * 파일 리스트 단편
	 */
	final CloudDocListFragment fragment;
	private Context context;
	/**
	 * Adapter index of the row; it is also the key into fragment.pendingItems.
	 */
	int position;
	
	/**
	 * @param position 즐겨찾기 아이템의 클라우드 문서 목록상에서 인덱스
	 */
	FavoriteClickListener2(CloudDocListFragment fragment, Context context, int position) {
		this.fragment = fragment;
		this.context = context;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The row is looked up at click time, so the adapter must still hold an item at this
		// position.
		ListItem listItem = fragment.adapter.getItem(position);
		FileSelection selectedFiles = new FileSelection();
		selectedFiles.file = (TFOnlineFile) listItem.file;
		// The view is cast to CheckBox; its checked state has already changed when the click is
		// delivered.
		if (((CheckBox) view).isChecked()) {	// 즐겨찾기 등록
			selectedFiles.items.add(fragment.driveCache);
		} else {	// 즐겨찾기 삭제
			selectedFiles.children.add(fragment.driveCache);
		}
		AddOnlineFileToCollectionTask task = new AddOnlineFileToCollectionTask(context, selectedFiles);
		// Each task's completion callback starts the task waiting for the same row.
		DocListCallback favoriteItemChangeListener = new DocListCallback() {

			@Override
			public void onRefreshRequested() {
			}

			@Override
			public void onResult(String path, ArrayList fileList, boolean refresh) {
				// Reads the row's array at completion time; this is the same array the click
				// stored, because it is created only once per position.
				AddOnlineFileToCollectionTask[] tasks = fragment.pendingItems.get(position);
				// 대기 중인 작업이 있으면 실행한다.
				if (tasks[1] != null) {
					AddOnlineFileToCollectionTask pendingTask = tasks[1];
					DriveUtils.executeTask(pendingTask, (Void) null);
					// The started task moves into slot 0 and slot 1 is cleared, so another click
					// can queue behind it.
					tasks[0] = tasks[1];
					tasks[1] = null;
				}
			}
		};
		task.setListener(favoriteItemChangeListener);
		// The array is created lazily on the row's first click.
		AddOnlineFileToCollectionTask[] tasks = fragment.pendingItems.get(position);
		if (tasks == null) {
			tasks = new AddOnlineFileToCollectionTask[2];
			fragment.pendingItems.put(position, tasks);
		}
		
		// Starts at once when nothing has run for this row or the last task is no longer running,
		// for example when it is PENDING or FINISHED.
		if (tasks[0] == null || tasks[0].getStatus() != AsyncTask.Status.RUNNING) {
			tasks[0] = task;
			tasks[1] = null;
			DriveUtils.executeTask(task, (Void) null);
		} else {
			// Only one task waits: a third click while one task runs replaces the waiting task, so
			// only the latest checkbox state is sent.
			tasks[1] = task;
		}
	}
}
