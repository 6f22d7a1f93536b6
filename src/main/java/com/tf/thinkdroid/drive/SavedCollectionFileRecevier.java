/*
 * Takes a broadcast that names a file path and a list of collection ids, and moves that file into
 * drive storage. It copies the file to DriveUtils' output location, deletes the source, writes a
 * files-table row for the copy and links that row to each collection through updateInventory. With
 * the overwrite flag, a single existing row with the same path and name is updated in place
 * instead of a new row being inserted.
 */
package com.tf.thinkdroid.drive;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.provider.CollectionProvider;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 저장된 파일을 받아서 활동대에 등록한다.
 */
public class SavedCollectionFileRecevier extends BroadcastReceiver {

	private static final String TAG = "SavedCollectionFileRecevier";

	/**
	 * 받은 파일을 처리한다.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		DriveUtils.log(TAG, "onReceive : " + intent);

		Bundle extras = intent.getExtras();
		// Returns silently when the extras, the path or the collection list are missing, or when
		// the file does not exist.
		if(extras == null)
			return;

		String selectedDir = null;
		if(extras.containsKey("selected_dir"))
			selectedDir = extras.getString("selected_dir");

		ArrayList<Integer> collectionIds = null;
		if(extras.containsKey("collections"))
			collectionIds = (ArrayList<Integer>)extras.get("collections");

		boolean overwriteDuplicateFile = false;
		if(extras.containsKey("overwrite_collection_file"))
			overwriteDuplicateFile = extras.getBoolean("overwrite_collection_file");

		if(selectedDir == null || collectionIds == null)
			return;

		if(new File(selectedDir).exists())
			importFile(context, selectedDir, collectionIds, overwriteDuplicateFile);
	}

	/**
	 * 넘겨진 파일을 옮기고, 선택된 활동대에 추가 한다.
	 * @param context 컨텍스트
	 * @param fileFullPath 파일경로
	 * @param collectionIds 선택된 활동대 ID
	 * @param overwriteDuplicateFile 같은 파일이 등록되어 있으면 덮어쓸지 여부
	 */
	private static void importFile(Context context, String fileFullPath, ArrayList<Integer> collectionIds, boolean overwriteDuplicateFile) {
		InputStream in = null;
		FileOutputStream out = null;
		File importFile = new File(fileFullPath);
		String fileName = importFile.getName();

		try {
			in = context.getContentResolver().openInputStream(Uri.fromFile(importFile));
			out = DriveUtils.openOutputFile(context, fileName);

			FileUtils.copy(in, out);
		} catch(IOException e) {
			e.printStackTrace();
			return;
		} finally {
			// Both streams are closed here whether or not the copy succeeded; close failures are
			// ignored.
			try {
				if(out != null)
					out.close();
				if(in != null)
					in.close();
			} catch(IOException e) {
			}
		}

		// The source file is deleted only after a successful copy.
		importFile.delete();

		String destPath = DriveUtils.getFilePath(context, fileName);
		File destFile = new File(destPath);

		Uri uri = CollectionProvider.getFilesUri(context);
		ContentValues values = new ContentValues();
		values.put("file_name", fileName);
		values.put("file_path", destPath);
		// Size and modification time come from the copied file, not from the source.
		values.put("size", destFile.length());
		values.put("last_modify_date", destFile.lastModified());

		int id = 0;
		if(overwriteDuplicateFile) {
			String[] projection = {"_id"};
			String selection = "file_path=? AND file_name=?";
			String[] selectionArgs = {destPath, fileName};
			Cursor data = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if(data != null) {
				// Exactly one matching row is reused; zero or several matches leave id at 0.
				if(data.getCount() == 1) {
					data.moveToFirst();
					int idIndex = data.getColumnIndexOrThrow("_id");
					id = data.getInt(idIndex);
				} else {	//no single matching file
					id = 0;
				}

				data.close();
			}

			if(id > 0) {
				selection = "_id=\"" + id + "\"";
				context.getContentResolver().update(uri, values, selection, null);
			} else {
				// With no single match, the code falls back to inserting a new row.
				overwriteDuplicateFile = false;
			}
		}

		if(!overwriteDuplicateFile) {
			Uri resultUri = context.getContentResolver().insert(uri, values);
			// The row id is parsed from the last path segment of the inserted URI, so a URI ending
			// in 42 gives id 42.
			String idString = resultUri.getLastPathSegment();
			id = Integer.valueOf(idString);
		}

		if(collectionIds != null) {
			for(Integer collectionId : collectionIds) {
				// Every chosen collection is linked to the file id, whether the row was updated or
				// inserted.
				CollectionProviderUtils.updateInventory(context, id, collectionId.intValue(), null);
			}
		}
	}
}
