package com.tf.thinkdroid.drawing.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.thinkdroid.common.widget.track.SelectionDrawable;
import com.tf.thinkdroid.common.widget.track.TrackChangeListener;
import com.tf.thinkdroid.common.widget.track.TrackDrawable;
import com.tf.thinkdroid.common.widget.track.TrackerView;

/**
 * Tracker view for drawing shapes.
 */

public class DrawingTrackerView extends TrackerView {

    /**
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public DrawingTrackerView(Context context) {
        super(context);
    }

    /**
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     */
    public DrawingTrackerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     * @param defStyle
     *            The default style to apply to this view. If 0, no style will
     *            be applied (beyond what is included in the theme). This may
     *            either be an attribute resource, whose value will be retrieved
     *            from the current theme, or an explicit style resource.
     */
    public DrawingTrackerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set an adapter for the shape tracker(for one single shape).
     * @param adapter
     *            the bounds adapter, or null to remove the tracker
     * @param listener
     *            the event listener for the shape tracker
     */
    public void setShapeBoundsAdapter(final ShapeBoundsAdapter adapter, TrackChangeListener listener) {
        // set the default drawing handler.
        if (adapter != null) {
            Context ctx = getContext();
            // Handle size is 5% of the shorter screen side, truncated to int; for example, a
            // side of 800 gives handles of 40.
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            int handleSize = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.05f);
            SelectionDrawable t = new SelectionDrawable(ctx, adapter, handleSize);
            // The listener is attached before the tracker is installed, so the tracker already has
            // it when it goes live. A null listener is passed through unchanged.
            t.changeListener = listener;
            setTracker(t);
        } else {
            // A null adapter uninstalls the current tracker and installs none.
            setTracker(null);
        }
    }

    /**
     * Set the target shape for the tracker.
     * @param shape
     */
    public void setTargetShape(final IShape shape) {

        // With no tracker installed, the shape is dropped. A tracker installed later does not
        // receive it, so call this again after setShapeBoundsAdapter.
        if (super.tracker != null) {
            TrackDrawable tracker = super.tracker;
            tracker.setTarget(shape);
        }
    }

    /**
     * Set the target shapes for the tracker.
     * @param shapes
     */
    public void setTargetShapes(ShapeList shapes) {
        // As with setTargetShape, the shapes are ignored while no tracker is installed.
        if (super.tracker != null) {
            SelectionDrawable tracker = (SelectionDrawable) super.tracker;
            tracker.setShapes(shapes);
        }
    }
}
