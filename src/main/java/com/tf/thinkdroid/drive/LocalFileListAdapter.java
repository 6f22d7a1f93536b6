/*
 * Binds ListItem entries to rows of the local file list using a view holder. The title is always
 * set. The icon is set only when the item has one, and the description is hidden when the subtitle
 * is null. Rows whose position is in the fragment's selectedPositions get the selected colour.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.ListItem;

final class LocalFileListAdapter extends ArrayAdapter<ListItem> {
    
    final LocalDocListFragment fragment;
    
    public LocalFileListAdapter(LocalDocListFragment fragment, Context ctx) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses the
        // base class's.
        super(ctx, 0);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItem(position);
        
        LocalFileViewHolder viewHolder = null;
        boolean holderCreated = false;
        // A new row looks up its three child views once and stores them in a holder set as the
        // view tag. A recycled row reads the holder back from its tag, which avoids repeated
        // findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.local_file_list_item, null);
            viewHolder = new LocalFileViewHolder(fragment, (byte) 0);
            holderCreated = true;
            
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.default_list_item_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.default_list_item_title);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.default_list_item_desc);
            
            convertView.setTag(viewHolder);
        }
        
        if (holderCreated == false) {
            viewHolder = (LocalFileViewHolder) convertView.getTag();
        }
        
        if(item.icon != null) {
            viewHolder.icon.setImageDrawable(item.icon);
        }
        viewHolder.title.setText(item.title);
        
        // The description view is null-checked before use. A null subtitle hides it; otherwise it
        // is made visible again, because a recycled row may have been hidden earlier.
        if (viewHolder.desc != null) {
            String desc = item.subtitle;
            if(desc == null) {
                viewHolder.desc.setVisibility(View.GONE);
            } else {
                viewHolder.desc.setVisibility(View.VISIBLE);
                viewHolder.desc.setText(desc);
            }
        }
        
        // Unselected rows have their background cleared, because a recycled view may still carry
        // the highlight from an earlier position.
        if (fragment.selectedPositions.contains(Integer.valueOf(position))) {
            convertView.setBackgroundColor(fragment.getResources().getColor(R.color.list_item_selected));
        } else {
            convertView.setBackgroundDrawable(null);
        }
        
        return convertView;
    }
}
