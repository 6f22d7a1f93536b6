package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Dialog with one checkbox, initialized from isPreviewSupported. This action is the click listener
 * for both buttons.
 */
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
    super(activity, 2131230755);
  }
  
  //------------------------------------------------------------------------------------------------
  // Override ShowAction
  //------------------------------------------------------------------------------------------------
  
  /**
   * check 박스가 있는 dilaog를 만들어 체크하게 함.
   */
  @Override
  protected void doAction(PropertyMap properties) {
    String title = getShowActivity().getResources().getString(2131492941);
    
    View checkRoot = getShowActivity().getLayoutInflater().inflate(2130903112, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(getShowActivity());
    builder.setCancelable(true);
    // The negative button is set on the builder and the positive one after create. Both route to
    // onClick.
    builder.setNegativeButton(getShowActivity().getResources().getString(2131493433), this);
    AlertDialog dialog = builder.create();
    
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getShowActivity().getResources().getString(2131493432), this);
    dialog.setTitle(title);
    dialog.setView(checkRoot);
    
    // Kept in a field for onClick. Each doAction replaces it with the new dialog's checkbox.
    checkBox = (CheckBox) checkRoot.findViewById(2131231191);
    checkBox.setChecked(ShowActivity.isPreviewSupported());
    
    dialog.show();
  }

  /**
   * Dialog의 리스너
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    checkBox.isChecked();

    // Only the positive button calls emptyHookAS. Negative and cancel do nothing.
    if (which == DialogInterface.BUTTON_POSITIVE)
      ShowActivity.emptyHookAS();
  }
  
  
}
