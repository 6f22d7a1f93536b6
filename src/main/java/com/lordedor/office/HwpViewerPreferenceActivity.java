/*
 * Shows the app's preferences from an XML resource and adds a debug checkbox category when a
 * boolean resource turns it on. On API 11 and later it removes the fullscreen option from its
 * category and makes the action bar's home button close the screen.
 */
package com.lordedor.office;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

public class HwpViewerPreferenceActivity
	extends PreferenceActivity
{
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
			
		// The debug checkbox has no entry in the XML resource; its value is kept under the key
		// enable_debug.
		if (getResources().getBoolean(R.bool.use_debug_mode)) {
			PreferenceScreen preferenceScreen = getPreferenceScreen();
			PreferenceCategory debugCategory = new PreferenceCategory(this);
			debugCategory.setTitle("Debug Settings");
			preferenceScreen.addPreference(debugCategory);

			CheckBoxPreference debugCheckBox = new CheckBoxPreference(this);
			debugCheckBox.setTitle("Enable debug");
			debugCheckBox.setKey("enable_debug");
			debugCategory.addPreference(debugCheckBox);
		}
		
		if (Build.VERSION.SDK_INT >= 11) {
			Preference	useFullscreenPreference = findPreference("lordedor_viewer_use_fullscreen");
			PreferenceGroup fullscreenCategory = (PreferenceGroup)findPreference("hwp_category_pref");
			
			// Either lookup returns null when the XML has no such entry, so both are checked
			// before the removal.
			if(fullscreenCategory != null && useFullscreenPreference != null)
				fullscreenCategory.removePreference(useFullscreenPreference);
			
			ActionBar actionBar = getActionBar();
			if(actionBar != null)
				actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}
	
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) button finishes this activity instead of going to a parent screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
