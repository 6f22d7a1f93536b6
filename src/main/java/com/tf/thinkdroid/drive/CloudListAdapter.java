/*
 * Binds cloud list entries to rows whose look depends on the entry kind and on whether the
 * fragment is in action mode. getView reuses a CloudListItemHolder kept in the row's tag, sets the
 * text and visibility, and highlights selected positions. For file entries it then drops stale
 * thumbnails, shows a cached bitmap or queues a ThumbnailTask on the thumbnail executor. It reads
 * the fragment's actionMode, selectedPositions and serviceInfo, and wires the favorite checkbox
 * and the more button to collection lookups and the details activity.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MimeTypes;
import com.tf.thinkdroid.common.util.MediaScanHelper;
import com.tf.thinkdroid.common.util.OfficeFormats;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.data.SimpleListItem;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.task.ThumbnailCallback;
import com.tf.thinkdroid.drive.task.ThumbnailTask;
import com.tf.thinkdroid.drive.util.CacheManager;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ThumbnailCache;

final class CloudListAdapter extends ArrayAdapter<ListItem> {

    /**
     * Source of the action-mode, selection and service state that is read on every bind.
     */
    final CloudDocListFragment fragment;

    public CloudListAdapter(CloudDocListFragment fragment, Context context) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0);
        this.fragment = fragment;
    }

    public final View getView(final int position, View view, ViewGroup parent) {
        final ListItem listItem = getItem(position);
        final CloudListItemHolder holder;
        // A new row looks up each child view once and stores the holder in its tag; recycled rows
        // read the holder back.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.cloud_list_item, null);
            holder = new CloudListItemHolder((byte) 0);
            holder.favoriteBox = ((CheckBox) view.findViewById(R.id.cloud_list_item_favorite));
            holder.container = view.findViewById(R.id.cloud_list_item_favorite_container);
            holder.thumbnailMargin = view.findViewById(R.id.cloud_list_item_thumbnail_start_margin);
            holder.thumbnail = ((ImageView) view.findViewById(R.id.cloud_list_item_thumbnail));
            holder.title = ((TextView) view.findViewById(R.id.cloud_list_item_title));
            holder.description = ((TextView) view.findViewById(R.id.cloud_list_item_description));
            holder.divider = view.findViewById(R.id.cloud_list_item_divider_vertical);
            holder.moreButton = ((ImageView) view.findViewById(R.id.cloud_list_item_more));

            view.setTag(holder);
        } else {
            holder = (CloudListItemHolder) view.getTag();
        }
        // Updated on every bind so that asynchronous callbacks can tell whether the row still
        // shows this position.
        holder.position = position;

        if (listItem.icon != null) {
            holder.thumbnail.setImageDrawable(listItem.icon);
        }
        // Simple entries and directories get the same layout, with no divider and no more button.
        // In action mode the favorite box and its container are GONE and the start margin is
        // shown. Otherwise they are INVISIBLE, which keeps their space, and the margin is GONE.
        if ((listItem instanceof SimpleListItem)) {
            holder.title.setText(listItem.title);
            if ((holder.description != null) && (listItem.subtitle != null)) {
                holder.description.setText(listItem.subtitle);
            }
            holder.divider.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
            if (fragment.actionMode != null) {
                holder.favoriteBox.setVisibility(View.GONE);
                holder.container.setVisibility(View.GONE);
                holder.thumbnailMargin.setVisibility(View.VISIBLE);
            } else {
                holder.favoriteBox.setVisibility(View.INVISIBLE);
                holder.container.setVisibility(View.INVISIBLE);
                holder.thumbnailMargin.setVisibility(View.GONE);
            }
        } else {
            holder.title.setText(listItem.file.getName());
            if ((holder.description != null) && (listItem.subtitle != null)) {
                holder.description.setText(listItem.subtitle);
            }
            if (listItem.file.isDirectory()) {
                holder.divider.setVisibility(View.GONE);
                holder.moreButton.setVisibility(View.GONE);
                if (fragment.actionMode != null) {
                    holder.favoriteBox.setVisibility(View.GONE);
                    holder.container.setVisibility(View.GONE);
                    holder.thumbnailMargin.setVisibility(View.VISIBLE);
                } else {
                    holder.favoriteBox.setVisibility(View.INVISIBLE);
                    holder.container.setVisibility(View.INVISIBLE);
                    holder.thumbnailMargin.setVisibility(View.GONE);
                }
            } else {
                // Only plain files show the favorite box, and only outside action mode.
                holder.divider.setVisibility(View.VISIBLE);
                holder.moreButton.setVisibility(View.VISIBLE);
                if (fragment.actionMode != null) {
                    holder.favoriteBox.setVisibility(View.GONE);
                    holder.container.setVisibility(View.GONE);
                    holder.thumbnailMargin.setVisibility(View.VISIBLE);
                } else {
                    holder.favoriteBox.setVisibility(View.VISIBLE);
                    holder.container.setVisibility(View.VISIBLE);
                    holder.thumbnailMargin.setVisibility(View.GONE);
                }
            }
        }
        // Selected rows get the highlight color. All other rows are set to a fixed platform color,
        // so a recycled row loses any old highlight.
        if (fragment.selectedPositions.contains(Integer.valueOf(position))) {
            view.setBackgroundColor(fragment.getResources().getColor(R.color.list_item_selected));
        } else {
            view.setBackgroundColor(fragment.getResources().getColor(17170445));
        }
        if (!(listItem instanceof SimpleListItem)) {
            // Drop cached thumbnails when the file changed since the last sync
            Object key = listItem.file.getId();
            CacheManager cacheManager = CacheManager.getInstance(super.getContext());
            long synced = cacheManager.getLastModified((String) key);
            long lastModified = listItem.file.getLastModified();
            // A stored time of 0 means there is no record, so nothing is deleted. For example, a
            // stored time of 1000 against a file time of 2000 deletes the file's thumbnails, while
            // 2000 against 2000 keeps them.
            if (synced != 0L)
                if (synced != lastModified)
                    ThumbnailCache.deleteThumbnails(super.getContext(), (String) key);
            // The large cache is keyed by the same file id used for the sync check above.
            Bitmap bitmap = (Bitmap) ThumbnailCache.getLargeCache().get(listItem.file.getId());

            if (bitmap != null) {
                holder.thumbnail.setImageBitmap(bitmap);
            } else {
                boolean isPhoto = StorageRegistry.isPhotoService(((TFOnlineFile) listItem.file).thumbnailUrl);
                String ext = FileUtils.getExtension(listItem.file.getName());
                boolean isOffice = OfficeFormats.isOfficeDocument(ext);
                String extType = MimeTypes.getMimeType(ext);
                boolean isImage = MediaScanHelper.isImageMimeType(extType);
                // Thumbnails are requested only for photo-service URLs, office documents or image
                // MIME types; other files keep the entry's icon.
                if ((isPhoto) || (isOffice) || (isImage)) {
                    // The task is given 128 for each of its three size arguments and runs on
                    // DriveConfig.thumbnailExecutor, with the list view passed along.
                    DriveUtils.executeThumbnailTask(new ThumbnailTask(getContext(), (TFOnlineFile) listItem.file, 128, 128, 128, new ThumbnailCallback() {
                        public final void onThumbnailLoaded(Bitmap bitmap) {
                            // Ignore results for a recycled row
                            if ((bitmap != null) && (position == holder.position))
                                holder.thumbnail.setImageBitmap(bitmap);
                        }
                    }), DriveConfig.thumbnailExecutor, parent, new Void[]{null});
                }
            }
        }
        // The favorite state is read from the collection database only when the box is shown. A
        // file with no database id (-1) is shown unchecked.
        if (holder.favoriteBox.getVisibility() == View.VISIBLE) {
            int id = CollectionProviderUtils.findFileDBId(getContext(), (TFOnlineFile) listItem.file);
            if (id != -1) {
                boolean isFavorite = CollectionProviderUtils.existInFavoriteCollection(getContext(), id);
                holder.favoriteBox.setChecked(isFavorite);
            } else {
                holder.favoriteBox.setChecked(false);
            }
            // Listeners are set on every bind because a recycled row must act for its new
            // position. A tap on the container is forwarded as a click on the box.
            holder.container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    holder.favoriteBox.performClick();
                }
            });
            holder.favoriteBox.setOnClickListener(new FavoriteClickListener2(fragment, getContext(), position));
        }
        // Set on every row, even where the button is hidden. A tap overwrites the file's thumbnail
        // URL with storage.title and storage.query joined by ":", then opens details with the
        // file's favorite state.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MetaContentDetailActivity.class);
                TFOnlineFile file = (TFOnlineFile) listItem.file;
                boolean favorite = holder.favoriteBox.isChecked();
                // When the box is hidden, its checked state was not refreshed in this bind, so the
                // favorite flag is queried from the database again, with -1 meaning not a
                // favorite.
                if (holder.favoriteBox.getVisibility() != View.VISIBLE) {
                    int id = CollectionProviderUtils.findFileDBId(getContext(), file);
                    favorite = (id != -1) && CollectionProviderUtils.existInFavoriteCollection(getContext(), id);
                }
                file.setThumbnailUrl(fragment.serviceInfo.name + ":" + fragment.serviceInfo.kind);
                intent.putExtra("content", file);
                intent.putExtra("favorite", favorite);
                getContext().startActivity(intent);
            }
        });
        return (view);
    }
}
