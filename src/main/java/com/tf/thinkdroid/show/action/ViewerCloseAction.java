/*
 * Toggles the viewer activity's flow mode when performed.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowViewerActivity;

public final class ViewerCloseAction extends ShowAction {
  //------------------------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------------------------
  
  /**
   * Constructor
   */
  public ViewerCloseAction(ShowViewerActivity viewerActivity, int id) {
    super(viewerActivity, R.id.show_action_switch_flow_mode);
  }
  
  //------------------------------------------------------------------------------------------------
  // Override ShowAction
  //------------------------------------------------------------------------------------------------
  @Override
  protected boolean onAction(PropertyMap properties) {
    // The cast relies on the activity passed to the constructor, which is typed as
    // ShowViewerActivity.
    ShowViewerActivity viewerActivity = (ShowViewerActivity) getShowActivity();
    viewerActivity.toggleFlowMode();
    
    // Returns false directly instead of the base onAction result.
    return false;
  }
}
