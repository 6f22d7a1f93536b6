package com.tf.thinkdroid.print.tfmp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.app.DroidDebug;
import com.seltatec.android.excanvas.DelegatingCanvas;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Canvas that writes every drawn bitmap to a temporary PNG file and draws a decoded, serializable copy of it instead.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class BitmapSerializingCanvas extends DelegatingCanvas {
	private ArrayList tempFiles;
	private File outputDir;

	protected BitmapSerializingCanvas(Canvas canvas, String outputDir) {
		super(canvas);
		this.outputDir = new File(outputDir);
		this.tempFiles = new ArrayList();
		if (DebugLog.isDebugEnabled()) {
			Log.d("TFMobilePrintCanvas", new StringBuilder().append("new TFMobilePrintCanvas(").append(canvas).append(",").append(outputDir).append(")").toString());
		}
	}

	/**
	 * Writes the bitmap to PNG, decodes it with purgeable, shareable options, then calls
	 * modifyBitmap by reflection. Any exception is only printed. The result is the original bitmap
	 * if decoding was not reached or failed, or the unmodified decoded copy if the reflective call failed.
	 */
	private Bitmap convertToSerializableBitmap(Bitmap orgBm) {
		Bitmap decoded = null;
		try {
			Log.d("TFMobilePrintCanvas", "convertToSerializableBitmap() : org bitmap byte count : " + orgBm.getByteCount());

			File out = File.createTempFile("tfprint", ".png", outputDir);
			// The file is listed before writing, so cleanUpTmpFiles also deletes a file left by a
			// failed write.
			tempFiles.add(out);

			BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(out));
			orgBm.compress(Bitmap.CompressFormat.PNG, 0, outStream);
			outStream.close();

			Log.d("TFMobilePrintCanvas", "convertToSerializableBitmap() : saved " + out + " in " + out.length() + " bytes");

			FileInputStream inStream = new FileInputStream(out);
			BitmapFactory.Options options = new BitmapFactory.Options();

			// These options are what distinguish this decoded copy from the original bitmap.
			options.inPurgeable = true;
			options.inInputShareable = true;

			decoded = BitmapFactory.decodeFileDescriptor(inStream.getFD(), null, options);
			inStream.close();

			Log.d("TFMobilePrintCanvas", "convertToSerializableBitmap() : decoded with serializable options " + decoded);

			// The reflective lookup means a missing rasterizer class ends in the catch instead of
			// failing when this class loads.
			Class skiaUtils = Class.forName("com.softwareimaging.rasterizer.SkiaUtils");
			Method method = skiaUtils.getMethod("modifyBitmap", Bitmap.class);
			method.invoke(null, decoded);
			Log.d("TFMobilePrintCanvas", "convertToSerializableBitmap() : called modifyBitmap. converted byte count : " + decoded.getByteCount());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return decoded != null ? decoded : orgBm;
	}

	final void cleanUpTmpFiles() {
		// When keepPrintTmp is set, the PNG files stay on disk for inspection.
		if (DroidDebug.keepPrintTmp) {
			Log.d("TFMobilePrintCanvas", "ignoring cleanUpTmpFiles() due to debug settings");
		} else {
			Log.d("TFMobilePrintCanvas", "removing tmp files : " + tempFiles);
			for (int i = 0, size = tempFiles.size(); i < size; i++) {
				((File) tempFiles.get(i)).delete();
			}
		}
	}

	@Override
	public final void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		// Each drawBitmap variant swaps in the converted copy, so the recording holds the copy
		// rather than the caller's bitmap.
		super.drawBitmap(convertToSerializableBitmap(bitmap), left, top, paint);
	}

	@Override
	public final void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
		super.drawBitmap(convertToSerializableBitmap(bitmap), matrix, paint);
	}

	@Override
	public final void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
		super.drawBitmap(convertToSerializableBitmap(bitmap), src, dst, paint);
	}

	@Override
	public final void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
		super.drawBitmap(convertToSerializableBitmap(bitmap), src, dst, paint);
	}

	@Override
	public final void drawBitmapMesh(Bitmap bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset,
			Paint paint) {
		// Mesh drawing goes through the same conversion.
		super.drawBitmapMesh(convertToSerializableBitmap(bitmap), meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint);
	}
}
