/*
 * Draws solid freeze-pane lines and dashed guide lines over the sheet. Headers report the pixel
 * position of a dragged column or row edge through "colWidthAdjusting" and "rowHeightAdjusting"
 * events. Those positions set the guides, and the matching "Adjusted" events reset them to -1,
 * which hides them. Freeze lines are set through setFrozenPoint and cleared when the active sheet
 * changes.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calcchart.EventNotifier;
import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.drawing.view.PaintFactory;

import java.beans.PropertyChangeEvent;

public class HelperLayerView extends View implements java.beans.PropertyChangeListener {


    /**
     * Freeze line positions in pixels; a value of zero or less draws no line.
     */
    private int frozenColumn;
    private int frozenRow;
    private Paint solidPaint;

    private Paint dashedPaint;
    /**
     * A value of -1 hides the drag guide.
     */
    private int dragColumnX = -1;
    private int dragRowY = -1;

    public HelperLayerView(Context ctx) {
        super(ctx);

        setDrawingCacheEnabled(false);

        Paint pnt = PaintFactory.createPaint();
        solidPaint = pnt;
        pnt.setColor(Color.BLACK);
        pnt.setStyle(Paint.Style.STROKE);
        
        Paint dpnt = PaintFactory.createPaint();
        dashedPaint = dpnt;
        if(CalcViewerActivity.isGestureMode()){
        	dpnt.setColor(TextSelectionResources.getHandleColor(1));
        }else{
        	dpnt.setColor(Color.BLACK);
        }
        dpnt.setStyle(Paint.Style.STROKE);
        // Dash length, gap and stroke width are each 2 dp; at density 1.5 each is 3 pixels.
        float dpi = ctx.getResources().getDisplayMetrics().density;
        dpnt.setStrokeWidth(dpi * 2);
        dpnt.setPathEffect(new DashPathEffect(new float[] {
                dpi * 2, dpi * 2
        }, 0));
    }


    @Override
    protected void onDraw(Canvas gc) {
        final int fCol = frozenColumn;
        final int fRow = frozenRow;
        
        // draw freeze lines only if freeze panes are set.
        if( fCol > 0 )
            gc.drawLine( fCol, 0, fCol, getHeight(), solidPaint);
        
        if( fRow > 0 )
             gc.drawLine( 0, fRow, getWidth(), fRow, solidPaint);
            
        int dx = dragColumnX;
        int dy = dragRowY;
        
        if (dx >= 0) {
            gc.drawLine(dx, 0, dx, getHeight(), dashedPaint);
        }
        if (dy >= 0) {
            gc.drawLine(0, dy, getWidth(), dy, dashedPaint);
        }
    }
    
    public void setFrozenPoint(int col, int row){
        // the freeze lines are drawn one pixel before the given point.
        frozenColumn = col - 1;
        frozenRow = row - 1;
    }

    public void setEventNotifier(EventNotifier eventNotifier){
    }


    public void propertyChange(PropertyChangeEvent ev) {
        String pn = ev.getPropertyName();
        
        // The value is the guide's x in this view's coordinates; the view repaints only when it
        // moves.
        if (pn == "colWidthAdjusting") {
            int x = (Integer) ev.getNewValue();
            if (x != dragColumnX) {
                dragColumnX = x;
                invalidate();
            }
        } else if (pn == "rowHeightAdjusting") {
            int y = (Integer) ev.getNewValue();
            if (y != dragRowY) {
                dragRowY = y;
                invalidate();
            }
        } else if (pn == "colWidthAdjusted") {
            // Drag ended, so the column guide is hidden.
            dragColumnX = -1;
            invalidate();
        } else if (pn == "rowHeightAdjusted") {
            dragRowY = -1;
            invalidate();
        } else if (pn == "activeSheet") {
            // A new sheet clears its freeze lines until setFrozenPoint is called again, and hides
            // both guides.
            frozenRow = -1;
            frozenColumn = -1;
            dragRowY = -1;
            dragColumnX = -1;
            invalidate();
        }
        
    }
}
