/*
 * Opens the license screen from the about preferences. The intent comes from
 * IntentUtils.createLicenseIntent and is started through IntentUtils.startActivitySafely;
 * returning true marks the click as handled.
 */
package com.tf.thinkdroid.common.activity;

import android.content.Intent;
import android.preference.Preference;

import com.tf.thinkdroid.common.util.IntentUtils;

final class LicenseClickListener implements Preference.OnPreferenceClickListener {
    
    final ViewerAboutActivity activity;
    
    LicenseClickListener(ViewerAboutActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent licenseIntent = IntentUtils.createLicenseIntent(activity);
        IntentUtils.startActivitySafely(activity, licenseIntent);
        return true; 
    }
    
}
