/*
 * Draws the translucent black background of a context menu popup: a rounded rectangle body plus an
 * optional triangle on one edge that points at an anchor. setArrow stores the edge code and an
 * anchor in screen coordinates. setBounds turns that anchor into coordinates local to the menu
 * popup's content view and rebuilds both paths. draw only paints the stored paths, so setArrow
 * must be called before the bounds are set; a later anchor change shows only after setBounds runs
 * again.
 */
package com.tf.thinkdroid.common.widget.contextmenu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tf.thinkdroid.amlite.R;

final class ContextMenuArrowDrawable extends Drawable {
    /**
     * Provides the popup whose content view position is read in setBounds, and the context used to
     * look up the arrow dimensions.
     */
    final TFContextMenu menu;
    private Path arrowPath = new Path();
    private Path bodyPath = new Path();
    private Paint arrowPaint, bodyPaint;

    /**
     * Edge code: 1 top, 2 bottom, 3 left, 4 right. Any other value gives a body with no arrow.
     */
    private int arrowDirection;
    /**
     * Anchor point in screen coordinates, as passed to setArrow.
     */
    private int anchorX, anchorY;

    
    public ContextMenuArrowDrawable(TFContextMenu menu) {
        this.menu = menu;
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(Color.BLACK);
        arrowPaint.setStrokeWidth(2);
        // opacity 0.8
        arrowPaint.setAlpha(204);

        bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bodyPaint.setStyle(Paint.Style.FILL);
        bodyPaint.setColor(Color.BLACK);
        // opacity 0.8
        bodyPaint.setAlpha(204);
    }

    /**
     * Moves only the horizontal anchor and keeps the direction and vertical anchor. The paths
     * change on the next setBounds.
     */
    public final void setAnchorX(int x) {
        anchorX = x;
    }
    
    public final void setArrow(int dir, int x, int y) {
        arrowDirection = dir;
        anchorX = x;
        anchorY = y;
    }
    
    @Override
    public final void draw(Canvas canvas) {
        // Both paths are filled in the same black at alpha 204: the arrow first, then the body.
        arrowPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(arrowPath, arrowPaint);
        canvas.drawPath(bodyPath, bodyPaint);
    }

    @Override
    public final int getOpacity() {
        // Translucent because both paints use alpha 204 out of 255.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        
        Path p = arrowPath;
        p.reset();
        bodyPath.reset();
        
        // The anchor is in screen coordinates, so the content view's screen position is
        // subtracted. For example, an anchor X of 300 with the view at screen X 100 puts the tip
        // at X 200.
        View v = menu.popupWindow.getContentView();
        int[] pos = new int[2];//屏幕的位置
        v.getLocationOnScreen(pos);
        int anchorX2 = anchorX - pos[0]; 
        int anchorY2 = anchorY - pos[1];
        
        int dir = arrowDirection;
        RectF contentRect = new RectF(copyBounds());
        // The body is inset by the arrow height on the arrow's edge, leaving a strip for the
        // triangle.
        int barHeight = (int)(ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_height_pixel));
        switch (dir) {
        // Tip at the anchor on the top edge, with the base one arrow height lower and two
        // half-widths wide. The other cases mirror this on their own edge.
        case 1: // arrow on the top edge
            contentRect.top = contentRect.top + barHeight;
            p.moveTo(anchorX2, top);
            p.lineTo(anchorX2 - ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_half_width_pixel), top
                    + ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_height_pixel));
            p.lineTo(anchorX2 + ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_half_width_pixel), top
                    + ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_height_pixel));
            p.lineTo(anchorX2, top);
            break;

        case 2: // arrow on the bottom edge
            contentRect.bottom = contentRect.bottom - barHeight;
            p.moveTo(anchorX2, bottom);
            p.lineTo(anchorX2 + ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_half_width_pixel), bottom
                    - ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_height_pixel));
            p.lineTo(anchorX2 - ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_half_width_pixel), bottom
                    - ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_height_pixel));
            p.lineTo(anchorX2, bottom);
            break;

        case 3: // arrow on the left edge
            contentRect.left = contentRect.left + barHeight;
            p.moveTo(left, anchorY2);
            p.lineTo(left + ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_height_pixel), anchorY2
                    + ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_half_width_pixel));
            p.lineTo(left + ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_height_pixel), anchorY2
                    - ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_half_width_pixel));
            p.lineTo(left, anchorY2);
            break;

        case 4: // arrow on the right edge
            contentRect.right = contentRect.right - barHeight;
            p.moveTo(right, anchorY2);
            p.lineTo(right - ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_height_pixel), anchorY2
                    - ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_half_width_pixel));
            p.lineTo(right - ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_height_pixel), anchorY2
                    + ContextMenuDimens.getDimension(menu.context, R.dimen.contextmenu_arrow_half_width_pixel));
            p.lineTo(right, anchorY2);
            break;

        default:
            break;
        }
        // Corner radius 8 on both axes. With no arrow, the body covers the whole bounds.
        bodyPath.addRoundRect(contentRect, 8, 8, Path.Direction.CCW);
    }
}
