/*
 * Builds rows for a list of CollectionRecord items and reuses inflated rows through a
 * CollectionItemHolder kept in each row's tag. When the fragment's showCreateItem is set, position
 * 0 becomes a "create collection" row, which matches the placeholder CollectionLoadTask adds
 * there. The favorite and view-later collections get fixed icons and names. Any other collection
 * gets a circle tinted with its own color.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;

public class CollectionListAdapter extends ArrayAdapter {

    final CollectionListFragment fragment;

    /**
     * Holds the holder of the row bound most recently; CollectionSettingsAdapter reads it right
     * after calling this getView.
     */
    protected CollectionItemHolder holder;

    public CollectionListAdapter(CollectionListFragment fragment, Context context) {
        super(context, 0);
        this.fragment = fragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.collection_list_item, null);
            holder = new CollectionItemHolder(fragment);
            holder.checkBox = (CheckBox) view.findViewById(R.id.collection_list_item_checkbox);
            holder.icon = (ImageView) view.findViewById(R.id.collection_list_item_icon);
            holder.colorBox = (ImageView) view.findViewById(R.id.collection_list_item_colorbox);
            holder.name = (TextView) view.findViewById(R.id.collection_list_item_name);
            holder.desc = (TextView) view.findViewById(R.id.collection_list_item_desc);
            holder.count = (TextView) view.findViewById(R.id.collection_list_item_count); 
            // The count is hidden when the row is inflated; CollectionSettingsAdapter makes it
            // visible for its rows.
            holder.count.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (CollectionItemHolder) view.getTag();
        }
        // Only position 0 is treated as the create row, whatever item is stored there.
        if (fragment.showCreateItem && i == 0) {
            holder.colorBox.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.ic_side_add);
            holder.checkBox.setVisibility(View.GONE);
            holder.name.setText(R.string.create_collection);
            holder.desc.setVisibility(View.GONE);
        } else {
            // Each branch sets every visibility it relies on, because a recycled row may still
            // carry the create row's settings or another kind of row's settings.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.desc.setVisibility(View.GONE);
            CollectionRecord collection = (CollectionRecord) getItem(i);
            if (CollectionProviderUtils.isFavoriteCollection(getContext(), collection)) {
                holder.colorBox.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.ic_side_favorite);
                holder.name.setText(R.string.favorite);
            } else if (CollectionProviderUtils.isViewLaterCollection(getContext(),
                    collection)) {
                holder.colorBox.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.ic_side_viewlater);
                holder.name.setText(R.string.viewlater);
            } else {
                // mutate gives this drawable its own state, so tinting it does not change the
                // circles that other rows load from the same resource.
                Drawable drawable = getContext().getResources()
                        .getDrawable(R.drawable.ic_circle).mutate();
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(collection.color);
                }
                holder.icon.setVisibility(View.GONE);
                holder.colorBox.setVisibility(View.VISIBLE);
                // Clearing the image leaves only the tinted background visible in the color box.
                holder.colorBox.setImageDrawable(null);
                holder.colorBox.setBackgroundDrawable(drawable);
                holder.name.setText(collection.name);
            }
        }
        return view;
    }

}
