package com.tf.thinkdroid.show.widget.adapter;

import java.util.EventObject;

/**
 * A slide's drawable changed. Types: 1 the slide's picture was redrawn, 2 a slide was added, 3 a
 * slide was removed.
 */
public final class DrawableChangeEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    private final int type;
    private final int slideId;

    public DrawableChangeEvent(Object source, int type, int slideId) {
        super(source);
        this.type = type;
        this.slideId = slideId;
    }

    public final int getType() {
        return type;
    }

    public final int getSlideId() {
        return slideId;
    }
}
