package com.tf.thinkdroid.show.action;

import android.view.View;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.notepad.NotePadController;

/**
 * The slide show's pen button: shows the pen toolbar and draws kept notes with the pen (mode 1),
 * or hides the toolbar and leaves the slide untouched (mode 4).
 */
public final class PenToolbarAction extends ShowAction {
  public PenToolbarAction(ShowActivity activity, int id) {
    super(activity, id);
  }

  @Override
  protected boolean onAction(PropertyMap properties) {
    NotePadController notePadController = getShowActivity().getAnimationManager().getNotepadController();
    if (!notePadController.isToolbarVisible()) {
      notePadController.showToolbar();
      notePadController.setMode(1);
    } else {
      notePadController.hideToolbar(View.GONE);
      notePadController.setMode(4);
    }
    return super.onAction(properties);
  }
}
