package com.tf.thinkdroid.drawing.view;

import java.awt.Rectangle;

/**
 * A shape drawable placed at bounds inside an optional group.
 */
public interface BoundedDrawable {
    void setBounds(Rectangle bounds);

    Rectangle getBounds();

    void setParent(GroupDrawable parent);

    GroupDrawable getParent();
}
