/*
 * Binds folder items to rows of a folder-picker list. Each row inflates choose_folder_list_item,
 * and its three child views are cached in a holder stored as the row's tag, so recycled rows skip
 * the lookups. Rows take one of three styles. A ParentFolderItem becomes a "go up" row. A
 * VirtualLocalRootFile root gets a device or storage-card icon with no description. Any other
 * entry gets a folder icon and a "directory" description.
 */
package com.tf.thinkdroid.common.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.manager.file.VirtualLocalRootFile;

final class FolderListAdapter extends ArrayAdapter {
    LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it only ever refers to the row currently being bound.
     */
    FolderViewHolder holder;

    public FolderListAdapter(Context context) {
        // The layout id is unused because getView inflates its own layout.
        super(context, -1);
        this.inflater = LayoutInflater.from(context);
    }

    public final View getView(int position, View v, ViewGroup parent) {
        View view;
        if (v == null) {
            this.holder = new FolderViewHolder();
            view = this.inflater.inflate(R.layout.choose_folder_list_item, null);
            this.holder.icon = (ImageView)view.findViewById(R.id.list_item_icon);
            this.holder.title = (TextView)view.findViewById(R.id.list_item_title);
            this.holder.description = (TextView)view.findViewById(R.id.list_item_desc);
            view.setTag(this.holder);
        } else {
            view = v;
            this.holder = (FolderViewHolder)v.getTag();
        }

        FolderItem item = (FolderItem)super.getItem(position);
        if (item instanceof ParentFolderItem) {
            this.holder.icon.setImageResource(R.drawable.ic_folder_up);
            this.holder.title.setText(super.getContext().getString(R.string.up_directory));
            this.holder.description.setText(super.getContext().getString(R.string.up_directory_des));
            // Visibility is set on every branch because recycled rows may carry the state of a
            // different row style.
            this.holder.description.setVisibility(View.VISIBLE);
        } else {
            if (item.entry instanceof VirtualLocalRootFile) {
                VirtualLocalRootFile vf = (VirtualLocalRootFile)item.entry;
                // A root whose id is neither "internal" nor "extra" gets no icon here, so a
                // recycled row keeps whatever icon it showed before.
                if ("internal".equals(vf.getId())) {
                    this.holder.icon.setImageResource(R.drawable.ic_device);
                } else if ("extra".equals(vf.getId())) {
                    this.holder.icon.setImageResource(R.drawable.ic_sdcard);
                }

                this.holder.description.setVisibility(View.GONE);
            } else {
                this.holder.icon.setImageResource(R.drawable.ic_folder);
                this.holder.description.setText(super.getContext().getString(R.string.directory));
                this.holder.description.setVisibility(View.VISIBLE);
            }

            this.holder.title.setText(item.entry.getName());
        }

        return view;
    }
}
