/*
 * Picks the renderer for a shape: null for null, a GroupDrawable for groups, a ChartShapeView for
 * host-control shapes whose control is a ChartDocument, and a ShapeView sharing the factory's
 * owner for everything else.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.calcchart.view.ChartShapeView;
import com.tf.thinkdroid.drawing.view.GroupDrawable;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;
import com.tf.thinkdroid.drawing.view.ShapeRendererFactory;

public final class ShapeViewFactory extends ShapeRendererFactory {

    /** The owner of ShapeRenderer */
    private ShapeRenderer owner;

    public ShapeViewFactory(ShapeRenderer owner) {
        this.owner = owner;
    }

    public ShapeDrawable createViewFor(IShape shape) {
        if (shape == null) {
            return null;
        } else if (shape instanceof GroupShape) {
            // The group gets this factory, so its child shapes can be built through the same
            // rules.
            return new GroupDrawable((GroupShape)shape, this);
        } else if (shape instanceof CVHostControlShape
                && ((CVHostControlShape)shape).getHostControl() instanceof ChartDocument) {
            return new ChartShapeView(shape, (ChartDocument)((CVHostControlShape)shape).getHostControl());
        }
        return new ShapeView(shape, owner);
    }

    @Override
    public ShapeDrawable createRenderer(IShape shape) {
        // Delegates to createViewFor, so both entry points give the same result.
        return createViewFor(shape);
    }
}
