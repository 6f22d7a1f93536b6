/*
 * A pen stroke built from a Path plus color, width and offsets. It draws as one path and is copied
 * rather than changed.
 */
package com.jaldevex.screenshare;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * 그려지는 각각의 획
 *
 */
@SuppressWarnings("unused")
public class PenShape2 extends AbstractStroke {

    short offsetX, offsetY;
	int color;
	short strokeWidth;
	short actualPoints;
	Path path = new Path();

	protected PenShape2(int pts, int th, int mode) {
		super(th, mode);
		this.points = new int[pts];
	}

	int[] points;
	
	@Override
	public final Stroke copy() {
		return duplicate();
	}
	
	/**
	 * The copy gets its own points array of actualPoints length and its own Path set from this
	 * one, so changing either stroke leaves the other intact.
	 */
	private PenShape2 duplicate() {
        PenShape2 clone =  new PenShape2(actualPoints, super.thickness, super.mode);
		clone.finished = finished;
		clone.path.set(path);
		clone.actualPoints = actualPoints;
		clone.color = color;
        clone.strokeWidth = strokeWidth;
		clone.offsetY = offsetY;
		clone.offsetX = offsetX;
        System.arraycopy(this.points, 0, clone.points, 0, actualPoints);
        return clone;
	}

	@Override
	public final void draw2(Canvas canvas, Paint paint) {
		paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        // Mode 3 draws with DST_OUT, which clears destination pixels under the path instead of
        // painting color.
        paint.setXfermode(mode != 3? null : ERASE_XFERMODE);
        canvas.drawPath(path, paint);
	}
	
	@Override
	public boolean drag(int x, int y, int w) {
		// Points cannot be added once the stroke exists, so drag always throws.
		throw new RuntimeException("PenShape is immutable");
	}
	
	public final Path getPath() {
		return this.path;
	}
	
	@Override
	public Object clone() {
		return duplicate();
	}

    static final Xfermode ERASE_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT );
}
