/*
 * Stops the running slide show by passing a tap to the slide show view, then tells listeners about
 * the navigation and hands off to the base handling. The view is looked up by id on every call
 * rather than kept in a field.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import com.lordedor.show.animation.SlideShowView;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

public final class SlideShowStopAction extends ShowAction {
  //------------------------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------------------------
  
  /**
   * Constructor
   */
  public SlideShowStopAction(ShowActivity activity, int id) {
    // The action is registered under this fixed resource id, whatever id is passed in.
    super(activity, R.id.show_action_slideshow_play);
  }
  
  //------------------------------------------------------------------------------------------------
  // Override ShowAction
  //------------------------------------------------------------------------------------------------
  
  /**
   * 슬라이드 쇼 중지 action
   */
  @Override
  protected boolean onAction(PropertyMap properties) {
    // Stop slideshow
    SlideShowView ssView = (SlideShowView) getShowActivity().findViewById(com.tf.thinkdroid.show.R.id.slide_show);
    
    // Without the view, the tap is skipped but listeners are still notified.
    if (ssView != null)
      ssView.handleTap();
    
    // Notification comes after the tap, unlike the next and previous actions.
    notifyAction(properties, ShowActionType.SLIDE_SHOW_NAVIGATION.toString());
    
    return super.onAction(properties);
  }
}
