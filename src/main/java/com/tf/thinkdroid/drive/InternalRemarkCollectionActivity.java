/*
 * Lets the user put one or more files into collections, starting from the collections each file
 * already belongs to. onCreate reads the files from "content_array". onPostCreate looks up each
 * file's database id, stores its current collections in the inherited pendingSelections map, and
 * counts how many of the files each collection holds in order to preset the inherited selections
 * map. onClick then compares the user's choices with pendingSelections and builds one
 * FileSelection per file. Files on the SD card are added by URI. Other files go to
 * AddOnlineFileToCollectionTask, with this activity set as listener.
 */
package com.tf.thinkdroid.drive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.tf.common.util.algo.IntCounter;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.FileSelection;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.task.AddFileTask;
import com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

public class InternalRemarkCollectionActivity extends RemarkCollectionActivity {

	private IMetaContent contents[];

	/**
	 * Read from "isSdcardFile", default false; decides which add path onClick takes and requires
	 * the contents to be File instances.
	 */
	private boolean sdcardFile;

	@Override
	public void onClick(View v) {
		if(v == cancelButton){
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		
		// determine the selections
		ArrayList<Integer> selectedDatabaseIds = new ArrayList<Integer>();
		ArrayList<Integer> unselectedDatabaseIds = new ArrayList<Integer>();

		Set<Integer> keySet = selections.keySet();
		for (Integer collectionDatabaseId : keySet) {
			CollectionChoice choice = (CollectionChoice) selections.get(collectionDatabaseId);
			
			// -1: undetermined, 1: selected, 0: unselected
			if(choice.state == -1){
				continue;
			}
			
			if (choice.state == 1) {
				selectedDatabaseIds.add(collectionDatabaseId);
				
			} else if (choice.state == 0) {
				unselectedDatabaseIds.add(collectionDatabaseId);
			}
		}
		FileSelection[] fileSelections = new FileSelection[contents.length];
		
		for (int i = 0; i < contents.length; i++) {
			// Copies the list per file, so removing ids that are already present for one file does
			// not affect the next file.
			ArrayList<Integer> selections = new ArrayList<Integer>(selectedDatabaseIds);

			IMetaContent content = contents[i];
			FileSelection selection = new FileSelection();
			selection.file = content;
			selection.items = new ArrayList<CollectionRecord>();
			selection.children = new ArrayList<CollectionRecord>();

			// -1 means the file has no database record, so it cannot be in any collection yet and
			// every selected collection is new to it.
			int fileId = CollectionProviderUtils.findFileDBId(this, content);

			if (fileId != -1) {

				// Filled in onPostCreate under the same id, so a file found there has an entry
				// here.
				ArrayList<CollectionRecord> records = (ArrayList<CollectionRecord>) pendingSelections.get(fileId);

				// Example: selected {7, 12} and unselected {9}, and the file is already in 7 and
				// 9. 7 is dropped from the copy, giving items [12], and 9 lands in children
				// because the user turned it off.
				for (CollectionRecord record : records) {
					Integer collectionDatabaseId = Integer.valueOf(record.databaseId);

					if (selections.contains(collectionDatabaseId)) {
						selections.remove(collectionDatabaseId);
					}

					if (unselectedDatabaseIds.contains(collectionDatabaseId)) {
						selection.children.add(collectionFragment.getCollectionItem(collectionDatabaseId.intValue()));
					}
				}

				for (Integer collectionDatabaseId : selections) {
					selection.items.add(collectionFragment.getCollectionItem(collectionDatabaseId.intValue()));
				}

			} else {
				for (Integer collectionDatabaseId : selections) {
					selection.items.add(collectionFragment.getCollectionItem(collectionDatabaseId.intValue()));
				}
			}
			
			fileSelections[i] = selection;
		}
		
		// This path passes only the selected collection ids with file URIs; the per-file
		// selections built above feed the online task.
		if (sdcardFile) {
			Uri uris[] = new Uri[contents.length];
			for (int i = 0; i < contents.length; i++) {
				uris[i] = Uri.fromFile((File) contents[i]);
			}
			
			AddFileTask.addFromUris(this, uris, selectedDatabaseIds, this);
			
		} else {
			
			AddOnlineFileToCollectionTask task = new AddOnlineFileToCollectionTask(this, fileSelections);
			task.setListener(this);
			ThreadPoolExecutor executor = DriveConfig.threadPool;
			DriveUtils.executeTask(task, new Void[] { null });
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent startIntent = getIntent();
		
		String action = startIntent.getAction();
		
		// A start intent with any action set is refused and the result is cancelled.
		if (action != null) {
			setResult(RESULT_CANCELED);
			finish();
		}
		
		sdcardFile = startIntent.getBooleanExtra("isSdcardFile", false);
		Parcelable[] items = startIntent.getParcelableArrayExtra("content_array");
		
		if (items == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		
		contents = new IMetaContent[items.length];
		for (int i = 0; i < items.length; i++) {
			contents[i] = ((IMetaContent) items[i]);
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		IntCounter counter = new IntCounter();
		
		for (int i = 0; i < contents.length; i++) {
			IMetaContent content = contents[i];
			
			// Files with no database record (-1) belong to no collection and add nothing to the
			// counts.
			int fileId = CollectionProviderUtils.findFileDBId(this, content);
			
			if (fileId != -1) {
				ArrayList<CollectionRecord> belongings = CollectionProviderUtils.getAvailableCollectionsHavingFile(this, fileId);

				pendingSelections.put(fileId, belongings);

				for (CollectionRecord record : belongings) {
					int id = record.databaseId;
					
					// Each file that a collection holds raises that collection's count by one.
					counter.put(id, counter.get(id) + 1);
				}
			}
		}

		for (int i = 0; i < counter.size(); i++) {
			int collectionDatabaseId = counter.keyAt(i);
			int collectionCount = counter.valueAt(i);
			// Example with three files: a collection holding all three (count 3) starts selected
			// with state 1, and one holding only one of them starts undetermined with state -1.
			// With a single file, every collection it is in starts selected.
			if (contents.length > 1) {
				if (collectionCount == contents.length) {
					selections.put(collectionDatabaseId, new CollectionChoice(this, 1, false));
				} else {
					selections.put(collectionDatabaseId, new CollectionChoice(this, -1, true));
				}
			} else {
				selections.put(collectionDatabaseId, new CollectionChoice(this, 1, false));
			}
		}
		
		collectionFragment.loadCollections();
		
		// Called after the selections map is filled and the collections are loaded.
		saveInitialSelections();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityTracker.activityStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityTracker.activityStopped(this);
	}
}
