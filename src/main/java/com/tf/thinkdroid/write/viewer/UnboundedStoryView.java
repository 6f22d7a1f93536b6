package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Story;

/**
 * A story outside the main flow that is laid out without a height limit (its content decides its
 * height); Formatter2 formats it in place when it changes.
 */
public final class UnboundedStoryView extends StoryView {

    public UnboundedStoryView(ViewerElement parent, Story story) {
        super(parent, story);
    }
}
