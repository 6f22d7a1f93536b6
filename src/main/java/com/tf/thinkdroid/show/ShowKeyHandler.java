/*
 * Maps the direction codes 1 to 4 to slide navigation, choosing by activity state. In a visible
 * running slide show, codes 3 and 4 step back and forward through both the slide state and the
 * animation manager, posted to the UI thread. In an editable flow view, codes 1 and 2 only redraw
 * the flow slides. Otherwise slides move only when the content fits the scroll view, and only
 * along the configured scroll axis. The returned flag says whether the key was used, so unused
 * keys are left for other handling.
 */
package com.tf.thinkdroid.show;

import android.view.View;

import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;

/**
 * Handles key navigation for slides.
 */
public final class ShowKeyHandler {

    /** Current Activity */
    ShowActivity activity; 

    /**
     * Constructor
     * 
     * @param activity the activity to use
     */
    public ShowKeyHandler(ShowActivity activity) {
        this.activity = activity;
    }

    /**
     * slide by key
     * @param keyCode direction code (1 to 4)
     * @return
     */
    public final boolean handleKey(int keyCode) {
        // Stays false for any code that no branch below matches, for example code 1 during a
        // running slide show.
        boolean consume = false;

        // Both conditions are needed: a running show whose view is hidden falls through to the
        // flow and zoom branches instead.
        if (activity.isSlideShowRunning() && activity.getSlideShowView().getVisibility() == View.VISIBLE) {
            switch (keyCode) {
            case 3:
                // The slide state and the animation manager are moved together in one posted task,
                // so they stay on the same slide.
                activity.postOnUi(new Runnable() {
                    @Override
                    public void run() {
                        activity.slideState.previousSlide(true);
                        activity.getAnimationManager().previousSlide();
                    }
                });
                
                consume = true;
                break;
                
            case 4:
                activity.postOnUi(new Runnable() {
                    @Override
                    public void run() {
                        activity.slideState.nextSlide(true);
                        activity.getAnimationManager().nextSlide();
                    }
                });
                consume = true;
                break;
            }
            
        } else if (activity.getFlowState().editable) {
            // The view is looked up on each key; if it is absent from the layout the key is not
            // consumed.
            FlowSlideView flowSlideView = (FlowSlideView) activity.findViewById(R.id.show_flow_slide_view);
            if (flowSlideView != null) {
                switch (keyCode) {
                // Codes 1 and 2 do the same thing here: both only redraw the flow slides, and
                // neither changes the slide.
                case 1:
                    flowSlideView.redrawSlides();
                    consume = true;
                    break;
                    
                case 2:
                    flowSlideView.redrawSlides();
                    consume = true;
                    break;
                
                }
            }
         } else {
             ShowZoomController zoomController = activity.getZoomController();
             // When the zoomed content is larger than the scroll view, no code is consumed, so the
             // keys are left to scroll the content rather than turn slides.
             boolean scrollable = zoomController.isContentLargerThanView();
                    
             if (!scrollable) {
                 switch (keyCode) {
                 
                 case 1:
                     // Only codes that match the scroll axis act: with verticalPageScrolling true,
                     // codes 1 and 2 turn slides and codes 3 and 4 return false, and with it false
                     // the reverse holds.
                     if (activity.verticalPageScrolling) {
                         // The vertical codes pass false to the slide state where the horizontal
                         // codes pass true.
                         activity.slideState.previousSlide(false);
                         consume = true;
                     }
                     break;
                     
                 case 2:
                     if (activity.verticalPageScrolling) {
                         activity.slideState.nextSlide(false);
                         consume = true;
                     }
                     break;                 
                     
                 case 3:
                     if (!activity.verticalPageScrolling) {
                         activity.slideState.previousSlide(true);
                         consume = true;
                     }
                     break;
                     
                 case 4:
                     if (!activity.verticalPageScrolling) {
                         activity.slideState.nextSlide(true);
                         consume = true;
                     }
                     break;
                 }
             }
         }

        return consume;
    }
}
