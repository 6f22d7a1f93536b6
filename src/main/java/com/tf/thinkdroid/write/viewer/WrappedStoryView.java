/*
 * Lays out, hit tests, measures and paints a story that hangs off another block. Each of these
 * calls the superclass between pushBlock(getModelRoot()) and popBlock() on a
 * TableCellStateTracker, so this story's block sits on the tracker's stack only for that call.
 * Layout takes the tracker from the page stack's formatter, painting takes it from the renderer,
 * and the other two take it as an argument. getOwnModel passes through to the parent, which must
 * be a FlowBlockView.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.properties.TableCellStateTracker;

import java.awt.Rectangle;

/**
 * A story view that pushes WriteLineView.LAYOUT_FLAG around positioning, hit testing and painting.
 */
public final class WrappedStoryView extends StoryView {

    public WrappedStoryView(ViewerElement parent, Story story) {
        super(parent, story);
    }

    @Override
    public final int layoutAtPosition(final int modelPosition, final float parentOffsetX, final float parentOffsetY,
            final boolean end) {
        // Layout receives no tracker argument, so it borrows the formatter's own tracker.
        final TableCellStateTracker properties = context.getLayoutContext().getFormatter()
                .getProperties();
        properties.pushBlock(getModelRoot());
        final int result = super.layoutAtPosition(modelPosition, parentOffsetX, parentOffsetY, end);
        properties.popBlock();
        return result;
    }

    @Override
    public final Range2 hitTest(TableCellStateTracker properties, float parentOffsetX, float parentOffsetY, float eventX,
            float eventY) {
        properties.pushBlock(getModelRoot());
        final Range2 result = super.hitTest(properties, parentOffsetX, parentOffsetY, eventX, eventY);
        properties.popBlock();
        return result;
    }

    @Override
    public final Rectangle computeBounds(TableCellStateTracker properties, float parentOffsetX, float parentOffsetY,
            int section, int offset, Direction direction) {
        properties.pushBlock(getModelRoot());

        // offsets are taken from the chain of parents
        float ox = 0;
        // The offsets passed in are ignored and replaced by the sum of all parents' positions; for
        // example, parents at (100, 200) and (50, 30) give (150, 230).
        float oy = 0;
        ViewerElement owner = this;
        while ((owner = owner.getParent()) != null) {
            ox += owner.getXPosition();
            oy += owner.yPosition;
        }

        final Rectangle result = super
                .computeBounds(properties, ox, oy, section, offset, direction);
        // The block is popped only after the bounds are computed, because the superclass reads it
        // while measuring.
        properties.popBlock();
        return result;
    }

    @Override
    public final void paint(final TextRenderer renderer, final Rectangle region,
            final float offsetX, final float offsetY) {
        TableCellStateTracker properties = renderer.properties;
        properties.pushBlock(getModelRoot());
        super.paint(renderer, region, offsetX, offsetY);
        properties.popBlock();
    }

    @Override
    public ModelNode getOwnModel() {
        // Throws ClassCastException if the parent is not a FlowBlockView, and NullPointerException
        // if there is no parent.
        return ((FlowBlockView) getParent()).getOwnModel();
    }
}
