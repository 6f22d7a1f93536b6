package com.tf.thinkdroid.drive.dialog;

/**
 * Callback interface for selected name and color data.
 */
public interface OnNameColorChosenListener {

  /**
   * Called with the chosen collection name and color value.
   */
  void onNameColorChosen(String name, int color);
}
