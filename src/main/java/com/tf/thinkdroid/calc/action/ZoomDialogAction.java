package com.tf.thinkdroid.calc.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.tf.common.i18n.LocaleUtils;
import com.tf.spreadsheet.doc.util.TextUtils2;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;

import java.text.NumberFormat;

/**
 * Offers the zoom ratios from resources in a list dialog and applies the chosen one to the book
 * view.
 */
public final class ZoomDialogAction extends CalcController implements DialogInterface.OnClickListener {
    private float[] zoomValues;

    public ZoomDialogAction(TFActivity actionContext, int actionId) {
        // The actionId parameter is not used; this action always registers under the fixed id
        // given here.
        super(actionContext, com.tf.thinkdroid.amlite.R.id.calc_menu_zoom);
        int[] ratios;
        if(CalcViewerActivity.isMobile()) {
            ratios = actionContext.getResources().getIntArray(R.array.zoom_ratio_values_mobile);
        } else {
            ratios = actionContext.getResources().getIntArray(R.array.zoom_ratio_values);
        }
        final int length = ratios.length; 
        zoomValues = new float[length];
        for (int i = 0; i < length; i ++) {
            // Resource ratios are percentages: 150 becomes 1.5f, the factor setZoom takes and the
            // percent formatter prints as 150%.
            zoomValues[i] = ratios[i] / 100f;
        }
    }

    protected final void execute(PropertyMap actionArgs) {
		final int length2 = zoomValues.length;
		final String[] items;
		// right-to-left languages get a title entry in front of the ratios
		if (LocaleUtils.getLocale().getLanguage().equals("ar") || LocaleUtils.getLocale().getLanguage().equals("iw")) {
			items = new String[length2 + 1];
		} else {
			items = new String[length2];
		}
		NumberFormat nf = NumberFormat.getPercentInstance();
		// In the right-to-left case items has one more entry than zoomValues, so entry i shows
		// zoomValues[i - 1].
		for (int i = 0; i < items.length; i++) {
            if(LocaleUtils.getLocale().getLanguage().equals("ar") || LocaleUtils.getLocale().getLanguage().equals("iw") ) {
                if(i == 0) {
                    items[i] = LocaleUtils.getLocale().getLanguage().equals("ar") ? "حدد نسبة" : "בחר יחס";
                } else {
                    items[i] = LocaleUtils.getLocale().getLanguage().equals("ar") ? TextUtils2.toArabicDigits(nf.format(zoomValues[i - 1] ).toCharArray()) : nf.format(zoomValues[i - 1]);
                }
            } else {
                items[i] = nf.format(zoomValues[i]);
            }
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getCalcActivity());
		builder.setTitle(R.string.calc_message_zoom_title);
		builder.setItems(items, this);
		builder.create().show();
	}

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	float zoomFactor;
        try{
            if(LocaleUtils.getLocale().getLanguage().equals("ar") || LocaleUtils.getLocale().getLanguage().equals("iw") ) {
                // Index 0 is the title entry, not a ratio, so choosing it only closes the dialog;
                // later indexes shift down by one to match zoomValues.
                if(id == 0)
                    return;
                id -= 1; 
            } 
            zoomFactor = zoomValues[id];
        } catch (RuntimeException e) {
            Log.e("ShowZoomDialog", "unexpected exception", e);
            return;
        } finally {
            // Runs on every path, including the early returns and a failed lookup, so the dialog
            // always closes.
            dialog.dismiss();
        }
        getCalcActivity().getBookView().pinchPending = false;
        getCalcActivity().setZoom(zoomFactor);
    }
}
