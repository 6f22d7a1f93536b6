/*
 * When performed, cancels any pending hide of the slide show controls and stops the running slide
 * show on the shared ShowActivity, then returns the base ShowAction result.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

public final class ActivityRefreshAction extends ShowAction {
  //------------------------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------------------------
  
  /**
   * Constructor
   */
  public ActivityRefreshAction(ShowActivity activity, int id) {
    super(activity, R.id.show_action_slideshow_exit);
  }
  
  //------------------------------------------------------------------------------------------------
  // Override ShowAction
  //------------------------------------------------------------------------------------------------
  
  /**
   * 화면 새로 고침 action
   */
  @Override
  protected boolean onAction(PropertyMap properties) {
    ShowActivity sharedActivity = getShowActivity();
    sharedActivity.cancelHideControls();
    sharedActivity.stopSlideShow();
    
    // The boolean result comes from the base class, so this override adds side effects without
    // changing what the caller receives.
    return super.onAction(properties);
  }

}
