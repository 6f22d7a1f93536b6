package com.tf.thinkdroid.write.viewer;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.write.WriteActivity;

/**
 * The selection handles of a root view: their geometry and where they were last drawn (view
 * pixels), which the touch handling hit-tests against.
 */
final class SelectionHandles {

    final AndroidRootView view;
    final TFScrollView scrollView;
    final Paint paint = new Paint();

    /** How far the selection line runs into the handle, and the handle art's size and tip offset. */
    final int lineExtension;
    final int handleWidth;
    final int handleOffset;

    boolean endVisible;
    int endX;
    int endY;
    int startX;
    int startY;
    int startBottom;

    SelectionHandles(AndroidRootView view) {
        this.view = view;
        WriteActivity activity = (WriteActivity) view.getContext();
        this.scrollView = activity.getScrollView();
        float density = activity.getResources().getDisplayMetrics().density;
        Bitmap handle = TextSelectionResources.getLeftHandleBitmap();
        this.handleWidth = handle != null ? handle.getWidth() : Math.round(22 * density);
        this.handleOffset = handleWidth / 4;
        this.lineExtension = Math.round(2 * density);
        paint.setFilterBitmap(true);
        // The theme's handle art is a white shape that its drawable tints, which its bitmap
        // leaves out: drawn as it is, it hid the lines under it. It takes the selection's
        // (translucent) colour, so it shows on the page and the text under it stays readable.
        paint.setColorFilter(new PorterDuffColorFilter(TextSelectionResources.getHandleColor(2), PorterDuff.Mode.SRC_IN));
    }
}
