/*
 * ArrayAdapter base that adds a selection-mode flag and a separate items list, which starts empty.
 * setSelectionMode only stores the flag and does not refresh the list.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class SelectableListAdapter extends ArrayAdapter {

    protected ArrayList items;

    protected boolean selectionMode;

    public SelectableListAdapter(Context context) {
        super(context, -1);
        items = new ArrayList();
        selectionMode = false;
    }

    public final void setSelectionMode(boolean enabled) {
        selectionMode = enabled;
    }
}
