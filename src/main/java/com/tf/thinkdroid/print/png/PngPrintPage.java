/*
 * Renders each page into a white-filled ARGB bitmap, writes it as a PNG file into the output
 * directory, and records each file in pages.
 */
package com.tf.thinkdroid.print.png;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tf.thinkdroid.print.PrintPage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PngPrintPage extends PrintPage {

	public List pages = new ArrayList();
	private Bitmap bitmap;
	private File outputDir;

	public PngPrintPage(String jobName, String outputDirPath) {
		super(jobName);
		this.outputDir = new File(outputDirPath);
		if (!outputDir.isDirectory()) {
			outputDir.mkdirs();
		}
	}

	@Override
	protected final byte getPageType() {
		return 1;
	}

	@Override
	public final Canvas createCanvas(int widthPt, int heightPt) {
		// The bitmap is reused only when its size matches the requested page; the white fill below
		// clears the previous page's pixels.
		if (!(bitmap != null && (bitmap.getWidth() == widthPt) && (bitmap.getHeight() == heightPt))) {
			bitmap = Bitmap.createBitmap(widthPt, heightPt, Bitmap.Config.ARGB_8888);
		}
		Canvas pageCanvas = new Canvas(bitmap);
		pageCanvas.drawColor(Color.WHITE);
		return pageCanvas;
	}

	@Override
	protected final void onEndPage(Canvas pageCanvas) {
		String filename = System.currentTimeMillis() + ".png";
		File out = new File(outputDir, filename);
		try {
			BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(out));
			// PNG is lossless, so quality 0 does not lower quality; the bitmap written is the
			// shared field the page canvas drew into.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, outStream);
			outStream.close();

			pages.add(out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected final void onFinish() {
	}
}
