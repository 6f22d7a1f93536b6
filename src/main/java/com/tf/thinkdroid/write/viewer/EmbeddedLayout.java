package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.util.CharWidthCache;

/**
 * An inline drawing object (not a picture) anchored at an object character of the line. It takes
 * the shape's width in the line and draws the shape standing on the baseline.
 */
public final class EmbeddedLayout extends LayoutItem {

    final ShapeTextboxView shapeView;

    EmbeddedLayout(ShapeTextboxView shapeView) {
        super(shapeView.model);
        this.shapeView = shapeView;
        this.x = shapeView.x;
        this.y = shapeView.y;
        this.spacing = shapeView.spacing;
        this.height = shapeView.height;
    }

    final void draw(TextRenderer gc, CharWidthCache widthCache, Story story, ModelNode root, int baseOffset, float x,
            float baseline) {
        shapeView.paintShape(shapeView.getHost(), gc, x, baseline);
    }
}
