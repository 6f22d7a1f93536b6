/*
 * Shows source filter choices in Android's single-choice list row. getView keeps the base row and
 * replaces its text with the item's label, where ArrayAdapter would otherwise show the item's
 * toString text.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class SourceFilterAdapter extends ArrayAdapter<SourceFilterItem> {

    final RecentDocListFragment fragment;

    public SourceFilterAdapter(RecentDocListFragment fragment, Context context) {
        super(context, android.R.layout.simple_list_item_single_choice);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        View textView = view.findViewById(android.R.id.text1);

        // The text is only replaced when the row has a text1 view.
        if (textView != null) {
            SourceFilterItem filterItem = getItem(position);
            TextView tv = ((TextView) textView);
            tv.setText(filterItem.label);
        }
        return view;
    }
}
