/*
 * Performing the action toggles the slide show controls between shown and hidden.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

public final class SlideShowStartAction extends ShowAction {

  public SlideShowStartAction(ShowActivity activity, int id) {
    super(activity, R.id.show_action_slideshow_menu);
  }

  @Override
  protected void doAction(PropertyMap args) {
    ShowActivity activity = getShowActivity();
    //start mode - toggle controls
    activity.toggleControls();
  }
}
