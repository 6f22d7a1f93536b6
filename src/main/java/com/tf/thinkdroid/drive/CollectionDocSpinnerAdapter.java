/*
 * Supplies the collection chooser. getView builds the closed spinner face from a custom layout
 * with the name and a circle tinted to the collection's colour. getDropDownView reuses the
 * platform dropdown row and sets only the name. The fragment is used only to reach resources
 * through its activity.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;

/**
 * Spinner adapter over CollectionRecord items, showing each collection's name with a colored
 * circle. The name takes the theme's text colour, so it reads on the action bar and in its list.
 */
final class CollectionDocSpinnerAdapter extends ArrayAdapter {
    final CollectionDocListFragment fragment;

    public CollectionDocSpinnerAdapter(CollectionDocListFragment fragment, Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item);
        this.fragment = fragment;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform dropdown row is a single text view, which is why convertView is cast
            // straight to TextView below.
            convertView = super.getDropDownView(position, convertView, parent);
        }
        // Items must be CollectionRecord instances, or the cast fails.
        CollectionRecord info = (CollectionRecord) getItem(position);
        TextView collectionName = (TextView) convertView;
        collectionName.setText(info.name);
        return convertView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.collection_doc_spinner, null);
        }
        CollectionRecord info = (CollectionRecord) getItem(position);
        TextView collectionName = (TextView) convertView.findViewById(R.id.collection_doc_spinner_name);
        collectionName.setText(info.name);
        // The circle is mutated before tinting so each row gets its own colour rather than
        // changing the shared resource drawable. A drawable that is not a GradientDrawable is
        // shown untinted.
        Drawable drawable = this.fragment.getActivity().getResources().getDrawable(R.drawable.ic_circle).mutate();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) drawable;
            gd.setColor(info.color);
        }
        ImageView collectionColor = (ImageView) convertView.findViewById(R.id.collection_doc_spinner_color);
        collectionColor.setImageDrawable(drawable);
        return convertView;
    }
}
