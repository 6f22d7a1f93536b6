/*
 * Keeps Android's MediaStore in step with files on disk. It can remove a path's row and start a
 * media scan for a path. queryMediaUri picks a content table from the extension and MIME type, and
 * findMediaUri finds the row whose data column equals the path. Each scan gets its own helper and
 * MediaScannerConnection: connect() leads to onMediaScannerConnected, which scans pendingFile, and
 * onScanCompleted then disconnects. renameMedia removes the old entry and scans the new one, and
 * does the same for each file under a renamed directory.
 */
package com.tf.thinkdroid.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaScannerConnection;
import android.mtp.MtpConstants;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.tf.base.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MediaScanner 동작을 일으키는 일을 담당한다.
 * File 객체를 이용하는 법과 MediaStore db를 이용하는 방법모두
 * 담당한다.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MediaScanHelper implements
MediaScannerConnection.MediaScannerConnectionClient {

	private MediaScannerConnection scanner;
	private Context context;
	/**
	 * File this helper scans; scanFileAsync sets it before connect(), so it is ready when
	 * onMediaScannerConnected runs.
	 */
	private File pendingFile;

	/**
	 * Files table, where onMediaScannerConnected looks up and inserts directory rows.
	 */
	private static final Uri filesUri = MediaStore.Files.getContentUri("external");
	/**
	 * Non-audio MIME types that isAudioOrPlaylist still sends to the audio table.
	 */
	private static final String[] playlistMimeTypes = { "application/ogg", "application/vnd.ms-wpl" };

	private static final String logTag = MediaScanHelper.class.getSimpleName();

	/**
	 * Instances are made only by scanFileAsync, one per file, and act as the connection's client.
	 */
	private MediaScanHelper(Context ctx) {
		this.context = ctx;
		this.scanner = new MediaScannerConnection(ctx.getApplicationContext(), this);
	}

	/**
	 * Returns contentUri with the matching row's _id appended, or null when nothing matches, the
	 * cursor is null or the query throws. For example, an images row with id 42 gives the images
	 * Uri with /42 added. Only the first matching row is used.
	 */
	private static Uri findMediaUri(Context ctx, Uri contentUri, String path) {
		String[] cols = new String[]{
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA
		};
		String where = MediaStore.Images.Media.DATA + "=?";
		String[] whereArgs = new String[]{ path };
		Uri queryUri = null;
		Cursor cursor = null;

		try{
			cursor = ctx.getContentResolver().query(contentUri, cols, where, whereArgs, null);
			if(null == cursor){
				return null;
			}
		}
		catch(SQLException sqle){
			sqle.printStackTrace();
			return null;
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}

		// The cursor is closed on both branches. If reading the id throws, the finally still
		// closes it and the exception propagates.
		if(cursor.getCount() != 0){
			try{
				cursor.moveToFirst();
				long imageId = cursor.getLong(
						cursor.getColumnIndexOrThrow(
								MediaStore.Images.Media._ID));
				queryUri = Uri.withAppendedPath(contentUri, String.valueOf(imageId));
			}
			finally{
				if(cursor != null){
					cursor.close();
					cursor = null;
				}
			}
		}
		else{
			cursor.close();
			cursor = null;
		}
		return queryUri;
	}

	/**
	 * Directories pass a null MIME type, so only the extension and files-table branches of
	 * queryMediaUri can match them. Nothing happens when no row is found, and delete failures are
	 * printed and ignored.
	 */
	public static void removeFromMediaStore(Context ctx, File file){
		String filePath = file.getPath();
		String mimeType = null;
		if(file.isDirectory() == false){
			// Locale.US keeps the lowercasing the same on every device locale.
			String ext = FileUtils.getExtension(file.getName()).toLowerCase(Locale.US);
			mimeType = MimeTypes.getMimeType(ext);
		}

		Uri contentUri = queryMediaUri(ctx, filePath, mimeType);
		if(contentUri != null){
			if(DebugLog.isDebugEnabled()){
				Log.d(logTag, "[delete] " + filePath + ", contentUri : " + contentUri);
			}

			try {
				ctx.getContentResolver().delete(contentUri, null, null);
				// Tells observers of that Uri that its row is gone.
				ctx.getContentResolver().notifyChange(contentUri, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * The old row is removed before the new path is scanned.
	 */
	private static void replaceInMediaStore(Context ctx, File oldFile, File newFile){
		removeFromMediaStore(ctx, oldFile);
		scanFile(ctx, newFile);
	}

	/**
	 * Returns before scanning starts: the scan runs in the connection callback.
	 */
	private static void scanFileAsync(Context ctx, File file, boolean reScan){
		MediaScanHelper helper = new MediaScanHelper(ctx);
		helper.pendingFile = file;
		helper.scanner.connect();
	}

	/**
	 * Paths that do not exist are ignored.
	 */
	public static void scanPath(Context ctx, String path){
		File file = new File(path);
		if(file.exists()){
			scanFileAsync(ctx, file, false);
		}
	}

	/**
	 * newPath must already exist on disk, because scanFile skips missing files and the children
	 * are listed from newPath. Example: oldPath /sdcard/A, newPath /sdcard/B, child
	 * /sdcard/B/x.doc; its old row /sdcard/A/x.doc is removed and x.doc is scanned.
	 */
	public static void renameMedia(Context ctx, String oldPath, String newPath){
		ArrayList<File> fileList = new ArrayList<File>();

		File oldFile = new File(oldPath);
		File newFile = new File(newPath);

		replaceInMediaStore(ctx, oldFile, newFile);
		if(newFile.isDirectory()){
			fileList = listFilesRecursive(ctx, newFile);
			for(File file : fileList){
				String filePath = file.getPath();
				// quote and quoteReplacement make regex characters in the paths, and $ or \ in
				// oldPath, count as literal text. Only the first occurrence is replaced.
				String oldMediaPath = filePath.replaceFirst(Pattern.quote(newPath), Matcher.quoteReplacement(oldPath));
				replaceInMediaStore(ctx, new File(oldMediaPath), file);
			}
		}
	}


	/**
	 * Lists all descendants depth first, each directory before its contents. An unlistable
	 * directory adds nothing.
	 */
	private static ArrayList listFilesRecursive(Context ctx, File path){
		ArrayList<File> fileList = new ArrayList<File>();
		File[] fileArray = path.listFiles();
		if(fileArray == null){
			return fileList;
		}

		for(File file : fileArray){
			fileList.add(file);
			if(file.isDirectory()){
				fileList.addAll(listFilesRecursive(ctx, file));
			}
		}
		return fileList;
	}



	/**
	 * Null or empty gives false. The audio/ prefix check is case sensitive; the playlist types are
	 * matched ignoring case.
	 */
	public static boolean isAudioOrPlaylist(String mimeType){
		if(mimeType == null || mimeType.equalsIgnoreCase("")){
			return false;
		}
		if(mimeType.startsWith("audio/")){
			return true;
		}
		else{
			for(int i = 0; i < playlistMimeTypes.length; i++){
				if(mimeType.equalsIgnoreCase(playlistMimeTypes[i])){
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Prefix check is case sensitive, so "IMAGE/png" gives false.
	 */
	public static boolean isImageMimeType(String mimeType){
		return (mimeType != null 
				&& !mimeType.equalsIgnoreCase("") 
				&& mimeType.startsWith("image/"));
	}

	public static boolean isVideoMimeType(String mimeType){
		return (mimeType != null 
				&& !mimeType.equalsIgnoreCase("") 
				&& mimeType.startsWith("video/"));
	}

	/**
	 * Returns the MediaStore Uri of the file at the given path, or null.
	 * mp4 and 3gpp files are looked up in the audio and then the video table;
	 * otherwise the table is chosen by mimeType, falling back to the files
	 * table on API levels above 10.
	 */
	public static Uri queryMediaUri(Context ctx, 
			String path, 
			String mimeType){

		Uri contentUri = null;
		if(null != path){
			// The extension is checked before the MIME type, so mp4 and 3gpp files go to the audio
			// table and then the video table, whatever mimeType says.
			String ext = FileUtils.getExtension(path);
			if( null != ext
					&& (ext.equalsIgnoreCase("mp4")
							|| ext.equalsIgnoreCase("3gpp"))){
				contentUri = findMediaUri(ctx,
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path);
				if(contentUri == null){
					contentUri = findMediaUri(ctx,
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
				}
			}
			else if(isImageMimeType(mimeType)){
				contentUri = findMediaUri(ctx,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
			}
			else if(isAudioOrPlaylist(mimeType)){
				contentUri = findMediaUri(ctx,
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path);
			}
			else if(isVideoMimeType(mimeType)){
				contentUri = findMediaUri(ctx,
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
			}
			else{
				// MediaStore.Files exists only from API 11.
				if(android.os.Build.VERSION.SDK_INT > 10){
					contentUri = findMediaUri(ctx,
							MediaStore.Files.getContentUri("external"), path);
				}
			}
		}
		return contentUri;


	}

	public static void scanFile(Context ctx, File file){
		if(file.exists()){
			scanFileAsync(ctx, file, false);
		}
	}


	/**
	 * A directory with no row in the files table first gets one, with the MTP association format
	 * that marks a folder, and then the path is scanned. The lookup before the insert keeps a
	 * second row from being added.
	 */
	@Override
	public void onMediaScannerConnected() {
		File file = pendingFile;
		if (scanner != null && scanner.isConnected()) {
			if (file.isDirectory() && findMediaUri(context, filesUri, file.getPath()) == null) {
				ContentValues values = new ContentValues();
				values.put("_data", file.getPath());
				values.put("format", MtpConstants.FORMAT_ASSOCIATION);
				try{
					context.getContentResolver().insert(filesUri, values);
				}
				catch(Exception e){
					// insert failures are ignored
				}
			}
			scanner.scanFile(file.getPath(), null);
			if (DebugLog.isDebugEnabled()) Log.d(logTag, "[scanFile] " + file.getPath());

		}
	}

	/**
	 * Each helper scans one file, so the first completion closes its connection.
	 */
	@Override
	public void onScanCompleted(String path, Uri contentUri) {
		if (DebugLog.isDebugEnabled()) Log.d(logTag, "[onScanCompleted] " + path + ", " + contentUri);

		if (scanner != null && scanner.isConnected()) {
			scanner.disconnect();
		}
	}

}
