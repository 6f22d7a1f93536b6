package com.tf.thinkdroid.show;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;

/**
 * The show viewer's settings screen (xml/show_preferences) and the readers of its values. Each
 * setting is stored in the default shared preferences under the key string of the same name.
 */
public class ShowPreferences extends PreferenceActivity {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static boolean getBoolean(Context context, int keyId, boolean defaultValue) {
        return prefs(context).getBoolean(context.getString(keyId), defaultValue);
    }

    public static Boolean getShowHiddenSlides(Context context) {
        return Boolean.valueOf(getBoolean(context, R.string.show_pref_show_hidden_slides, false));
    }

    public static boolean getShowAllComments(Context context) {
        return getBoolean(context, R.string.show_pref_show_all_comments, true);
    }

    public static Boolean getShowInkAnnotations(Context context) {
        return Boolean.valueOf(getBoolean(context, R.string.show_pref_show_ink_annotations, true));
    }

    public static void setShowInkAnnotations(Context context, boolean show) {
        prefs(context).edit().putBoolean(context.getString(R.string.show_pref_show_ink_annotations), show).commit();
    }

    /** Ink shapes are drawn when ink annotations are shown. */
    public static boolean isInkVisible(Context context) {
        return getShowInkAnnotations(context).booleanValue();
    }

    /** The slide change animation chosen: 0 none, 1 slide, 2 fade, 3 flip. */
    public static int getPreferredInt(Context context) {
        String value = prefs(context).getString(context.getString(R.string.show_pref_transition_type), "1");
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Whether the document is saved automatically. */
    public static boolean getPreferenceFlag(Context context) {
        return getBoolean(context, R.string.show_pref_sesame_save, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.show_preferences);
        if ((11 < Build.VERSION.SDK_INT) && (getActionBar() != null))
            getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
