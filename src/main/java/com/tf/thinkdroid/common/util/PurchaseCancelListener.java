/*
 * Covers dismissal without any button, such as the back key, so the callback still hears
 * onCancelled; a null callback is ignored.
 */
package com.tf.thinkdroid.common.util;

import android.content.DialogInterface;

final class PurchaseCancelListener implements DialogInterface.OnCancelListener {
    
    final PurchaseCallback callback;
    
    PurchaseCancelListener(PurchaseCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onCancelled();
        }
    }

}
