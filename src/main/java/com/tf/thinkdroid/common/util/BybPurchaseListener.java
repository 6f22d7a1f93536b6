/*
 * Positive-button handler that opens the store details page of one fixed package through
 * startActivitySafely, then reports onPurchased to the callback if one was given. The report
 * follows the launch attempt regardless of its outcome.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class BybPurchaseListener implements DialogInterface.OnClickListener {
    
    final Context context;
    final PurchaseCallback callback;
    
    BybPurchaseListener(Context context, PurchaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW, 
                Uri.parse("market://details?id=com.softwareimaging.dop.tbyb"));
        IntentUtils.startActivitySafely(context, intent);
        if (callback != null) {
            callback.onPurchased();
        }
    }

}
