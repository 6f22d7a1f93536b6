/*
 * Shows an account row in the preferences with a button that a flag shows or hides. Tapping the
 * button asks the owning DrivePreferenceActivity to show dialog 2. AccountTaskCallback hides the
 * button after a successful account task.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.preference.TFPreference;

final class AccountPreference extends TFPreference {

    final DrivePreferenceActivity activity;

    private boolean widgetVisible;

    public AccountPreference(DrivePreferenceActivity driveprefenceactivity, Context context) {
        super(context);
        activity = driveprefenceactivity;
        widgetVisible = true;
    }

    /**
     * notifyChanged makes the row bind again, so onBindView applies the new visibility.
     */
    public final void setWidgetVisible(boolean visible) {
        widgetVisible = visible;
        notifyChanged();
    }

    @Override
    protected final void onBindView(View view) {
        super.onBindView(view);
        Button button = (Button) view.findViewById(R.id.pref_account_widget_btn);
        int i = View.VISIBLE;
        // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
        if (!widgetVisible) {
            i = View.GONE;
        }
        button.setVisibility(i);
        if (button != null)
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view1) {
                    activity.showDialog(2);
                }
            });
    }
}
