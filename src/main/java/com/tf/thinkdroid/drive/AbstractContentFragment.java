/*
 * Base fragment that calls loadContent each time its activity is created, and returns the activity
 * as a Selectable only when it implements that interface.
 */
package com.tf.thinkdroid.drive;

import android.app.Fragment;
import android.os.Bundle;

public abstract class AbstractContentFragment extends Fragment {
    public abstract void loadContent();

    public final Selectable getContentHost() {
        return getActivity() instanceof Selectable ? (Selectable) getActivity() : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadContent();
    }
}
