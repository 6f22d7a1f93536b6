/*
 * Shows a dialog with a title, a layout holding a checkbox, and OK and Cancel buttons, with this
 * action as the click listener for both buttons. doAction builds and shows the dialog each time
 * and keeps a reference to its checkbox, whose starting state comes from
 * ShowActivity.isPreviewSupported(). Pressing OK calls ShowActivity.emptyHookAS(); Cancel does
 * nothing further.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

public final class CheckDialogAction extends ShowAction implements android.content.DialogInterface.OnClickListener {
  //------------------------------------------------------------------------------------------------
  // Variables
  //------------------------------------------------------------------------------------------------
  
  private CheckBox checkBox;
  
  //------------------------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------------------------
  
  /**
   * Constructor
   */
  public CheckDialogAction(ShowActivity activity, int id) {
    super(activity, R.id.show_action_slideshow_share_option);
  }
  
  //------------------------------------------------------------------------------------------------
  // Override ShowAction
  //------------------------------------------------------------------------------------------------
  
  /**
   * check 박스가 있는 dilaog를 만들어 체크하게 함.
   */
  @Override
  protected void doAction(PropertyMap properties) {
    String title = getShowActivity().getResources().getString(R.string.show_screen_share_server_permission_title);
    
    View checkRoot = getShowActivity().getLayoutInflater().inflate(R.layout.screenshare_private_mode_setup, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(getShowActivity());
    builder.setCancelable(true);
    builder.setNegativeButton(getShowActivity().getResources().getString(R.string.cancel), this);
    // The positive button is added on the created dialog rather than on the builder; both buttons
    // route to this object's onClick.
    AlertDialog dialog = builder.create();
    
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getShowActivity().getResources().getString(R.string.ok), this);
    dialog.setTitle(title);
    dialog.setView(checkRoot);
    
    checkBox = (CheckBox) checkRoot.findViewById(R.id.enablePriveMode);
    checkBox.setChecked(ShowActivity.isPreviewSupported());
    
    dialog.show();
  }

  /**
   * Dialog의 리스너
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    checkBox.isChecked();

    // Only the positive button triggers the hook; the negative button falls through with no
    // effect.
    if (which == DialogInterface.BUTTON_POSITIVE)
      ShowActivity.emptyHookAS();
  }
  
  
}
