/*
 * Draws the selection frame for the first shape of the tracked ShapeList and mirrors selection
 * changes onto the shapes' selected flags. Between selectAt and onDragFinish the dragging flag is
 * true, and each track change then posts a "shapeSelectionUpdate" event through the activity.
 * onDown remembers the shape under the finger so that onSingleTapConfirmed can report whether the
 * tap landed on a shape in the current target.
 */
package com.tf.thinkdroid.calc.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.common.widget.track.HandleInfo;
import com.tf.thinkdroid.common.widget.track.SelectionDrawable;
import com.tf.thinkdroid.common.widget.track.TrackChangeListener;
import com.tf.thinkdroid.common.widget.track.TrackHandler;
import com.tf.thinkdroid.drawing.view.PaintFactory;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShapeSelectionTracker extends SelectionDrawable implements
        TrackChangeListener {

    /**
     * The reference of {@link CalcViewerActivity} to emit the event.
     */
    private CalcViewerActivity activity;

    /**
     * Current shape when onDown event
     */
    protected IShape pressedShape2;

    /**
     * Display density
     */
    private float density;

    /**
     * Paint for border stroke
     */
    private Paint strokePaint;

    /**
     * flag for dragging or not.
     */
    protected boolean dragging;

    //////////////////////////////////////////////////// 생성자
    /**
     * Constructor of CalcShapeTracker
     * 
     * @param activity
     * @param handler
     * @param type
     */
    public ShapeSelectionTracker(CalcViewerActivity activity, TrackHandler handler,
            int type) {
        super(activity, handler, type);

        // 매개변수 설정
        this.activity = activity;

        density = activity.getResources().getDisplayMetrics().density;

        strokePaint = PaintFactory.createPaint();
        strokePaint.setStrokeWidth(1.5F * density);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(TextSelectionResources.getHandleColor(1));
    }

    /////////////////////////////////////////// base overrides
    protected int hitTest(MotionEvent e) {
        // Always 0, whatever the event.
        return 0;
    }

    @Override
    public void selectAt(float x, float y) {
        // dragging stays true until onDragFinish, so every track change in between posts an update
        // event.
        dragging = true;
        super.selectAt(x, y);
    }

    public void onDragFinish(ShapeList shapeList) {
        // The flag is cleared before setShapes, so any onTrackChanged that runs inside it sees
        // dragging as false and posts no event.
        dragging = false;
        super.setShapes(shapeList);
    }

    @Override
    public void onTrackChanged(Object oldSelection, Object newSelection) {

        ShapeList oSelection = ((ShapeList)oldSelection);
        ShapeList nSelection = ((ShapeList)newSelection);

        if (oSelection != null) {
            oSelection = oSelection
                    .subRange(0, oSelection.size());
        }
        if (nSelection != null) {
            nSelection = nSelection
                    .subRange(0, nSelection.size());
        }

        // When both selections are non-empty, only their first shapes change: the old one is
        // deselected and the new one is selected. A non-empty new selection with an empty old one
        // selects all of its shapes. An empty new selection deselects every old shape.
        if (nSelection != null && nSelection.size() != 0) {

            if (oSelection != null && oSelection.size() != 0) {

                // oldSelection의 첫 도형은 해제, newSelection의 첫 도형은 선택한다.
                int oSelectionSize = oSelection.size();
                int nSelectionSize = nSelection.size();

                if(oSelectionSize > 0) {
                    oSelection.takeAt(0).setSelected(false);
                }
                if(nSelectionSize > 0) {
                    nSelection.takeAt(0).setSelected(true);
                }
            } else if (nSelection != null) {
                // newSelection 한개 선택한다.
                CalcUtil.setAllShapesSelected(nSelection, true);
            }
        } else {
            if(oSelection != null) {
                CalcUtil.setAllShapesSelected(oSelection, false);
            }
        }
        
        // 드래그 중에는 selection update 이벤트를 발생시킨다.
        if(dragging) {
            CVMutableEvent refEvent = CVMutableEvent.obtain(this, "shapeSelectionUpdate", null, null);
            activity.postEvent(refEvent);
        }

    }

    /////////////////////////////////////////// SelectionDrawable & TrackChangeListener 구현
    @Override
    public boolean onSecondaryPointerDown(MotionEvent evt) {
        return super.onSecondaryPointerDown(evt);
    }

    @Override
    public boolean onSecondaryPointerUp(MotionEvent evt) {
        return super.onSecondaryPointerUp(evt);
    }

    @Override
    public boolean onActionUp(MotionEvent e) {
        return super.onActionUp(e);
    }

    @Override
    public void draw(Canvas canvas) {

        // Nothing is drawn while the activity hides selection, when there is no target or handle,
        // or when the first shape is null.
        if (activity.isSelectionHidden()) {
            return;
        }
        if (target == null || handles == null || handles.size() <= 0) {
            return;
        }
        RectF bs = ((HandleInfo) handles.get(0)).bounds;
        ShapeList sl = (ShapeList)target;
        IShape shape = sl.takeAt(0);

        if (shape == null) {
            return;
        }

        float left = bs.left;
        float top = bs.top;
        float right = bs.right;
        float bottom = bs.bottom;

        // 가로,세로가 handleSize * 2 보다 작으면 중심을 잡고 폭을 작게 수정한다.
        float minusSize = this.handleRadius * 2 * 2;
        
        float ddw = (right - left) - minusSize;
        if(ddw < 0) {
            ddw *= 0.5f;
            
            left += ddw;
            right -= ddw;
        }
        
        float ddh = (bottom - top) - minusSize;
        if(ddh < 0) {
            ddh *= 0.5f;

            top += ddh;
            bottom -= ddh;
        }
        
        float w = right - left;
        float h = bottom - top;
        float centerX = left + (w * 0.5f);
        float centerY = top + (h * 0.5f);

        // The canvas state is saved so the rotation below applies only to this frame and is undone
        // by restore.
        canvas.save();
        // A horizontal flip negates the angle, and a vertical flip then maps it to -(angle + 180),
        // e.g. a rotation of 30 with flipV gives -210.
        float angle = (float)shape.getRotation();
        if (shape.isFlipH()) {
            angle = -angle;
        }
        if (shape.isFlipV()) {
            angle = -(angle + 180);
        }
        // rotate around visual center
        canvas.rotate(angle, centerX, centerY);

        // After widening, both sides are at least minusSize, so the frame is skipped only when
        // both are exactly that minimum.
        if(w > minusSize || h > minusSize) {
            TextSelectionResources.drawSelection(canvas, (int)left, (int)top, (int)right, (int)bottom);
        }

        canvas.restore();
    }

    @Override
    public boolean onDown(MotionEvent evt) {
        boolean isUp = super.onDown(evt);
        ShapeRange shapeRange = (ShapeRange)target;
        // pressedShape2 is updated only when the target has shapes; otherwise it keeps its
        // previous value.
        if (shapeRange != null && shapeRange.size() > 0) {
            pressedShape2 = (IShape)shapeHelper.hitTest(evt
                    .getX(), evt.getY());
        }
        return isUp;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent evt1, MotionEvent evt2,
            float distanceX, float distanceY) {
        return super.onScroll(evt1, evt2, distanceX, distanceY);
    }

    public boolean onSingleTapConfirmed(MotionEvent arg1) {
        ShapeRange shapeRange = (ShapeRange)target;
        // True only when the shape pressed in onDown is part of the current target.
        return (shapeRange != null && shapeRange.contains(pressedShape2));
    }
}
