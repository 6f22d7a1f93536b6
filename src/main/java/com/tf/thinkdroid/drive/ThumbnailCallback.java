/*
 * Receives a finished thumbnail for one card row. If the row's holder still shows the same
 * position, it records the result on the item and puts the bitmap into the image view. The holder
 * is held through a WeakReference, so a pending load does not keep a discarded row reachable.
 */
package com.tf.thinkdroid.drive;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class ThumbnailCallback implements com.tf.thinkdroid.drive.task.ThumbnailCallback {
    final CollectionCardAdapter adapter;
    private CollectionFileItem item;
    private int position;
    private final WeakReference viewHolderRef;

    public ThumbnailCallback(CollectionCardAdapter adapter, int position, CollectionFileItem item, ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.viewHolderRef = new WeakReference(holder);
    }

    @Override
    public final void onThumbnailLoaded(Bitmap bitmap) {
        if (this.viewHolderRef != null) {
            ViewHolder holder = (ViewHolder) this.viewHolderRef.get();
            if (holder != null) {
                // The holder may have been recycled for another position meanwhile
                if (holder.position == this.position) {
                    // If the position no longer matches, the item stays unmarked, so a later bind
                    // of that item requests the thumbnail again.
                    this.item.thumbnailLoaded = true;
                    if (bitmap != null) {
                        this.item.thumbWidth = bitmap.getWidth();
                        this.item.thumbHeight = bitmap.getHeight();
                        holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        holder.thumbnail.setImageBitmap(bitmap);
                    } else {
                        // A null bitmap is stored as a 0 by 0 size, which makes later binds skip
                        // the request.
                        this.item.thumbWidth = 0;
                        this.item.thumbHeight = 0;
                    }
                }
                // The spinner is hidden and the image shown whenever the holder still exists,
                // including when the position check failed.
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
            }
        }
    }
}
