/*
 * A drawable stroke that can grow through drag and copy itself.
 */
package com.jaldevex.screenshare;

import android.graphics.Canvas;
import android.graphics.Paint;

@SuppressWarnings("unused")
public interface Stroke {
	public void draw2(Canvas canvas, Paint paint);
	public boolean drag(int x, int y, int w);
    public Stroke copy();
}
