package com.tf.thinkdroid.common.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;

/**
 * The check box preference of the viewers' settings screens.
 */
public class TFCheckBoxPreference extends CheckBoxPreference {
    public TFCheckBoxPreference(Context context) {
        super(context);
    }
}
