/*
 * Lays out a Story as a composite view whose children flow top to bottom, built on the story's
 * root and keeping the story for subclasses and getStory.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Story;

/**
 * Story의 내용을 담는 View로서 자식 View들을 위에서 아래로 배치한다.
 */
public abstract class StoryView extends FlowBlockView {

    
    /** Data Model */
    protected Story story;

    public StoryView(ViewerElement context, Story story) {
        // The superclass is built before the field is set, so story is still null during the
        // superclass constructor.
        super(context, story.getRoot());
        this.story = story;
    }
    
    /** {@inheritDoc} */
    @Override
    public final AbstractCompositeView.Axis getFlowAxis() {
        return AbstractCompositeView.Axis.topToBottom;
    }
    
    /**
     * get the Bottom
     * @return current bottom
     */
    @Override
    public float getCurrentY() {
        float result = 0;
        // Sums child heights when the axis reports vertical, otherwise keeps the tallest; null
        // children are skipped and no children give 0.
        boolean verticalFlow = AbstractCompositeView.Axis.topToBottom.isVertical();
        for (int i = 0, size = getChildCount(); i < size; i++) {
            ViewerElement childView = getChildAt(i);
            if (childView != null) {
                if(verticalFlow){
                    result += childView.getHeight();
                }else{
                    result = Math.max(result, childView.getHeight());
                }
            }
        }
        return result;
    }
    
    /**
     * Returns Story
     * 
     * @return document's story
     */
    public final Story getStory() {
        return story;
    }

}
