package com.tf.thinkdroid.drive.listener;

/**
 * Callback interface for the edited text.
 */
public interface OnTextSubmitListener {

  /**
   * Called with the text the user submitted.
   */
  void onTextSubmitted(String text);

}
