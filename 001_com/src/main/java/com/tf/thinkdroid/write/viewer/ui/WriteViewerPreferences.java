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
	/**
	 * Builds one enabled checkbox bound to the given shared-preference key. With a null default,
	 * no default value is set.
	 */
	private void addCheckBoxPreference(PreferenceGroup paramPreferenceGroup, String paramString1,
			String paramString2, String paramString3, boolean paramBoolean1, boolean paramBoolean2,
			Object paramObject) {
		TFCheckBoxPreference localTFCheckBoxPreference = new TFCheckBoxPreference(this);
		localTFCheckBoxPreference.setKey(paramString1);
		localTFCheckBoxPreference.setTitle(paramString2);
		localTFCheckBoxPreference.setSummary(paramString3);
		localTFCheckBoxPreference.setEnabled(true);
		if (paramObject != null)
			localTFCheckBoxPreference.setDefaultValue(paramObject);
		paramPreferenceGroup.addPreference(localTFCheckBoxPreference);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The screen is built in code, with one category per checkbox.
		PreferenceScreen localPreferenceScreen = getPreferenceManager().createPreferenceScreen(this);
		getResources();
		PreferenceCategory localPreferenceCategory = new PreferenceCategory(this);
		localPreferenceCategory.setTitle(getString(R.string.view));
		localPreferenceScreen.addPreference(localPreferenceCategory);
		addCheckBoxPreference(localPreferenceCategory, "write_pref_key_show_picture_placeholders",
				getString(R.string.write_show_picture_placeholders), getString(R.string.write_msg_show_picture_placeholders), true, true, Boolean.valueOf(false));
		localPreferenceCategory = new PreferenceCategory(this);
		localPreferenceCategory.setTitle(R.string.others);
		localPreferenceScreen.addPreference(localPreferenceCategory);
		// ViewerControls.updateGotoControls reads this key with the same false default; change
		// both together.
		addCheckBoxPreference(localPreferenceCategory, "write_pref_key_show_scrolling_tools",
				getString(R.string.write_show_scrolling_icons), getString(R.string.write_msg_show_scrolling_icons), true, true, Boolean.valueOf(false));
		setPreferenceScreen(localPreferenceScreen);
		// Only on API levels above 11, and only when the theme provides an action bar.
		if ((11 < Build.VERSION.SDK_INT) && (getActionBar() != null))
			getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		boolean bool;
		// This item closes the screen; every other item falls back to the default handling.
		if (paramMenuItem.getItemId() == 16908332) {
			finish();
			bool = true;
		} else {
			bool = super.onOptionsItemSelected(paramMenuItem);
		}
		return bool;
	}
}
