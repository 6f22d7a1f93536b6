package com.tf.thinkdroid.common.preference;

import android.content.Context;
import android.preference.Preference;

import com.tf.thinkdroid.amlite.R;

/**
 * A preference row that carries the app's button widget (pref_account_widget) at its end;
 * subclasses find the button in onBindView.
 */
public class TFPreference extends Preference {
    public TFPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.pref_account_widget);
    }
}
