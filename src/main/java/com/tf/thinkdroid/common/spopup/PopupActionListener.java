/*
 * Contract for showing a popup at an anchor id, optionally with data.
 */
package com.tf.thinkdroid.common.spopup;

import android.app.Activity;

public interface PopupActionListener {

    public void show(Activity activity, int anchorId);

    public void showWithData(Activity activity, Object data, int anchorId);

}
