/*
 * Adapts the collection rows for the settings screen. The checkbox is hidden, each row shows how
 * many files its collection holds, and rows whose position is in the fragment's selectedPositions
 * get the selected background.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;

import java.util.ArrayList;

final class CollectionSettingsAdapter extends CollectionListAdapter {

    final CollectionSettingsFragment settingsFragment;

    public CollectionSettingsAdapter(CollectionSettingsFragment fragment,
            Context context) {
        super(fragment, context);
        settingsFragment = fragment;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        View row = super.getView(i, view, parent);
        (holder).checkBox.setVisibility(View.GONE);
        (holder).checkBox.setOnClickListener(null);
        (holder) = (CollectionItemHolder) row.getTag();
        (holder).count.setVisibility(View.VISIBLE);
        CollectionRecord collection = (CollectionRecord) getItem(i);
        // The file list is queried from the provider every time a row is bound; a null result
        // leaves the count text as it was.
        ArrayList files = CollectionProviderUtils.getAvailableFilesOnCollection(getContext(),
                null, collection.databaseId);
        if (files != null)
            (holder).count.setText(String.valueOf(files.size()));
        if (settingsFragment.selectedPositions.contains(Integer.valueOf(i)))
            row.setBackgroundColor(getContext().getResources().getColor(R.color.list_item_selected));
        else
            row.setBackgroundColor(getContext().getResources()
                    .getColor(android.R.color.transparent));
        return row;
    }
}
