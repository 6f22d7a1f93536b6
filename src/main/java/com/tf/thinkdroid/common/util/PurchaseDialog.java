/*
 * Builds and shows an alert that invites the user to buy something, choosing the message text and
 * the store-opening listener from a license code. The positive button's listener opens a store
 * page and then calls onPurchased. Both the cancel button and a cancel without a button end in
 * onCancelled.
 */
package com.tf.thinkdroid.common.util;

import android.app.AlertDialog;
import android.content.Context;

import com.tf.thinkdroid.amlite.R;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PurchaseDialog {
    
    
    public static void showPurchaseDialog(Context context, int license, PurchaseCallback callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(R.string.app_name);

        // Only the codes 1, 2, 4 and 8 set a message and a positive button; any other value,
        // including a combination such as 3, shows a dialog with just the title and the cancel
        // button.
        switch (license) {
        case 1:
            alertDialog.setMessage(context.getText(R.string.inducement_to_purchase_tfm));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getText(R.string.ok), new AmProPurchaseListener(context, callback));
            break;
            
        case 2:
            alertDialog.setMessage(context.getText(R.string.inducement_to_purchase_print));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getText(R.string.ok), new BybPurchaseListener(context, callback));
            break;
            
        case 4:
            alertDialog.setMessage(context.getText(R.string.inducement_to_purchase_hwp));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getText(R.string.ok), new LordedorPurchaseListener(context, callback));
            break;
            
        case 8:
            alertDialog.setMessage(context.getText(R.string.inducement_to_purchase_drive));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getText(R.string.ok), new AmLitePurchaseListener(context, callback));
            break;
        }
        // The cancel button and the cancel listener are set for every code, so there is always a
        // way out that reaches onCancelled.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getText(R.string.cancel), new PurchaseCancelClickListener(callback));
        alertDialog.setOnCancelListener(new PurchaseCancelListener(callback));
        alertDialog.show();
    }
    
}
