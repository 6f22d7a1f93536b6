/*
 * A page is a list of strokes kept in a static registry indexed by page number, with a PageCache
 * for its background image. draw paints the cached bitmap scaled to the view and then the strokes
 * in a separate layer. Its result tells whether the cache holds anything, so the caller can offer
 * the page to a StrokeController.
 */
package com.jaldevex.screenshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class SharedPage extends ArrayList {


	/**
	 * A placeholder with page id -1 that is never added to the registry; draw returns true for it
	 * without painting.
	 */
	public static final SharedPage EMPTY_PAGE = new SharedPage(0, -1);
	private static ArrayList pages = new ArrayList();

	private static ScreenCallback defaultScreen;
	private ScreenCallback screen;
	
	private int pageNo;
	private int pageId;
	private static int initialStrokeId = 1;
	private int nextStrokeId;
	final private PageCache cache;

	public final int getPageId() {
		return this.pageId;
	}
	
	private Paint strokePaint = new Paint(), textPaint;
	{
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStyle(Paint.Style.STROKE);
		textPaint = new Paint();
		textPaint.setTextSize(30);
	}

	private SharedPage(int no, int pageId) {
		nextStrokeId = initialStrokeId;
		this.pageNo = no;
		this.pageId = pageId;

		this.screen = defaultScreen;
		this.cache = new PageCache(this.pageId);
	}
	
	/**
	 * Returns the page at the given index, creating it if needed.
	 * @return null for a negative index
	 */
	public static SharedPage getOrCreatePage(int no, int pageId) {
		if (no < 0) {
			return null;
		}
		
		synchronized(pages) {
			SharedPage page = null;

			// Example: with two pages registered and no = 4, indexes 2, 3 and 4 are filled with
			// null, then a new page goes into slot 4. An existing page keeps its id unless that id
			// is zero or negative.
			if (no < pages.size()) {
				page = (SharedPage) pages.get(no); 
			} else {
				while (no >= pages.size()) {
					pages.add(null);
				}
			}

			if (page == null) {
				page  = new SharedPage(no, pageId);
				pages.set(no, page);
			} else if (page.pageId <= 0){
				page.pageId = pageId;
			}
			return page;
		}
	}

	private void notifyScreen(Stroke s) {
		if (this.screen != null) {
			this.screen.onChanged();
		}
	}

	private boolean isFull() {
		// A page counts as full once nextStrokeId reaches 16383; until then getBitmap returns
		// null.
		return this.nextStrokeId >= 16383;
	}

	public final Bitmap getBitmap(boolean load) {
		if (!isFull()) return null; 
		return cache.loadBitmap(load);
	}

	private int devWidth, devHeight;
	public final void setDisplay(int devWidth, int devHeight, float s) {
		this.devWidth = devWidth;
		this.devHeight = devHeight;
		this.scale = s;
	}
	private float scale;

	/**
	 * If cache is empty, notify.
	 */
	public final void notifyController(StrokeController controller) {
		if(cache.isEmpty()) {
			controller.acceptPage(this);
		}
	}




	public final boolean draw(Canvas ctx, int w, int h, String name) {
		Bitmap bmp = getBitmap(true);
		
		int stt;
		if (pageId < 0) {
			return true;
		}
		
		int ty=0,tx=0;

		// tx and ty center the unscaled bitmap size in the view. For example, w 1080 and a bitmap
		// 800 wide give tx 140; the scaled copy itself is drawn at the origin.
		if (bmp != null) {
			Bitmap bmap = Bitmap.createScaledBitmap(bmp, w, h, true);
			tx = (w - getBitmap(false).getWidth())/2;
			ty = (h - getBitmap(false).getHeight())/2;
			ctx.drawBitmap(bmap, 0, 0, null);

			ctx.translate(tx, ty);
		} else {
			if (isFull()) {
				ctx.drawColor(Color.LTGRAY);
				ctx.drawText(name + " "+ this.pageNo+" ...", 30, 60, textPaint);
				return !cache.isEmpty();
			}
		}

		if (super.size() > 0) {
			Rect box = ctx.getClipBounds();
			// Strokes go into their own layer, so DST_OUT erase strokes clear only stroke pixels
			// and not the bitmap beneath. The layer is drawn in page coordinates through scale.
			stt = ctx.saveLayer(box.left, box.top, box.right, box.bottom, null,
					Canvas.MATRIX_SAVE_FLAG
					| Canvas.CLIP_SAVE_FLAG
					| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
					| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
					| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

			ctx.translate(-tx, -ty);
			ctx.scale(this.scale, this.scale);
			for (int i = 0; i < super.size(); i++) {
				Stroke s = (Stroke) super.get(i);
				s.draw2(ctx, strokePaint);
			}
			ctx.restoreToCount(stt);
		}
		// Undoes the earlier translate by tx and ty; without a bitmap both are 0.
		ctx.translate(-tx, -ty);
		return !cache.isEmpty();
	}
	

	/**
	 * Replaces the stroke in this page by a copy of it.
	 * 
	 * @return false if the stroke is not in this page.
	 */
	public final synchronized boolean replaceStroke(Stroke s) {
		int pos = super.indexOf(s);
		if (pos >= 0) {
			// indexOf matches by equals. The stored entry becomes a copy, so later changes to the
			// caller's object do not reach the page.
			super.set(pos, s.copy());
			return true;
		}
		return false;
	}

	/**
	 * Removes the stroke and notifies the screen.
	 * @return false if the stroke was not in this page.
	 */
	@Override
	public synchronized boolean remove(Object s) {
		final boolean removed = super.remove((Stroke) s);
		if (removed) {
			notifyScreen(null);
			return true;
		}
		return false;
	}
}
