package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.drawing.view.effects.BaseEffect;

/**
 * Draws shapes with effects when the native effects library is not there: the shape is drawn as
 * it is, with the legacy outer shadow that drawShape adds in that case; other effects are left out.
 */
final class LegacyEffectsDrawer extends BaseEffect {

    LegacyEffectsDrawer(BaseShapeRenderer view) {
        super(view);
    }

    public void draw(Canvas canvas, IShape shape, Rect bounds, RectF localBounds, float scale) {
        view.drawShape(canvas, shape, bounds, localBounds, scale, true);
    }
}
