/*
 * Plain holder for dialog settings. UiMessageHandler reads these fields when it shows its option
 * and list dialogs.
 */
package com.tf.thinkdroid.common.util;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class DialogParams {
	public String title;
	public Drawable icon;
	public String message;
	public DialogInterface.OnCancelListener cancelListener;
	public boolean indeterminate;
	public String buttonText;
}
