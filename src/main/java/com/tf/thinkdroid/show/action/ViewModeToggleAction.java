/*
 * Flips the activity between presenter mode and normal mode. The new mode is applied to the
 * activity flag, its layout and the presentation display, and then all animations are started.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

public final class ViewModeToggleAction extends ShowAction {

  //------------------------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------------------------
  
  public ViewModeToggleAction(ShowActivity activity, int id) {
    super(activity, R.id.show_action_slideshow_dual);
  }
  
  //------------------------------------------------------------------------------------------------
  // Override ShowAction
  //------------------------------------------------------------------------------------------------
  
  @Override
  protected boolean onAction(PropertyMap properties) {
    ShowActivity saActivity = getShowActivity();
    
    boolean isPresentMode = !saActivity.isPresenterMode();
    
    // All three setters get the same value, computed once from the current mode, so the flag,
    // layout and display stay in step.
    saActivity.setPresenterMode(isPresentMode);
    saActivity.setPresenterLayout(isPresentMode);
    saActivity.updatePresentationDisplay(isPresentMode);
    // Animations are started only after the mode, layout and display have all been switched.
    saActivity.getAnimationManager().startAll();

    return super.onAction(properties);
  }
}
