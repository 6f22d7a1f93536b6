/*
 * Runnable posted by TFPopupWindow.dismiss that dismisses the owner's PopupWindow when it runs.
 */
package com.tf.thinkdroid.common.widget;

final class TFPopupWindow$1 implements Runnable {
	final TFPopupWindow popupWindow;
	TFPopupWindow$1(TFPopupWindow window) {
		popupWindow = window;
	}

	@Override
	public final void run() {
		popupWindow.popupWindow.dismiss();
	}
}
