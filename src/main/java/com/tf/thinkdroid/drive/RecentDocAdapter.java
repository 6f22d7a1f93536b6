/*
 * Binds the recent-document list: items holds CheckableListItems in display order, and getView
 * draws each one as a loading footer, a date header or a file row. File rows read the fragment's
 * shared state. twoLineMode sets the description layout, actionMode hides the favorite controls,
 * selectedItems sets the highlight, and pendingItems marks positions whose thumbnail came back
 * null. Thumbnails come from the memory cache or a ThumbnailTask. Each row's favorite checkbox
 * gets a FavoriteClickListener for its position, and its more button opens
 * MetaContentDetailActivity. Date headers are disabled through isEnabled.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MediaScanHelper;
import com.tf.thinkdroid.common.util.MimeTypes;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.task.ThumbnailCallback;
import com.tf.thinkdroid.drive.task.ThumbnailTask;
import com.tf.thinkdroid.drive.util.CacheManager;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileIcons;
import com.tf.thinkdroid.drive.util.ThumbnailCache;

import java.util.ArrayList;
import java.util.Date;

public class RecentDocAdapter extends BaseAdapter {
    protected Context context;
    final RecentDocListFragment fragment;
    /**
     * Raw list of CheckableListItem; an element's index is the row position used by getItemId,
     * selectedItems, pendingItems and FavoriteClickListener.
     */
    protected ArrayList items = new ArrayList();

    public RecentDocAdapter(RecentDocListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Casts without checking, so every element must be a CheckableListItem; an index outside 0 to
     * getCount()-1 throws IndexOutOfBoundsException.
     */
    public final com.tf.thinkdroid.drive.data.CheckableListItem getItemAt(int i) {
        return (com.tf.thinkdroid.drive.data.CheckableListItem) this.items.get(i);
    }

    public final void clearItems() {
        this.items.clear();
    }

    public final void addItem(com.tf.thinkdroid.drive.data.CheckableListItem checkableListItem) {
        this.items.add(checkableListItem);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Removes the first element that is equal by equals; every later row moves up one position.
     */
    public final void removeItem(com.tf.thinkdroid.drive.data.CheckableListItem checkableListItem) {
        this.items.remove(checkableListItem);
    }

    public final boolean containsItem(com.tf.thinkdroid.drive.data.CheckableListItem checkableListItem) {
        return this.items.contains(checkableListItem);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The id is just the position, so it changes when items are inserted or removed above a
        // row.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final com.tf.thinkdroid.drive.data.CheckableListItem item = getItemAt(i);
        View row;
        if (item instanceof LoadingFooterItem) {
            // A recycled view is reused for the footer only when it is a ProgressBar; any other
            // view is replaced by a newly inflated footer.
            if (view == null || !(view instanceof ProgressBar)) {
                row = LayoutInflater.from(this.context).inflate(R.layout.list_loading_footer, (ViewGroup) null);
            } else {
                row = view;
            }
        } else if (item instanceof DateHeaderItem) {
            // Headers are inflated on every call and never reuse the recycled view.
            row = LayoutInflater.from(this.context).inflate(R.layout.list_title_seperator, (ViewGroup) null);
            ((TextView) row.findViewById(R.id.list_title_seperator_title)).setText(((DateHeaderItem) item).title);
        } else {
            if (view != null && !(item instanceof DateHeaderItem) && !(item instanceof LoadingFooterItem)) {
                row = null;
            } else {
                row = view;
            }
            // A row inflated for the other view mode cannot be reused
            if (row != null && ((Boolean) row.getTag(R.id.listview_item_viewmode)).booleanValue() != this.fragment.twoLineMode) {
                row = null;
            }
            final RecentDocViewHolder viewHolder;
            if (row == null) {
                row = LayoutInflater.from(this.context).inflate(R.layout.cloud_list_item, (ViewGroup) null);
                viewHolder = new RecentDocViewHolder(this.fragment);
                viewHolder.favoriteCheckBox = (CheckBox) row.findViewById(R.id.cloud_list_item_favorite);
                viewHolder.favoriteContainer = row.findViewById(R.id.cloud_list_item_favorite_container);
                viewHolder.thumbnailStartMargin = row.findViewById(R.id.cloud_list_item_thumbnail_start_margin);
                viewHolder.thumbnail = (ImageView) row.findViewById(R.id.cloud_list_item_thumbnail);
                viewHolder.title = (TextView) row.findViewById(R.id.cloud_list_item_title);
                viewHolder.description = (TextView) row.findViewById(R.id.cloud_list_item_description);
                viewHolder.source = (ImageView) row.findViewById(R.id.cloud_list_item_source);
                viewHolder.moreButton = (ImageView) row.findViewById(R.id.cloud_list_item_more);
                // The holder, the view mode and the position are stored under separate tag keys;
                // the view-mode tag is what the reuse check above compares with twoLineMode.
                row.setTag(R.id.listview_item_viewholder, viewHolder);
                row.setTag(R.id.listview_item_viewmode, Boolean.valueOf(this.fragment.twoLineMode));
                row.setTag(R.id.listview_item_id, Integer.valueOf(i));
            } else {
                viewHolder = (RecentDocViewHolder) row.getTag(R.id.listview_item_viewholder);
            }
            // Updated on every bind, so thumbnail callbacks created for an earlier position can
            // tell that this holder now shows another row.
            viewHolder.position = i;
            TFOnlineFile file = (TFOnlineFile) item.file;
            // A row whose item has no file is returned without any file data bound.
            if (file != null) {
                // In action mode the favorite controls are hidden and the start margin is shown in
                // their place; otherwise the reverse.
                if (this.fragment.actionMode != null) {
                    viewHolder.favoriteCheckBox.setVisibility(View.GONE);
                    viewHolder.favoriteContainer.setVisibility(View.GONE);
                    viewHolder.thumbnailStartMargin.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.favoriteCheckBox.setVisibility(View.VISIBLE);
                    viewHolder.favoriteContainer.setVisibility(View.VISIBLE);
                    viewHolder.thumbnailStartMargin.setVisibility(View.GONE);
                }
                // The source icon is picked from the source name that DriveUtils derives from the
                // thumbnail URL.
                String sourceName = DriveUtils.getSourceName(file.getThumbnailUrl());
                viewHolder.source.setImageResource(FileIcons.getCloudIcon(sourceName));
                viewHolder.title.setText(file.name);
                String dateText = DriveUtils.formatDate(this.context, new Date(file.lastModified));
                String formatFileSize = Formatter.formatFileSize(this.context, file.size);
                // Google-sourced files that report size 0 get no size text.
                if (file.thumbnailUrl.startsWith("Google") && file.size == 0) {
                    formatFileSize = null;
                }
                if (this.fragment.twoLineMode) {
                    // Two-line mode puts the date on its own line, as in "12 KB", a line break,
                    // then the date; with no size, a leading line break still keeps the date on
                    // the second line.
                    viewHolder.description.setText(formatFileSize != null ? formatFileSize + "\n" + dateText : "\n" + dateText);
                } else {
                    // One-line mode joins them as "12 KB, " followed by the date, or shows the
                    // date alone when there is no size.
                    viewHolder.description.setText(formatFileSize != null ? formatFileSize + ", " + dateText : dateText);
                }
                // selectedItems holds Integer positions, so a highlight follows the position, not
                // the file.
                if (this.fragment.selectedItems.contains(Integer.valueOf(i))) {
                    row.setBackgroundColor(this.fragment.getResources().getColor(R.color.list_item_selected));
                } else {
                    row.setBackgroundColor(this.fragment.getResources().getColor(android.R.color.transparent));
                }
                // The type icon is set first so the row shows something while a thumbnail loads or
                // when none is requested.
                viewHolder.thumbnail.setImageDrawable(FileIcons.getFileIcon(this.context, file.name));
                // Positions in pendingItems had a thumbnail load return null, so they skip the
                // cache and loading and keep the type icon.
                if (!this.fragment.pendingItems.contains(Integer.valueOf(i))) {
                    // A cached time of 0 never triggers the deletion below; only a nonzero time
                    // that differs from the file's does.
                    long cachedTime = CacheManager.getInstance(this.context).getLastModified(file.onlineId);
                    long lastModified = file.getLastModified();
                    // Drop thumbnails made from an older version of the file
                    if (cachedTime != 0 && cachedTime != lastModified) {
                        ThumbnailCache.deleteThumbnails(this.context, file.onlineId);
                    }
                    // The memory cache is keyed by onlineId and is the same one
                    // SelectRecentDocAdapter reads.
                    Bitmap bitmap = (Bitmap) ThumbnailCache.getLargeCache().get(file.onlineId);
                    if (bitmap != null) {
                        DriveUtils.log(RecentDocListFragment.TAG, "find thumbnail from memory cache");
                        viewHolder.thumbnail.setImageBitmap(bitmap);
                    } else {
                        boolean isPhotoService = StorageRegistry.isPhotoService(((TFOnlineFile) item.file).thumbnailUrl);
                        String extension = FileUtils.getExtension(item.file.getName());
                        boolean supported = DriveUtils.isOfficeFile(extension);
                        boolean isImageMimeType = MediaScanHelper.isImageMimeType(MimeTypes.getMimeType(extension));
                        // A thumbnail is requested only for photo-service files, office files or
                        // image MIME types; any other file keeps its type icon.
                        if (isPhotoService || supported || isImageMimeType) {
                            DriveUtils.executeThumbnailTask(new ThumbnailTask(this.context, file, 128, 128, 128, new ThumbnailCallback() {
                                @Override // com.tf.thinkdroid.drive.task.ThumbnailCallback
                                public final void onThumbnailLoaded(Bitmap bitmap2) {
                                    // The bitmap is applied only if the holder still shows
                                    // position i, so a late result cannot land on a row bound
                                    // elsewhere.
                                    if (bitmap2 != null && i == viewHolder.position) {
                                        viewHolder.thumbnail.setImageBitmap(bitmap2);
                                    }
                                    // A null result adds i to pendingItems once, so later binds of
                                    // that position stop requesting the thumbnail.
                                    if (bitmap2 == null) {
                                        Integer valueOf = Integer.valueOf(i);
                                        if (!RecentDocAdapter.this.fragment.pendingItems.contains(valueOf)) {
                                            RecentDocAdapter.this.fragment.pendingItems.add(valueOf);
                                        }
                                    }
                                }
                            }), DriveConfig.thumbnailExecutor, viewGroup, new Void[]{null});
                        }
                    }
                } else {
                    viewHolder.thumbnail.setImageDrawable(FileIcons.getFileIcon(this.context, file.name));
                }
                viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View v) {
                        // The detail screen receives the file and the checkbox's favorite state as
                        // read at click time.
                        if (item.file != null) {
                            Intent intent = new Intent(RecentDocAdapter.this.context, MetaContentDetailActivity.class);
                            intent.putExtra("content", (TFOnlineFile) item.file);
                            intent.putExtra("favorite", viewHolder.favoriteCheckBox.isChecked());
                            RecentDocAdapter.this.context.startActivity(intent);
                        }
                    }
                });
                // -1 means the file has no entry in the collection database, so it is shown as not
                // favorite. setChecked here does not reach FavoriteClickListener, which listens
                // for clicks, not for check changes.
                int findFileDBId = CollectionProviderUtils.findFileDBId(this.context, (TFOnlineFile) item.file);
                if (findFileDBId != -1) {
                    boolean existInFavoriteCollection = CollectionProviderUtils.existInFavoriteCollection(this.context, findFileDBId);
                    viewHolder.favoriteCheckBox.setChecked(existInFavoriteCollection);
                } else {
                    viewHolder.favoriteCheckBox.setChecked(false);
                }
                viewHolder.favoriteContainer.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View v) {
                        // performClick toggles the checkbox and then runs its
                        // FavoriteClickListener, so tapping the larger container acts like tapping
                        // the box.
                        viewHolder.favoriteCheckBox.performClick();
                    }
                });
                // A new listener is created on each bind so it carries the current position i.
                viewHolder.favoriteCheckBox.setOnClickListener(new FavoriteClickListener(RecentDocAdapter.this.fragment, RecentDocAdapter.this.context, i));
            }
        }
        return row;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter, android.widget.ListAdapter
    public boolean isEnabled(int i) {
        return !(getItemAt(i) instanceof DateHeaderItem);
    }
}
