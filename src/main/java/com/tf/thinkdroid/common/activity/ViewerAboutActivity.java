/*
 * Shows the viewer's about screen from the pref_about_viewer preference XML. It fills the
 * build_num summary with OfficeFormats.getVersionWithCode and wires the license entry to
 * LicenseClickListener. From Honeycomb on, the action bar shows an up arrow, and selecting it
 * finishes the activity.
 */
package com.tf.thinkdroid.common.activity;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.OfficeFormats;

public class ViewerAboutActivity extends PreferenceActivity {
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // getActionBar exists only from Honeycomb on, hence the version check.
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        
        addPreferencesFromResource(R.xml.pref_about_viewer);
        
        findPreference("build_num").setSummary(OfficeFormats.getVersionWithCode(this));
        findPreference("opensource_license").setOnPreferenceClickListener(new LicenseClickListener(this));
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        
        // The home item returns true after finish(); any other item gets the superclass's result.
        switch (item.getItemId()) { 
            case android.R.id.home :
                finish();
            break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
    
}
