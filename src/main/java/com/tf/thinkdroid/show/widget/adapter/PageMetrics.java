package com.tf.thinkdroid.show.widget.adapter;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.doc.DocumentSession;

import java.awt.Dimension;

/**
 * This class provide a information that is how to determine the page size of 
 * a slide view.
 * 
 */
public final class PageMetrics {
    
    /** The size of a page which is currently shown on a screen. */
    protected int width, height;
    
    /** The scale factor of the view port. */
    protected final float scale;
    
    /**
     * This method provides the information which related to the width of page
     * size.
     * 
     */
    public final int getWidth(){
        return width;
    }
    
    /**
     * This method provides the information which related to the height of page
     * size.
     *  
     */
    public final int getHeight(){
        return height;
    }
    
    /**
     * This method provides the information which related to the scale factor of 
     * the view port.
     * 
     */
    public final float getScale(){
        return scale;
    }
    
    /** 
     * Creates a new instance of PageMetrics. 
     */
    public PageMetrics(final ShowActivity activity) {
        // Full-screen mode uses a larger page scale, 0.7 against 0.5.
        if (activity.isFullScreenMode()) {
            scale = 0.7f;
        } else {
            scale = 0.5f;
        }
        
        DocumentSession docState = activity.getSlideState().getDocument().session;
        
        // Without a session, width and height stay 0.
        if (docState != null) {
            Dimension pageDimension = docState.getScaledPaperSize (scale);
            // The scaled paper size is truncated to whole pixels.
            width = (int) pageDimension.getWidth();
            height = (int) pageDimension.getHeight();
        }
    }
}
