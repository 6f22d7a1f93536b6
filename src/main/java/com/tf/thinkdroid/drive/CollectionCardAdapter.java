/*
 * Binds each row of a card-style file list. A row shows the file's icon, name, size and date, and
 * a source icon derived from the file's thumbnail URL. It can also show a thumbnail, coloured
 * chips for the collections holding the file, and a favourite checkbox. Rows are reused through a
 * ViewHolder stored as a view tag. The holder's position field lets a ThumbnailCallback tell
 * whether a bitmap arriving later still belongs to the row it was requested for. Thumbnail results
 * are written back into the CollectionFileItem, so the next bind of the same item knows whether a
 * bitmap exists. Selection state and selection mode come from the inherited SelectableListAdapter
 * fields.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MediaScanHelper;
import com.tf.thinkdroid.common.util.MimeTypes;
import com.tf.thinkdroid.drive.data.ClientCollectionFile;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.task.ThumbnailTask;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileIcons;
import com.tf.thinkdroid.drive.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Date;

public class CollectionCardAdapter extends SelectableListAdapter {
    private static final String TAG = CollectionCardAdapter.class.getSimpleName();

    public CollectionCardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        boolean hasThumbnail;
        if (DebugLog.isDebugEnabled()) {
            DriveUtils.log(TAG, "getView) position : " + position + " , convertView : " + convertView);
        }
        // The cast assumes every item in this adapter is a CollectionFileItem; any other type
        // fails here with a ClassCastException.
        CollectionFileItem item = (CollectionFileItem) getItem(position);
        final ClientCollectionFile file = item.collectionFile;
        // A row is inflated only when there is no recycled view. Its child views are looked up
        // once and cached in the holder under the listview_item_viewholder tag key, so later binds
        // skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.card_list_item, null);
            holder = new ViewHolder((byte) 0);
            holder.icon = (ImageView) convertView.findViewById(R.id.card_list_item_file_icon);
            holder.name = (TextView) convertView.findViewById(R.id.card_list_item_file_name);
            holder.description = (TextView) convertView.findViewById(R.id.card_list_item_file_desc);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.card_list_item_thumbnail);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.card_list_item_thumbnail_progress);
            holder.divider = convertView.findViewById(R.id.card_list_item_divider);
            holder.colorList = (FlowLayout) convertView.findViewById(R.id.card_list_item_collection_color_list);
            holder.sourceIcon = (ImageView) convertView.findViewById(R.id.card_list_item_source_icon);
            holder.favorite = (CheckBox) convertView.findViewById(R.id.card_list_item_favorite);
            convertView.setTag(R.id.listview_item_viewholder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.listview_item_viewholder);
        }
        // Recording the position lets a pending thumbnail callback check whether this holder still
        // shows the row it was started for.
        holder.position = position;
        Drawable fileIcon = FileIcons.getFileIcon(getContext(), file.getName());
        holder.icon.setImageDrawable(fileIcon);
        holder.name.setText(file.getName());
        boolean showSize = true;
        // Size is left out only when the thumbnail URL is exactly "Google" and the size is 0.
        // Otherwise the description reads size then date, for example the formatted size, a comma,
        // then the formatted date.
        if ("Google".equals(file.getThumbnailUrl()) && file.getSize() == 0) {
            showSize = false;
        }
        String date = DriveUtils.formatDate(getContext(), new Date(file.getLastModified()));
        if (showSize) {
            String size = Formatter.formatFileSize(getContext(), file.getSize());
            date = size + ", " + date;
        }
        holder.description.setText(date);
        holder.description.setTextColor(getContext().getResources().getColor(R.color.black));
        // Source icon and text colour are reset first because a recycled row may still carry the
        // previous file's values. Files without a thumbnail URL end with no source icon and black
        // text.
        holder.sourceIcon.setImageBitmap(null);
        if (!TextUtils.isEmpty(file.getThumbnailUrl())) {
            String cloudKey = DriveUtils.getSourceName(file.getThumbnailUrl());
            int cloudIconId = FileIcons.getCloudIcon(cloudKey);
            // A cloud icon id of 0 or less sets nothing, so the cleared image remains.
            if (cloudIconId > 0) {
                holder.sourceIcon.setImageResource(cloudIconId);
            }
            if (item.serverUpdated) {
                holder.description.setTextColor(getContext().getResources().getColor(R.color.dimmed_black));
            } else {
                holder.description.setTextColor(getContext().getResources().getColor(R.color.black));
            }
        }
        // The thumbnail area goes back to its plain state before deciding whether to load, again
        // because the row may be recycled.
        holder.thumbnail.setImageBitmap(null);
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.GONE);
        // After a finished load, a nonzero stored size means a bitmap existed, so it is requested
        // again with the spinner shown instead of the image. A 0 by 0 result means nothing is
        // requested. Before any load has finished, a request is made only for photo-service files,
        // office files, or names whose extension maps to an image MIME type.
        if (item.thumbnailLoaded) {
            if (item.thumbWidth != 0 && item.thumbHeight != 0) {
                holder.thumbnail.setVisibility(View.INVISIBLE);
                holder.progress.setVisibility(View.VISIBLE);
                hasThumbnail = true;
            } else {
                hasThumbnail = false;
            }
        } else {
            boolean isPhoto = StorageRegistry.isPhotoService(file.getThumbnailUrl());
            String ext = FileUtils.getExtension(file.getName());
            boolean isOfficeFile = DriveUtils.isOfficeFile(ext);
            String mime = MimeTypes.getMimeType(ext);
            boolean isImageMime = MediaScanHelper.isImageMimeType(mime);
            hasThumbnail = isPhoto || isOfficeFile || isImageMime;
        }
        // The placeholder stays centred until the callback swaps in the bitmap with FIT_CENTER.
        holder.thumbnail.setImageResource(R.drawable.empty);
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (hasThumbnail) {
            DriveUtils.log(TAG, "getView) execute GetThumbnailTask (position: " + position + " )");
            // The callback gets this item and holder, so it can record the bitmap size on the item
            // and draw into the row only if the holder still has this position.
            DriveUtils.executeThumbnailTask(new ThumbnailTask(getContext(), file, DriveConfig.limit, DriveConfig.limit, DriveConfig.limit, new ThumbnailCallback(this, position, item, holder)), DriveConfig.thumbnailExecutor, parent, new Void[]{null});
        }
        // Favourite state and chips are rebuilt from the provider on every bind. The favourite
        // collection only checks the box and gets no chip.
        holder.favorite.setChecked(false);
        ArrayList<CollectionRecord> collections = CollectionProviderUtils.getAvailableCollectionsHavingFile(getContext(), file.getDatabaseId());
        holder.colorList.removeAllViews();
        for (int i = 0; i < collections.size(); i++) {
            CollectionRecord list = collections.get(i);
            if (CollectionProviderUtils.isFavoriteCollection(getContext(), list)) {
                holder.favorite.setChecked(true);
            } else {
                // mutate() gives this chip its own drawable state, so setting its colour does not
                // recolour other chips loaded from the same resource.
                GradientDrawable background = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.bg_colorlist_item).mutate();
                int color = list.color;
                background.setColor(color);
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.collection_colorlist_item, null);
                if (CollectionProviderUtils.isViewLaterCollection(getContext(), list)) {
                    textView.setText(getContext().getString(R.string.viewlater));
                } else {
                    textView.setText(list.name);
                }
                textView.setBackgroundDrawable(background);
                // Black text on bright backgrounds, white text on dark ones
                int brightness = (int) ((Color.red(color) * 0.299d) + (Color.green(color) * 0.587d) + (Color.blue(color) * 0.114d));
                // Text is black when the weighted brightness exceeds 150. For yellow (255,255,0)
                // the brightness is 225, and 255-225=30 is under 105, so the text is black. For
                // red (255,0,0) it is 76, giving 179, so the text is white.
                if (255 - brightness < 105) {
                    textView.setTextColor(Color.BLACK);
                } else {
                    textView.setTextColor(Color.WHITE);
                }
                holder.colorList.addView(textView);
            }
        }
        // Chip row and divider disappear when the file belongs to no collection other than the
        // favourite one.
        if (holder.colorList.getChildCount() == 0) {
            holder.colorList.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.colorList.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (this.selectionMode) {
            holder.favorite.setVisibility(View.GONE);
        } else {
            holder.favorite.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each bind so it acts on the file of the current binding. By
        // the time onClick runs the checkbox has already toggled, so isChecked gives the new
        // state.
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (holder.favorite.isChecked()) {
                    CollectionProviderUtils.addToFavorite(CollectionCardAdapter.this.getContext(), file.getDatabaseId());
                } else {
                    CollectionProviderUtils.removeFromFavorite(CollectionCardAdapter.this.getContext(), file.getDatabaseId());
                }
            }
        });
        // The selection marker is set or cleared on every bind so a recycled row never keeps the
        // previous row's marker. The layout may lack the marker view, hence the null checks.
        if (this.items.contains(position)) {
            View selectionIcon = convertView.findViewById(R.id.card_list_item_selection);
            if (selectionIcon != null) {
                selectionIcon.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.obj_selection));
            }
        } else {
            View selectionIcon2 = convertView.findViewById(R.id.card_list_item_selection);
            if (selectionIcon2 != null) {
                selectionIcon2.setBackgroundDrawable(null);
            }
        }
        return convertView;
    }
}
