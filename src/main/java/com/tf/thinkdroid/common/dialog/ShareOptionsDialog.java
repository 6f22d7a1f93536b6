/*
 * Asks the user for an image share type and an image quality using two spinners filled from
 * string-array resources. On OK it reports both selected positions to a ShareOptionsListener. The
 * dialog handles the OK button itself; Cancel has no handler, so it only closes the dialog. If
 * setOkListener has not been called before OK is pressed, nothing is reported.
 */
package com.tf.thinkdroid.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.tf.thinkdroid.amlite.R;

public final class ShareOptionsDialog extends AlertDialog implements DialogInterface.OnClickListener {
    
    private Spinner typeSpinner;
    private Spinner qualitySpinner;
    private ShareOptionsListener listener;

    public ShareOptionsDialog(Context context) {
        super(context);
        this.setTitle(R.string.share);
        // Outside touches do not cancel the dialog, so it ends only through a button or the back
        // key.
        this.setCanceledOnTouchOutside(false);
        this.setButton(BUTTON_POSITIVE, context.getText(R.string.ok), this);
        // With a null handler, the button dismisses the dialog without calling onClick.
        this.setButton(BUTTON_NEGATIVE, context.getText(R.string.cancel), (OnClickListener)null);
        View content = LayoutInflater.from(context).inflate(R.layout.share_images_options, null);
        this.setView(content);
        
        typeSpinner = (Spinner)content.findViewById(R.id.share_images_type_spinner);
        // The item order comes from the resource array, and that order fixes the meaning of each
        // reported index.
        ArrayAdapter<CharSequence> type_adap = ArrayAdapter.createFromResource(
                context, R.array.image_share_types,
                android.R.layout.simple_spinner_item);
        type_adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(type_adap);
        
        qualitySpinner = (Spinner)content.findViewById(R.id.share_images_quality_spinner);
        ArrayAdapter<CharSequence> quality_adap = ArrayAdapter.createFromResource(
                context, R.array.image_quality_items,
                android.R.layout.simple_spinner_item);
        quality_adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        qualitySpinner.setAdapter(quality_adap);
    }
    
    public final void setOkListener(ShareOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            // Indices are zero-based positions into the resource arrays; for example, choosing the
            // second type item gives 1. The listener must map them back using the same array
            // order.
            int typeIndex = typeSpinner.getSelectedItemPosition();
            int qualityIndex = qualitySpinner.getSelectedItemPosition();
            listener.onOk(dialog, typeIndex, qualityIndex);
        }
    }
}
