/*
 * Opens a zoom picker dialog that lists ZoomControls.coarseZoomLevels as locale-formatted
 * percentages. Picking a level performs the zoom_set callback with params from
 * ZoomAction.createZoomParams, built from the current zoom and the chosen factor. When the view is
 * not at actual size, the list gets an extra first entry that performs reset_zoom with null params
 * instead.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.ui.ZoomControls;

import java.text.NumberFormat;
import java.util.Locale;

public final class ZoomAction2 extends WriteAction {

    public ZoomAction2(WriteActivity activity, int actionId) {
        super(activity, R.id.action_zoom2);
    }

    protected void execute(PropertyMap params) {
        WriteActivity activity = getWriteActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.MENU_VIEW_ZOOM);
        NumberFormat numberFormat = NumberFormat.getPercentInstance(Locale.getDefault());
        String[] items;
        if (activity.getRootView().isActualSize()) {
            items = new String[ZoomControls.coarseZoomLevels.length];
            for (int i = 0; i < items.length; i++) {
                // Dividing by 100 turns a level such as 150 into 1.5, which the percent formatter
                // shows as 150%.
                items[i] = numberFormat.format(ZoomControls.coarseZoomLevels[i] / 100.0F);
            }
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Here the index maps straight to the level, because the list has no
                    // actual-size entry.
                    float value = ZoomControls.coarseZoomLevels[which] / 100.0F;
                    activity.getCallback(R.id.action_zoom_set).perform(ZoomAction.createZoomParams(activity.getRootView().getZoom(), value));
                    dialog.dismiss();
                }
            });
        } else {
            // One slot longer than the levels array, leaving room for the actual-size entry at
            // index 0.
            items = new String[(ZoomControls.coarseZoomLevels.length + 1)];
            items[0] = activity.getString(R.string.zoom_actualsize);
            for (int i2 = 1; i2 < items.length; i2++) {
                items[i2] = numberFormat.format(ZoomControls.coarseZoomLevels[i2 - 1] / 100.0F);
            }
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        activity.getCallback(R.id.action_reset_zoom).perform(null);
                    } else {
                        // Shifted by one because index 0 is the actual-size entry; for example,
                        // which 2 maps to the second level.
                        float value = ZoomControls.coarseZoomLevels[which - 1] / 100.0F;
                        activity.getCallback(R.id.action_zoom_set).perform(ZoomAction.createZoomParams(activity.getRootView().getZoom(), value));
                    }
                    dialog.dismiss();
                }
            });
        }
        // Each option's listener dismisses the dialog after performing its callback.
        builder.create().show();
    }

}
