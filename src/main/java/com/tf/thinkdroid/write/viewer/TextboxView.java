package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Story;

import java.awt.Rectangle;

/**
 * The text story of a text box, laid out in the box's text area and painted inside its insets.
 */
public final class TextboxView extends StoryView {

    /** Left and top insets of the text inside the shape, in twips. */
    public float insetLeft;
    public float insetTop;

    /** Height of the text area; the story is laid out without a height limit. */
    private final float boxHeight;

    public TextboxView(ViewerElement parent, Story story, float width, float height) {
        super(parent, story);
        this.availableWidth = width;
        this.boxHeight = height;
    }

    /** Sets the width of the text area and lays the story out again in it. */
    @Override
    public void setWidth(float width) {
        this.availableWidth = width;
        relayoutFrom(width);
    }

    public float getBoxHeight() {
        return boxHeight;
    }

    @Override
    public void paint(TextRenderer renderer, Rectangle clip, float x, float y) {
        super.paint(renderer, clip, x + insetLeft, y + insetTop);
    }
}
