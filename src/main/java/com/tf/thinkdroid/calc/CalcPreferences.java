/*
 * Stores and shows the spreadsheet viewer's settings in the default shared preferences. The static
 * helpers read and write the boolean key "calc.showHiddenSheets", which is also the key of the
 * checkbox built in onCreate, so ticking the box and calling setShowHiddenSheets change the same
 * stored value. onCreate builds the screen in code, and the home button in the action bar closes
 * the activity.
 */
package com.tf.thinkdroid.calc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.tf.thinkdroid.common.preference.TFCheckBoxPreference;

@SuppressWarnings("deprecation")
public class CalcPreferences extends PreferenceActivity {

	public static boolean isShowHiddenSheets(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to false when the key has never been written, so hidden sheets stay hidden
		// until the user turns this on.
		return sp.getBoolean("calc.showHiddenSheets", false);
	}

	public static void setShowHiddenSheets(Context context, boolean showHidden) {
		// commit() writes synchronously, so a call to isShowHiddenSheets made right after this one
		// sees the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("calc.showHiddenSheets", showHidden).commit();
	}

	/** Whether the viewer lets the user edit its workbook, which this viewer never does. */
	public static boolean isEditingAllowed(Context context) {
		// Returns false for any other Context, such as the application context. Otherwise it
		// returns the viewer's own isEditable().
		return context instanceof CalcViewerActivity && ((CalcViewerActivity) context).isEditable();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		intent.getBooleanExtra("BackupEnable", true);
		Resources resources = getResources();

		PreferenceCategory category;
		Preference pref;
		// The screen is built in code. The category is added first, so the checkbox appears after
		// that heading in the list.
		PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);

		category = new PreferenceCategory(this);
		category.setTitle(resources.getString(R.string.menu_user_settings));
		ps.addPreference(category);

		// 숨김 쉬트 표시
		pref = new TFCheckBoxPreference(this);

		String title = resources.getString(R.string.preference_title_showHiddenSheets);
		String summary = resources.getString(R.string.preference_summary_showHiddenSheets);

		// This key must match the one used by the static helpers, or the checkbox would store a
		// separate value.
		pref.setKey("calc.showHiddenSheets");
		pref.setTitle(title);
		pref.setSummary(summary);
		ps.addPreference(pref);

		// The up arrow is turned on only above Honeycomb, and only when getActionBar() returns a
		// bar, since it can be null.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setPreferenceScreen(ps);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the up arrow enabled in onCreate. Here it just finishes this
		// screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
