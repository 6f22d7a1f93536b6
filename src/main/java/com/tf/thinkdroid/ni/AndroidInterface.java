/*
 * Sends drawing requests for a NativeDocument to native code, passing the document's type and id
 * instead of the object. Drawing can target an Android Canvas, Bitmap or Surface. The blockDraw
 * flag, set through setBlockDraw, affects only the Surface path. updateFont and isFontUpdated are
 * native calls for reloading fonts and checking whether that has happened.
 */
package com.tf.thinkdroid.ni;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;

import com.tf.ni.NativeDocument;
import com.tf.ni.NativeInterface;

public class AndroidInterface extends NativeInterface{
	/**DrawCanVas */
	private native void drawWithCanvas(int type, int id, Canvas canvas, int width, int height, int pageId, int viewRange, int viewscale, int viewMode);
	private native void drawWithSurface(int type, int id, Surface surface, int width, int height, int pageId, int viewscale);
	private native void drawWithBitmap(int type, int id, Bitmap bitmap, float originX, float originY, float scaleX, float scaleY, float viewRange, float viewscale);
	
	/**
	 * Defaults to false; only the Surface overload of draw reads it.
	 */
	private boolean blockDraw;

	public void draw(NativeDocument doc, Canvas canvas, int width, int height,
			int pageNo, int viewRange, int viewScale, int viewMode) {
		// pageNo is passed as the native pageId, and viewRange, viewScale and viewMode are passed
		// through unchanged.
		drawWithCanvas(doc.getDocType(), doc.getDocId(), canvas, width, height, pageNo,
				viewRange, viewScale, viewMode);
	}

	public void draw(NativeDocument doc, Bitmap bitmap, float originX, float originY,
			float scaleX, float scaleY, float viewRange, float viewScale) {
		// Unlike the other targets, the bitmap path takes float scale and range values plus an
		// origin, with no page number.
		drawWithBitmap(doc.getDocType(), doc.getDocId(), bitmap, originX, originY,
				scaleX, scaleY, viewRange, viewScale);
	}
	public void draw(NativeDocument doc, Surface canvas, int width, int height,
			int pageNo, int viewScale) {
		// While blocked, the call returns without drawing and leaves the surface's current content
		// as it is.
		if(!blockDraw){
			drawWithSurface(doc.getDocType(), doc.getDocId(), canvas, width, height, pageNo, viewScale);
		}
	}
	
	public native void updateFont();

	public native boolean isFontUpdated();

	public void setBlockDraw(boolean block) {
		this.blockDraw = block;
	}
}
