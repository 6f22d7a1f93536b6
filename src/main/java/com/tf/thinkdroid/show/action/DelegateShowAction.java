/*
 * Wraps another Action and forwards each perform call to it unchanged, so any Action can be used
 * where a ShowAction is expected.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

public final class DelegateShowAction extends ShowAction {
  //------------------------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------------------------
  
  private Action delegate;
  /**
   * Constructor
   */
  public DelegateShowAction(ShowActivity activity, int id, Action delegate) {
    super(activity, R.id.show_action_google_print);
    
    this.delegate = delegate;
  }
  
  //------------------------------------------------------------------------------------------------
  // Override ShowAction
  //------------------------------------------------------------------------------------------------
  
  /**
   * Performs an action with a property map
   */
  @Override
  public final void perform(PropertyMap properties) {
    // Because perform itself is overridden, none of ShowAction's own perform flow runs, and the
    // delegate alone decides what happens.
    delegate.perform(properties);
  }
}
