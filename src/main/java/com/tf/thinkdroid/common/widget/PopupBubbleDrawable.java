/*
 * Draws the speech-bubble background of a TFPopupWindow: a filled body with a border plus a
 * triangular arrow at the top or bottom edge. setBounds builds all Paths from the new bounds, the
 * content view's on-screen position, arrowCenterX and contentBounds, while draw only paints those
 * prebuilt paths, so shapes change only when bounds are set. Both methods pick their style with
 * the same test: API level 11 or higher on a non-low-density screen adds a separately stroked
 * arrow outline and uses a 2 px border. Otherwise the arrow is fill-only and the border is 3 dp
 * wide.
 */
package com.tf.thinkdroid.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.tf.thinkdroid.common.util.AndroidUtils;

final class PopupBubbleDrawable extends Drawable
{
    final TFPopupWindow owner;
    /**
     * Read by setBounds, which subtracts the content view's on-screen left from it, so it is in
     * screen coordinates.
     */
    private int     arrowCenterX; //position of the arrow
    private int     arrowSize;    //size of the arrow in pixels
    private Path    arrowFillPath; 
    private Path    arrowStrokePath; 
    private Path    bubblePath;
    private Path    bubbleShadowPath;
    private Paint   strokePaint; 
    private Paint   fillPaint;
    private int 	borderColor = Color.BLACK;
    private int 	arrowColor = Color.BLACK;

    
    private int     borderWidth;    
    private int    cornerRadius;
    
    /**
     * When null, setBounds builds no arrow and only reserves arrowSize of space at the top of the
     * body.
     */
    private Rect    contentBounds;

    /**
     * Sizes are dp converted with AndroidUtils.dipToPixels on window.context, so the window's
     * context must already be assigned: 2 dp border, 8 dp corners, 10 dp arrow. backgroundColor
     * goes only to fillPaint, while borderColor and arrowColor are kept for draw.
     */
    public PopupBubbleDrawable(TFPopupWindow window, int borderColor, int backgroundColor, int arrowColor) {
        arrowFillPath = new Path();
        arrowStrokePath = new Path();
        bubblePath = new Path();
        bubbleShadowPath = new Path();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);;
        borderWidth = AndroidUtils.dipToPixels(window.context, 2);
        cornerRadius = AndroidUtils.dipToPixels(window.context, 8);
        
