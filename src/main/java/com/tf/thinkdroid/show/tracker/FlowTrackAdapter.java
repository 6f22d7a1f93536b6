/*
 * Hit-tests and measures the shapes of the flow view's stacked slides, in its content coordinates.
 * findTargetAt picks a slide from y and the page stride, then tests its shapes. getBounds goes
 * from a shape back to its slide's index. Both fill the shared slideRect with that slide's bounds
 * before zoom() reads its width, so that order matters.
 */
package com.tf.thinkdroid.show.tracker;

import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.util.ShapeInheritance;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowShapeRects;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.doc.DocumentSession;

import java.awt.Dimension;

/**
 * Finds and measures the shapes of the slides shown in the flow view, in the view's content
 * coordinates (slides one under another, pageStride apart).
 */
public final class FlowTrackAdapter implements com.tf.thinkdroid.common.widget.track.TrackBoundsProvider {

    private final FlowSlideView flowView;
    /**
     * Scratch bounds of the last slide measured. zoom() is only right while these are current.
     */
    private final Rect slideRect = new Rect();

    public FlowTrackAdapter(FlowSlideView flowView) {
        this.flowView = flowView;
    }

    private DocumentSession session() {
        return ((ShowActivity) flowView.getContext()).getSlideState().getDocument().session;
    }

    /** Pixels of the flow view per slide pixel at 100%. */
    private float zoom() {
        Dimension size = session().getScaledPaperSize(1.0f);
        // For example, a slide drawn 540 px wide on paper 720 px wide gives 0.75. A paper width of
        // zero falls back to 1.
        return size.width > 0 ? (float) slideRect.width() / size.width : 1.0f;
    }

    @Override
    public Object findTargetAt(float x, float y) {
        DocumentSession session = session();
        int stride = flowView.getPageStride();
        if (session == null || stride <= 0 || y < 0) {
            return null;
        }
        // For example, a stride of 800 and a y of 1850 give index 2. If no slide is returned for
        // the index, the search ends with null.
        int index = (int) (y / stride);
        Slide slide = session.getSlide(index);
        if (slide == null) {
            return null;
        }
        flowView.getSlideBounds(index, slideRect);
        float zoom = zoom();
        ShapeList shapes = slide.getShapes();
        RectF rect = new RectF();
        // The loop walks from the end of the list, so where shapes overlap the later one is
        // returned. Hidden shapes are skipped.
        for (int i = shapes.size() - 1; i >= 0; i--) {
            IShape shape = shapes.takeAt(i);
            if (shape.isHidden()) {
                continue;
            }
            ShowShapeRects.computeShapeRect(shape, rect, zoom);
            // Shape rects are relative to the slide, so adding the slide's offset places them in
            // the view's content coordinates.
            rect.offset(slideRect.left, slideRect.top);
            if (rect.contains(x, y)) {
                return shape;
            }
        }
        return null;
    }

    @Override
    public void rotateTarget(Object target, float startAngle, float angle) {
        ((IShape) target).setRotation(angle);
    }

    @Override
    public RectF getBounds(Object target) {
        IShape shape = (IShape) target;
        Slide slide = ShapeInheritance.getSlideOf(shape);
        int index = session().indexOfSlide(slide.slideId);
        flowView.getSlideBounds(index, slideRect);
        RectF rect = new RectF();
        ShowShapeRects.computeShapeRect(shape, rect, zoom());
        rect.offset(slideRect.left, slideRect.top);
        return rect;
    }

    @Override
    public float getAngle(Object target) {
        return (float) ((IShape) target).getRotation();
    }

    @Override
    public boolean isFlipped(Object target) {
        IShape shape = (IShape) target;
        // The shape counts as mirrored when exactly one flip is set, since both flips together
        // equal a 180-degree turn.
        return shape.isFlipH() != shape.isFlipV();
    }
}
