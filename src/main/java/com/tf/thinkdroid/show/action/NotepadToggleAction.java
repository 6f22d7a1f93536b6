/*
 * Toggles the notepad controller between mode 5 and mode 4 and sets the controls' razer button
 * background to match.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import android.view.View;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.notepad.NotePadController;

public final class NotepadToggleAction extends ShowAction {
  //------------------------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------------------------
  
  /**
   * Constructor
   */
  public NotepadToggleAction(ShowActivity activity, int id) {
    super(activity, R.id.show_action_slideshow_razer);
  }
  
  //------------------------------------------------------------------------------------------------
  // Override ShowAction
  //------------------------------------------------------------------------------------------------

  /**
   * Popup 형태로 필기창 보여줌.
   */
  @Override
  protected boolean onAction(PropertyMap properties) {
    ShowActivity sActivity = getShowActivity();
    NotePadController notePadController = sActivity.getAnimationManager().getNotepadController();

    // Any mode other than 5 switches to 5, and on the way it hides the notepad toolbar and makes
    // the slide show controls visible. Only mode 5 switches back to 4.
    if (notePadController.notePad.getMode() != 5) {
      notePadController.hideToolbar(View.GONE);
      sActivity.getSlideShowControls().setVisibility(View.VISIBLE);

      notePadController.setMode(5);
      // The selected background marks the button while mode 5 is on; the else branch clears it
      // with a null drawable.
      sActivity.getSlideShowControls().getRazerButton().setBackgroundResource(R.drawable.show_icon_slideshow_toolbar_selected);
    } else {
      notePadController.setMode(4);
      sActivity.getSlideShowControls().getRazerButton().setBackgroundDrawable(null);
    }
    
    return super.onAction(properties);
  }
}
