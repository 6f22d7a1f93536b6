/*
 * A view that draws a list of bitmaps at fixed positions. Callers clear the list and add bitmaps
 * with their coordinates, and onDraw paints them in insertion order, so later bitmaps cover
 * earlier ones. Adding or clearing bitmaps does not itself invalidate the view. An optional
 * listener is notified after each measure pass.
 */
package com.tf.thinkdroid.show.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tf.thinkdroid.show.animation.MeasureChangedListener2;

import java.util.ArrayList;

public class SlideShowHyperLinkScreen extends View
{
    /**
     * PositionedBitmap entries, kept in draw order.
     */
    private ArrayList bitmaps;
    private Paint paint;
    private MeasureChangedListener2 measureChangedListener;

    public SlideShowHyperLinkScreen(Context context)
    {
        super(context);
        bitmaps = new ArrayList();
        paint = new Paint();
    }

    public SlideShowHyperLinkScreen(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        bitmaps = new ArrayList();
        paint = new Paint();
    }

    public SlideShowHyperLinkScreen(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        bitmaps = new ArrayList();
        paint = new Paint();
    }

    public final void clearBitmaps()
    {
        bitmaps.clear();
    }

    /**
     * Stores the bitmap reference with its top-left position in this view's canvas coordinates.
     */
    public final void addBitmap(Bitmap bitmap, float x, float y)
    {
        PositionedBitmap positionedbitmap = new PositionedBitmap();
        positionedbitmap.bitmap = bitmap;
        positionedbitmap.x = x;
        positionedbitmap.y = y;
        bitmaps.add(positionedbitmap);
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for(int i = 0; i < bitmaps.size(); i++)
        {
            // Each draw is bracketed by save and restore, so canvas state stays separate per
            // bitmap.
            canvas.save();
            PositionedBitmap positionedbitmap = (PositionedBitmap)bitmaps.get(i);
            canvas.drawBitmap(positionedbitmap.bitmap, positionedbitmap.x, positionedbitmap.y, paint);
            canvas.restore();
        }

    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The listener is called after super.onMeasure, so it sees this view's new measured size.
		// The external object screen notifies before measuring instead.
		if(measureChangedListener!= null)
			measureChangedListener.onMeasureChanged();
	}

	public void setMeasureChangedListener(MeasureChangedListener2 listener) {
		measureChangedListener = listener;
	}

}
