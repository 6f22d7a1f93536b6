/*
 * Advances the slide show by one step. While auto-play runs, it only skips the current animation.
 * Otherwise it moves the slide state forward, schedules the controls to hide and tells the
 * animation controller to go to the next slide. The navigation notification is sent first in every
 * case.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.SlideShowController;

public final class SlideShowNextAction extends ShowAction {

  //------------------------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------------------------

  public SlideShowNextAction(ShowActivity activity, int id) {
    super(activity, R.id.show_action_slideshow_prev);
  }

  //------------------------------------------------------------------------------------------------
  // Override ShowAction
  //------------------------------------------------------------------------------------------------
  
  /**
   * 다음 슬라이드로 넘어가는 기능
   */
  @Override
  protected boolean onAction(PropertyMap properties) {
    notifyAction(properties, ShowActionType.SLIDE_SHOW_NAVIGATION.toString());
    
    // Send slide show navigation information
    SlideShowController slideShow = getShowActivity().getAnimationManager();
    
    // With no animation manager nothing moves, but the notification has already gone out and the
    // base result is still returned.
    if (slideShow != null) {
      if (slideShow.isAutoPlaying()) {
        slideShow.skipAnimation();
      } else {
        // Manual navigation updates the slide state, schedules the controls to hide again and then
        // advances the controller, in that order.
        getShowActivity().getSlideState().nextSlide(true);
        getShowActivity().scheduleHideControls();
        
        slideShow.nextSlide();
      }
    }
    
    return super.onAction(properties);
  }
}
