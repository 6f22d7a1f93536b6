/*
 * Negative-button handler of the purchase dialog; a click only forwards onCancelled to the
 * callback, and a null callback makes it do nothing.
 */
package com.tf.thinkdroid.common.util;

import android.content.DialogInterface;

final class PurchaseCancelClickListener implements DialogInterface.OnClickListener {
    
    final PurchaseCallback callback;
    
    PurchaseCancelClickListener(PurchaseCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onCancelled();
        }
    }

}
