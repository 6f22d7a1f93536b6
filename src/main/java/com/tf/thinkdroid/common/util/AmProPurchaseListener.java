/*
 * Positive-button handler that picks a store details page by platform and device. It opens that
 * page through startActivitySafely and then tells the optional callback onPurchased, whether or
 * not the launch succeeded.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

final class AmProPurchaseListener implements DialogInterface.OnClickListener {
    
    final Context context;
    final PurchaseCallback callback;
    
    AmProPurchaseListener(Context context, PurchaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri uri;
        // From API 14 one package serves every device; older systems choose between two packages
        // depending on whether AndroidUtils.isTablet() returns exactly 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uri = Uri.parse("market://details?id=com.tf.thinkdroid.ampro");
            
        } else {
            if (AndroidUtils.isTablet() == 1) {
                uri = Uri.parse("market://details?id=com.tf.thinkdroid.hdamarket");
            } else {
                uri = Uri.parse("market://details?id=com.tf.thinkdroid.amarket");            
            }
        }
        IntentUtils.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, uri));
        if (callback != null) {
            callback.onPurchased();
        }
    }
}