        owner = window;
        this.borderColor = borderColor;
        this.arrowColor = arrowColor;
        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(borderWidth);
        arrowSize = AndroidUtils.dipToPixels(window.context, 10);
        
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(backgroundColor);
        
    }

    /**
     * Paints in a fixed order: body fill, then outlines, then the arrow fill on top. strokePaint
     * is shared by every pass, so its style, width and color are set again before each use.
     */
    @Override
    public final void draw(Canvas canvas) {
        if(11 <= Build.VERSION.SDK_INT && AndroidUtils.isNotLowDensity(owner.context)){
        Paint paint = strokePaint;
        Path fillPath = arrowFillPath;
        Path strokePath = arrowStrokePath;
        Path bubble = bubblePath;

        canvas.drawPath(bubble, fillPaint);

        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setColor(borderColor);
        canvas.drawPath(strokePath, paint);
        canvas.drawPath(bubble, paint);

        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setColor(arrowColor); 
        canvas.drawPath(fillPath, paint); 
        }else{
            Paint paint = strokePaint;
            Path fillPath = arrowFillPath;
            Path bubble = bubblePath;
            canvas.drawPath(bubble, fillPaint);
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(AndroidUtils.dipToPixels(owner.context, 3));
            canvas.drawPath(bubble, paint);
            paint.setColor(arrowColor); 
            paint.setStyle(android.graphics.Paint.Style.FILL);
            canvas.drawPath(fillPath, paint); 
        }
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because the area outside the bubble and arrow is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        
        // Uses the same condition as draw, so the paths built here are the ones the matching draw
        // branch paints.
        if(11 <= Build.VERSION.SDK_INT && AndroidUtils.isNotLowDensity(owner.context)){
        
            // Overrides the 8 dp set in the constructor, so once bounds are set the body is built
            // with square corners.
            cornerRadius = 0;
            Path fillPath = arrowFillPath;
            Path strokePath = arrowStrokePath;
            int location[] = new int[2];
            // location[0] is the content view's left edge on screen, used to turn the screen-space
            // arrowCenterX into a local X.
            owner.popupWindow.getContentView().getLocationOnScreen(location);
            int contentLeft = location[0];
            int arrowPosition = arrowCenterX;
            int size = arrowSize;
            strokePath.reset();
            fillPath.reset();
            bubblePath.reset();
            RectF rect = new RectF(copyBounds());
            if(contentBounds != null){
                int arrowPos;
                // Bounds wider than contentBounds make the arrow follow arrowCenterX; otherwise it
                // is centered. Example: left 0, right 300, contentBounds width 200, arrowCenterX
                // 450, content left 400 gives arrowPos 50. With contentBounds width 300 or more,
                // arrowPos is 150.
                if((right - left) > contentBounds.width()){
                    arrowPos = arrowPosition - contentLeft;
                }else{
                    arrowPos = (left + right) / 2;
                }
                // Above the anchor the arrow points down: the body gives up arrowSize at the
                // bottom and the tip sits exactly on the bottom edge.
                if(owner.popupWindow.isAboveAnchor()){
                    rect.bottom -= size;
                    strokePath.moveTo(arrowPos - size, bottom - size);
                    strokePath.lineTo(arrowPos, bottom);
                    strokePath.lineTo(arrowPos + size, bottom - size);
                    fillPath.moveTo(arrowPos, bottom);
                    fillPath.lineTo(arrowPos + size, bottom - size);
                    fillPath.lineTo(arrowPos - size, bottom - size);
                    fillPath.lineTo(arrowPos, bottom);
                }else{
                    rect.top += size;
                    // Below the anchor the outline tip is 1 px under the top and the fill tip 2 px
                    // lower still, with the fill 1 px wider per side. Example: top 0, size 20
                    // makes the outline run from y 21 to tip y 1, and the fill from tip y 3 to
                    // base y 23, spanning arrowPos-21 to arrowPos+21.
                    int strokeTop = top + 1;
                    strokePath.moveTo(arrowPos - size, strokeTop + size);
                    strokePath.lineTo(arrowPos, strokeTop);
                    strokePath.lineTo(arrowPos + size, strokeTop + size);
                    int fillTop = strokeTop + 2;
                    fillPath.moveTo(arrowPos, fillTop);
                    fillPath.lineTo(arrowPos - size - 1, fillTop + size);
                    fillPath.lineTo(arrowPos + size + 1, fillTop + size);
                    fillPath.lineTo(arrowPos, fillTop);
                }
            } else {
                rect.top += (float)size;
            }
            // A 1 px inset on every side keeps a 2 px stroke, which is centered on the path,
            // inside the drawable's bounds.
            rect.left += 1.0F;
            rect.top += 1.0F;
            rect.right -= 1.0F;
            rect.bottom -= 1.0F;
            bubblePath.addRoundRect(rect, cornerRadius, cornerRadius, android.graphics.Path.Direction.CCW);
            rect.bottom = 15F + rect.top;
            bubbleShadowPath.addRoundRect(rect, cornerRadius, cornerRadius, android.graphics.Path.Direction.CCW);
            
        }else{
    		// Same layout as the other branch, but only the fill triangle is built, with its tip
    		// exactly on the top or bottom edge and no pixel offsets.
    		cornerRadius = 0;
    		
    		Path fillpath = arrowFillPath; 
    		int location[] = new int[2];
    		owner.popupWindow.getContentView().getLocationOnScreen(location);
    		int contentleft = location[0];//left position of content-view related to the screen
    		int arrowCenterlocal = arrowCenterX;//center of the arrow
    		int arrowsz = arrowSize;//size of the arrow
    		fillpath.reset();
    		bubblePath.reset();
    		RectF outerRect = new RectF(copyBounds());
    		int arrowPosition;//arrow center position within the bounds
    		if (contentBounds != null) {
    	        if ((right - left) > contentBounds.width()) {
    	            arrowPosition = arrowCenterlocal - contentleft;
    	        }
    	        else {
    	            arrowPosition = (left + right) / 2;
    	        }
    	        if (owner.popupWindow.isAboveAnchor()) {
    	        	outerRect.bottom -= arrowsz;
    	        	fillpath.moveTo(arrowPosition, bottom);
    				fillpath.lineTo(arrowPosition + arrowsz, bottom - arrowsz);
    				fillpath.lineTo(arrowPosition - arrowsz, bottom - arrowsz);
    				fillpath.lineTo(arrowPosition, bottom);
    	        }else {
    	        	outerRect.top += arrowsz;
    	        	fillpath.moveTo(arrowPosition, top);
    				fillpath.lineTo(arrowPosition - arrowsz, top + arrowsz);
    				fillpath.lineTo(arrowPosition + arrowsz, top + arrowsz);
    				fillpath.lineTo(arrowPosition, top);
    	        }
    		}else{
    	        outerRect.top += arrowsz;
    	    }
    		//shrink the inner rect
    		outerRect.left += 1;
    		outerRect.top += 1;
    		outerRect.right -= 1;
    		outerRect.bottom -= 1;
    		bubblePath.addRoundRect(outerRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        }
    }

    /**
     * Color filters are ignored, like alpha; both paints keep the colors given at construction.
     */
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
