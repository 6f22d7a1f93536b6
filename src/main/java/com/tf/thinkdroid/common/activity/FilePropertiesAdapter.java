/*
 * Feeds the file properties list. Each PropertyItem becomes a row whose key is a string resource
 * or a literal label and whose value is the item's value text. Rows are reused through a
 * ViewHolder kept as the view's tag, and a row whose label matches the location string is given
 * its own view type.
 */
package com.tf.thinkdroid.common.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.RtlUtils;

import java.util.ArrayList;

final class FilePropertiesAdapter extends BaseAdapter {
    
    final FilePropertiesActivity activity;
    
    /**
     * Holds PropertyItem objects; getItemViewType and getView cast each element to PropertyItem.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    private int layoutId;
    private Context context;
    
    public FilePropertiesAdapter(FilePropertiesActivity activity, Context context, ArrayList items,
            int layoutId) {
        
        this.activity = activity;
        
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        // Rows are always inflated from R.layout.fileprop_item.
        this.layoutId = R.layout.fileprop_item;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }
    
    @Override
    public final int getItemViewType(int position) {
        // A labelId of -1 means the item carries literal label text instead of a resource id.
        PropertyItem item = (PropertyItem) items.get(position);
        String location = activity.getString(R.string.fileprop_location);
        String key = (item.labelId != -1 ? activity.getString(item.labelId) : item.label);
        
        // Returns 1 when the label text occurs inside the fileprop_location string, an exact match
        // included. Every other row is type 0, which fits the two types declared by
        // getViewTypeCount.
        if (location != null && (location.contains(key) || location.equals(key))) { 
            return 1;
        } else {
            return 0;
        }
    }
    
    @Override
    public final int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(layoutId, null);

            holder = new ViewHolder();
            view.setTag(holder);

            holder.keyView = (TextView) view.findViewById(R.id.fileprop_key);
            holder.valueView = (TextView) view.findViewById(R.id.fileprop_value);
            
            // RTL right alignment and the ItemClickListener are set only when a row is first
            // inflated. Recycled rows keep what was set here.
            if (RtlUtils.isRtlContext(context)) {
                holder.keyView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holder.valueView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
            
            view.setOnClickListener(new ItemClickListener(this, holder));
            
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set content
        PropertyItem propertyItem = (PropertyItem) getItem(index);

        String key = (propertyItem.labelId != -1 ? activity.getString(propertyItem.labelId) : propertyItem.label);
        holder.keyView.setText(key);

        Object value = propertyItem.value;
        // A null value is shown as an empty string, so toString and setText never see null.
        if (value == null) {
            value = "";
        }
        holder.valueView.setText(value.toString());

        // Replaces the value view's color state list with its default color, fixed for all states.
        int color = holder.valueView.getTextColors().getDefaultColor();
        holder.valueView.setTextColor(color);

        return view;
    }
    
}
