/*
 * Picks a renderer for each shape by its runtime type: groups get a GroupDrawable built with this
 * factory, tables a TableShapeView, host shapes with a chart control a ChartShapeView, and every
 * other shape a ShowShapeView.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.thinkdroid.calcchart.view.ChartShapeView;
import com.tf.thinkdroid.drawing.view.GroupDrawable;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;
import com.tf.thinkdroid.drawing.view.ShapeRendererFactory;

/**
 * An implementation of {@link ShapeRendererFactory} for show documents.
 * This factory creates {@link ShowShapeView} instances for shapes and
 * {@link TableShapeView} instances for {@link ShowTableShape}.
 */
final public class ShowShapeViewFactory extends ShapeRendererFactory {

    protected final Context context;

    public ShowShapeViewFactory(Context context) {
        this.context = context;
    }

    public final ShapeDrawable createView(IShape shape, boolean selectable, boolean textOnly){

        // Stays null, and is returned as null, when the shape is null.
        ShapeDrawable view = null;

        if (shape != null) {
            if (shape instanceof GroupShape) {
                view = new GroupDrawable((GroupShape) shape, this);
                // Each group or plain view gets its own ShapeTextRenderer, so the cached RootView
                // and last text bounds are never shared between views.
                view.setContext(new ShapeTextRenderer(context));

            } else if (shape instanceof ShowTableShape) {
                view = new TableShapeView(context, (ShowTableShape) shape);

            } else if (shape instanceof CVHostControlShape
                    && ((CVHostControlShape) shape).hasChartControl()) {
                // Only host shapes with a chart control get a chart view.
                CVHostControlShape hostShape = (CVHostControlShape) shape;
                // Chart views receive no text renderer.
                view = new ChartShapeView(shape, ((ChartDocument) hostShape.getHostControl()));

            } else {
                // The selectable and textOnly flags reach only this branch.
                view = new ShowShapeView(context, shape, selectable, textOnly);
                view.setContext(new ShapeTextRenderer(context));
            }
        }
        return view;
    }

    /**
     * @see com.tf.thinkdroid.drawing.view.ShapeRendererFactory#createRenderer(com.tf.drawing.IShape)
     */
    @Override
    public final ShapeDrawable createRenderer(IShape shape) {
        // With both flags false, empty placeholders get no dashed outline and still draw their
        // text.
        return createView(shape, false, false);
    }
}
