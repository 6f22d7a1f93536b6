/*
 * Builds the Write viewer's settings screen in code. A View category holds the picture-placeholder
 * checkbox and an Others category holds the scrolling-tools checkbox, both defaulting to false.
 * The scrolling-tools key is the one ViewerControls.updateGotoControls reads. On platforms above
 * Honeycomb the action bar shows an up arrow, and selecting it closes the activity.
 */
package com.tf.thinkdroid.write.viewer.ui;

import com.tf.thinkdroid.amlite.R;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.tf.thinkdroid.common.preference.TFCheckBoxPreference;

public class WriteViewerPreferences extends PreferenceActivity {
	private void addCheckBoxPreference(PreferenceGroup group, String key,
			String title, String summary, boolean paramBoolean1, boolean paramBoolean2,
			Object defaultValue) {
		// Every preference built here is enabled and gets a key, title and summary; the default
		// value is applied only when one is given.
		TFCheckBoxPreference preference = new TFCheckBoxPreference(this);
		preference.setKey(key);
		preference.setTitle(title);
		preference.setSummary(summary);
		preference.setEnabled(true);
		if (defaultValue != null)
			preference.setDefaultValue(defaultValue);
		group.addPreference(preference);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		getResources();
		PreferenceCategory category = new PreferenceCategory(this);
		category.setTitle(getString(R.string.view));
		screen.addPreference(category);
		addCheckBoxPreference(category, "write_pref_key_show_picture_placeholders",
				getString(R.string.write_show_picture_placeholders), getString(R.string.write_msg_show_picture_placeholders), true, true, Boolean.valueOf(false));
		category = new PreferenceCategory(this);
		category.setTitle(R.string.others);
		screen.addPreference(category);
		addCheckBoxPreference(category, "write_pref_key_show_scrolling_tools",
				getString(R.string.write_show_scrolling_icons), getString(R.string.write_msg_show_scrolling_icons), true, true, Boolean.valueOf(false));
		setPreferenceScreen(screen);
		// The check is strictly greater than HONEYCOMB, so API 11 itself is excluded; getActionBar
		// may return null, hence the second check.
		if ((Build.VERSION_CODES.HONEYCOMB < Build.VERSION.SDK_INT) && (getActionBar() != null))
			getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		// Home finishes this activity; every other item goes to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
}
