package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.tf.base.DebugLog;
import com.tf.common.api.Element;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.util.DocFormatUtil;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.BitmapSource;
import com.tf.thinkdroid.common.app.TFActivity;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This class creates a thumbnail of a board file and stores it in the board content provider.
 *
 */
@SuppressWarnings
public final class ThumbnailUtils {

	/**
	 * Base thumbnail size in pixels before density scaling; each cell is a quarter of it, 123 by
	 * 96 after integer division.
	 */
	private static int thumbWidth = 493;
	private static int thumbHeight = 385;
	private static int thumbCellWidth = (thumbWidth / 4);
	private static int thumbCellHeight = (thumbHeight / 4);
	private static boolean debug = DebugLog.isDebugEnabled();
	private static boolean densityApplied = false;
	private static ThreadLocal threadLocal = new ThreadLocal<>();

	/**
	 * This method determines sampleSize for creating the thumbnail
	 * 
	 * @param options
	 *            Decode options
	 * @param displayWidth
	 *            thumbnail image's maximum width
	 * @return The best value of sampleSize
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int displayWidth) {
		// Returns the width ratio rounded down, or 1 when the image is not wider than
		// displayWidth. Example: outWidth 1000 and displayWidth 300 give 3. Height is not
		// considered.
		int sampleSize = 1;

		int width = options.outWidth;

		if (width > displayWidth)
			sampleSize = (int)(Math.floor((float)width / (float)displayWidth));

		return sampleSize;
	}

	/**
	 * This method stores the thumbnail in the board content provider when the
	 * activity was started for a board file.
	 * 
	 * @param activity
	 *            Current activity.
	 * @param bitmap
	 *            thumbnail bitmap image
	 */
	private static void saveThumbnailToBoard(Activity activity, Bitmap bitmap) {
		// Does nothing unless the intent has isBoardFile true and a boardFileId other than -1.
		if (bitmap != null) {
			Intent intent = activity.getIntent();
			boolean isBoardFile = false;
			if (intent != null && intent.getBooleanExtra("isBoardFile", false)) {
				isBoardFile = true;
			}
			if (isBoardFile) {
				int boardFileId = intent.getIntExtra("boardFileId", -1);

				if (boardFileId != -1) {
					byte[] bytes = compressToPng(bitmap);
					/*
					 * To reduce the size of thumbnail image, resize it to
					 * the thumbnail width
					 */
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

					int height = options.outHeight;
					int width = options.outWidth;
					int inSampleSize = 1;

					// Use the smaller of the height and width ratios to the
					// thumbnail width, or the width ratio when the image is
					// wider than the thumbnail.
					int maxWidth = (int)activity.getResources().getDimension(R.dimen.thumbnail_view_thumbnail_width);
					// Example with maxWidth 300: height 800 and width 1200 give 3 here. The width
					// check below then replaces it with 4. A tall image (900 by 200) ends with 1.
					if (height > maxWidth || width > maxWidth) {
						int scale = maxWidth;

						final int halfHeight = Math.round((float)height / (float)scale);
						int halfWidth = Math.round((float)width / (float)scale);
						inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
					}
					// Whenever the width exceeds maxWidth, the rounded width ratio wins over the
					// value above.
					if (width > maxWidth) {
						inSampleSize = Math.round((float)width / (float)maxWidth);
					}
					options.inSampleSize = inSampleSize;
					// Decode bitmap with inSampleSize set
					options.inJustDecodeBounds = false;
					// From here bitmap is the downsampled copy. The caller's bitmap is never
					// recycled by this method.
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

					bytes = compressToPng(bitmap);

					if (bytes != null) {
						try {
							// The provider Uri is built once from the package name and then reused
							// for the rest of the process.
							if (UriHolder.uri == null) {
								String uri = activity.getApplicationContext().getPackageName();
								uri += ".board";
								UriHolder.uri = Uri.parse("content://" + uri + "/tf_boards/FILE_THUMBNAILS");
							}
							Uri uri = UriHolder.uri;

							ContentResolver resolver = activity.getContentResolver();

							Cursor cursor = resolver.query(uri, new String[] { Schema.COLUMN_THUMBNAIL }, Schema.COLUMN_FILE_INDEX + "=\"" + boardFileId + "\" COLLATE NOCASE", null,
							        null);
							// No matching row inserts and exactly one row updates. Two or more
							// rows leave the provider unchanged.
							if (cursor == null || cursor.getCount() == 0) {
								ContentValues values = new ContentValues();
								values.put(Schema.COLUMN_FILE_INDEX, boardFileId);
								values.put(Schema.COLUMN_THUMBNAIL, bytes);
								resolver.insert(uri, values);
							}
							else if (cursor.getCount() == 1) {
								ContentValues values = new ContentValues();
								values.put(Schema.COLUMN_THUMBNAIL, bytes);
								String selection = Schema.COLUMN_FILE_INDEX + "=?";
								String[] selectionArgs = new String[] { String.valueOf(boardFileId) };
								resolver.update(uri, values, selection, selectionArgs);
							}
							if (cursor != null) {
								cursor.close();
							}
						}
						catch (Exception e) {
						}
					}
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * This method creates the thumbnail of the board file shown in the
	 * activity and stores it
	 * 
	 * @param activity
	 *            Current activity.
	 */
	public static void saveThumbnail(TFActivity activity) {
		int w = thumbWidth;
		int h = thumbHeight;

		if (debug)
			Log.d("ThumbnailUtils", "saveThumbnail");

		Intent intent = activity.getIntent();

		if (intent == null)
			return;

		Uri data = intent.getData();

		if (data == null)
			return;

		if (intent.getBooleanExtra("isBoardFile", false)) {
			String path = intent.getDataString();
			if (activity instanceof TFActivity) {
				Element doc = activity.getElement();
				if (doc == null)
					return;

				path = DocumentContext.get(doc).getFilePath();
			}
			else {
				if (DocFormatUtil.isLocalPath(path)) {
					path = intent.getData().getSchemeSpecificPart();
				}
			}

			if (path != null && DocFormatUtil.isLocalPath(path)) {

				// Scaling runs once per process. With density 2.0 the size becomes (493-8)*2 = 970
				// by (385-8)*2 = 754, and the cells become 246 by 192.
				if (!densityApplied) {
					DisplayMetrics metrics = new DisplayMetrics();
					Display display = ((Activity)activity).getWindowManager().getDefaultDisplay();

					display.getMetrics(metrics);
					final float density = metrics.density;

					int widthTemp = (thumbWidth - 8);
					int heightTemp = (thumbHeight - 8);

					thumbWidth = (int)(widthTemp * density);
					thumbHeight = (int)(heightTemp * density);

					thumbCellWidth = (int)(thumbCellWidth * density);
					thumbCellHeight = (int)(thumbCellHeight * density);

					if (debug)
						Log.i("ThumbnailUtils", "density : " + density);
					if (debug)
						Log.i("ThumbnailUtils", "W : " + thumbWidth + " , H : " + thumbHeight);

					densityApplied = true;
				}

				// The activity must implement BitmapSource, or this cast throws
				// ClassCastException.
				BitmapSource bitmapSource = (BitmapSource)activity;

				Bitmap bmp = bitmapSource.createBitmap(thumbWidth, thumbHeight);

				if (bmp != null) {
					saveThumbnailToBoard(activity, bmp);
				}
			}
		}
	}

	/**
	 * Compress to png
	 * 
	 * @param bitmap
	 *            bitmap
	 * @return the PNG bytes
	 */
	private static byte[] compressToPng(Bitmap bitmap) {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] bytes = stream.toByteArray();
		try {
			stream.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/*
	 * Schema for Database 
	 */
	private static class Schema {
		/**
		 * These names must match the columns of the board thumbnail provider.
		 */
		private static final String COLUMN_THUMBNAIL = "thumbnail";
		private static final String COLUMN_FILE_INDEX = "file_index";
	}
}
