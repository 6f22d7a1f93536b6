/*
 * Draws one translucent white vertical line down the middle of a view whose fixed size comes from
 * a density-scaled base.
 */
package com.tf.thinkdroid.common.widget.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The track between the zoom buttons along which the finger drags to zoom.
 */
final class ZoomIndicator extends View {
    final OneFingerZoomControls owner;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    ZoomIndicator(OneFingerZoomControls owner, Context context) {
        super(context);
        this.owner = owner;
        // At density 2, size is 160, so onMeasure reports 80x160 and the stroke is 10 pixels wide.
        size = Math.round(80 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xCCFFFFFF);
        paint.setStrokeWidth(size / 16f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored.
        setMeasuredDimension(size / 2, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }
}
