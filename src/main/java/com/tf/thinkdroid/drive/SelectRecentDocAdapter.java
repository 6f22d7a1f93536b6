/*
 * Shows recent documents as a pick list with a checkbox on each file row. It keeps
 * RecentDocAdapter's item list and list methods but binds rows in its own getView, without
 * favorite or detail controls. Checkbox state comes from the select fragment's selectedPositions,
 * and each change calls toggleSelection with the row's position. Thumbnails come from the memory
 * cache or a ThumbnailTask for every file, with no file-type filter and no pendingItems
 * bookkeeping. The description always stays on one line.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.task.ThumbnailCallback;
import com.tf.thinkdroid.drive.task.ThumbnailTask;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileIcons;
import com.tf.thinkdroid.drive.util.ThumbnailCache;

import java.util.Date;

final class SelectRecentDocAdapter extends RecentDocAdapter {
    final SelectRecentDocFragment selectFragment;

    public SelectRecentDocAdapter(SelectRecentDocFragment selectRecentDocFragment, Context context) {
        super(selectRecentDocFragment, context);
        this.selectFragment = selectRecentDocFragment;
    }

    @Override // com.tf.thinkdroid.drive.RecentDocAdapter, android.widget.Adapter
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        // Reads items directly, with the same order and positions that the parent's getItemAt
        // uses.
        com.tf.thinkdroid.drive.data.CheckableListItem checkableListItem = (com.tf.thinkdroid.drive.data.CheckableListItem) this.items.get(i);
        View row;
        if (checkableListItem instanceof LoadingFooterItem) {
            // A recycled view is reused for the footer only when it is a ProgressBar, as in the
            // parent.
            if (view == null || !(view instanceof ProgressBar)) {
                row = LayoutInflater.from(this.context).inflate(R.layout.list_loading_footer, (ViewGroup) null);
            } else {
                row = view;
            }
        } else if (checkableListItem instanceof DateHeaderItem) {
            row = LayoutInflater.from(this.context).inflate(R.layout.list_title_seperator, (ViewGroup) null);
            ((TextView) row.findViewById(R.id.list_title_seperator_title)).setText(((DateHeaderItem) checkableListItem).title);
        } else {
            if (view != null && !(checkableListItem instanceof DateHeaderItem) && !(checkableListItem instanceof LoadingFooterItem)) {
                row = null;
            } else {
                row = view;
            }
            final SelectRecentDocViewHolder viewHolder;
            if (row == null) {
                row = LayoutInflater.from(this.context).inflate(R.layout.select_recent_list_item_text, (ViewGroup) null);
                // The favorite control in this layout is hidden once, when the row is inflated.
                row.findViewById(R.id.cloud_list_item_favorite).setVisibility(View.GONE);
                viewHolder = new SelectRecentDocViewHolder(this.selectFragment, (byte) 0);
                viewHolder.checkBox = (CheckBox) row.findViewById(R.id.select_recent_list_item_check);
                viewHolder.thumbnail = (ImageView) row.findViewById(R.id.cloud_list_item_thumbnail);
                viewHolder.source = (ImageView) row.findViewById(R.id.cloud_list_item_source);
                viewHolder.title = (TextView) row.findViewById(R.id.cloud_list_item_title);
                viewHolder.description = (TextView) row.findViewById(R.id.cloud_list_item_description);
                // The holder is stored as the view's plain tag, unlike the keyed tags the parent
                // uses.
                row.setTag(viewHolder);
            } else {
                viewHolder = (SelectRecentDocViewHolder) row.getTag();
            }
            // This list sets no click action on the more button, so the button is hidden on every
            // bind.
            row.findViewById(R.id.cloud_list_item_more).setVisibility(View.GONE);
            viewHolder.position = i;
            // Restoring the check before the listener below is attached keeps this setChecked from
            // calling toggleSelection for a newly inflated row.
            if (this.selectFragment.selectedPositions.get(i)) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override // android.widget.CompoundButton.OnCheckedChangeListener
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // isChecked is ignored and every change toggles position i, so
                    // selectedPositions must match the checkbox when the row is bound or the two
                    // drift apart.
                    SelectRecentDocAdapter.this.selectFragment.toggleSelection(i);
                }
            });
            TFOnlineFile file = (TFOnlineFile) checkableListItem.file;
            if (file != null) {
                viewHolder.thumbnail.setImageDrawable(FileIcons.getFileIcon(this.context, file.name));
                String sourceName = DriveUtils.getSourceName(file.getThumbnailUrl());
                viewHolder.source.setImageResource(FileIcons.getCloudIcon(sourceName));
                viewHolder.title.setText(file.name);
                String dateText = DriveUtils.formatDate(this.context, new Date(file.lastModified));
                String formatFileSize = Formatter.formatFileSize(this.context, file.size);
                // Unlike the parent, size and date always share one line, as in "12 KB, " followed
                // by the date, and a zero size is still shown.
                viewHolder.description.setText(formatFileSize + ", " + dateText);
                // The memory cache is keyed by onlineId and is the same one the parent reads.
                Bitmap bitmap = (Bitmap) ThumbnailCache.getLargeCache().get(file.onlineId);
                if (bitmap != null) {
                    viewHolder.thumbnail.setImageBitmap(bitmap);
                } else {
                    DriveUtils.executeThumbnailTask(new ThumbnailTask(this.context, file, 128, 128, 128, new ThumbnailCallback() {
                        @Override // com.tf.thinkdroid.drive.task.ThumbnailCallback
                        public final void onThumbnailLoaded(Bitmap bitmap2) {
                            // A null bitmap is ignored, so a failed load is requested again on the
                            // next bind; the position check drops results for a holder now showing
                            // another row.
                            if (bitmap2 != null && i == viewHolder.position) {
                                viewHolder.thumbnail.setImageBitmap(bitmap2);
                            }
                        }
                    }), DriveConfig.thumbnailExecutor, viewGroup, new Void[]{null});
                }
            }
        }
        return row;
    }
}
