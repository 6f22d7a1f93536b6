/*
 * Draws collection rows whose checkboxes mirror a selection map held by the fragment's activity.
 * The parent adapter builds each row, and this subclass then sets the checkbox from that row's
 * entry in the map.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tf.thinkdroid.drive.data.CollectionRecord;

/**
 * Collection list whose checkboxes show activity.selections, keyed by each record's databaseId.
 */
final class CollectionChoiceAdapter extends CollectionListAdapter {
    final RemarkCollectionActivity$CollectionChoiceListFragment choiceFragment;

    public CollectionChoiceAdapter(RemarkCollectionActivity$CollectionChoiceListFragment remarkCollectionActivity$CollectionChoiceListFragment, Context context) {
        super(remarkCollectionActivity$CollectionChoiceListFragment, context);
        this.choiceFragment = remarkCollectionActivity$CollectionChoiceListFragment;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The parent call comes first because the checkbox changes below go through holder, which
        // is read only after the row is bound.
        View row = super.getView(i, view, viewGroup);
        // The record at position i is read through the fragment's adapter, and its databaseId is
        // the map key.
        CollectionChoice collectionChoice = (CollectionChoice) this.choiceFragment.activity.selections.get(((CollectionRecord) this.choiceFragment.adapter.getItem(i)).databaseId);
        // State -1: checked and locked, 1: checked, 0 or none: unchecked
        if (collectionChoice == null) {
            // A record with no entry in selections is treated the same as state 0.
            this.holder.checkBox.setEnabled(true);
            this.holder.checkBox.setChecked(false);
        } else if (collectionChoice.state == 0) {
            this.holder.checkBox.setEnabled(true);
            this.holder.checkBox.setChecked(false);
        } else if (collectionChoice.state == 1) {
            this.holder.checkBox.setEnabled(true);
            this.holder.checkBox.setChecked(true);
        } else if (collectionChoice.state == -1) {
            this.holder.checkBox.setEnabled(false);
            this.holder.checkBox.setChecked(true);
        }
        // The checkbox is display-only; with clicks and focus turned off, taps reach the list row
        // instead.
        this.holder.checkBox.setClickable(false);
        this.holder.checkBox.setFocusable(false);
        return row;
    }
}
