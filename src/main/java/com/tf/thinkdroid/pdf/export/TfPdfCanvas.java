/*
 * A Canvas subclass whose two String drawText overloads let TfPdfDocument.applyPdfFont choose a
 * font on the paint from the text before Canvas draws it, while the other text overloads only log
 * or pass straight through. TfPdfDocument.newPageCanvas creates one per page on the native-writer
 * path and passes it to TfPdfWriter.setCanvas.
 */
package com.tf.thinkdroid.pdf.export;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

/**
 * This class is extended android.graphics.Canvas.
 * This canvas sets the pdf font before drawing String text.
 */
public final class TfPdfCanvas extends Canvas {
	@Override
	public void drawText(String text, float x, float y, Paint paint) {
		Log.w("TfPdfCanvas", "drawText : text : " + text);
		// pdf font setting need.
		TfPdfDocument.applyPdfFont(text, paint);
		// The font is set first because super draws with the paint's typeface; the change stays on
		// the caller's paint after this returns.
		super.drawText(text, x, y, paint);
	}
	
	@Override
	public void drawText(String text, int start, int end, float x, float y, Paint paint) {
		Log.w("TfPdfCanvas", "drawText,start,end : text : " + text);
		// pdf font setting need.
		TfPdfDocument.applyPdfFont(text, paint);
		// The font is picked from the whole string, not only from start..end.
		super.drawText(text, start, end, x, y, paint);
	}

	@Override
	public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
		Log.e("TfPdfCanvas", "drawText3");
		// No font is applied here, so the paint's current typeface is used.
		super.drawText(text, index, count, x, y, paint);
	}

	@Override
	public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
		Log.e("TfPdfCanvas", "drawText2");
		super.drawText(text, start, end, x, y, paint);
	}

	@Override
	public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
		Log.e("TfPdfCanvas", "drawTextOnPath");
		super.drawTextOnPath(text, path, hOffset, vOffset, paint);
	}

	@Override
	public void drawTextOnPath(char[] text, int index, int count, Path path, float hOffset, float vOffset, Paint paint) {
		Log.e("TfPdfCanvas", "drawTextOnPath2");
		super.drawTextOnPath(text, index, count, path, hOffset, vOffset, paint);
	}

	@Override
	public void drawPosText(String text, float[] pos, Paint paint) {
		super.drawPosText(text, pos, paint);
	}

	@Override
	public void drawPosText(char[] text, int index, int count, float[] pos, Paint paint) {
		super.drawPosText(text, index,count, pos, paint);
	}
}
