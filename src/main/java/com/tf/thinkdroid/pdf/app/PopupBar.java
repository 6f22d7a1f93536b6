/*
 * Wraps a PopupBarView in a PopupWindow and places it next to a point on an anchor view.
 * showAtAnchor measures the view and puts it above the given top point if it fits, otherwise below
 * the bottom point. It then clamps the popup to the screen horizontally and passes the view its
 * arrow position before showing the window.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window showing a PopupBarView.
 */
public final class PopupBar extends PopupWindow {

    /** The popup view */
    private PopupBarView mPopupView;
    
    /** The anchor view */
    private View mAnchorView;
    
    
    /**
     * Constructor.
     * @param anchor The anchor view.
     * @param labelIds The ids of label.
     * @param values The values of label.
     * @param isFocusable The flag if focusable.
     * @param style The style value.
     * @param listener The listener.
     */
    PopupBar(final View anchor, final int[] labelIds, final String[] values, 
            final boolean isFocusable, final int style, final PageListener listener) {
        // The window uses the anchor's context, and showAtAnchor later casts the view's context to
        // Activity, so the anchor must belong to an Activity.
        super(anchor.getContext());

        mAnchorView = anchor;

        setAnimationStyle(android.R.style.Animation_Dialog);
        // No window background, so only the shape drawn by PopupBarView is visible.
        setBackgroundDrawable(null);
        setFocusable(isFocusable);
        // Outside touches are watched only for a focusable popup.
        setOutsideTouchable(isFocusable);
        setTouchable(true);
     
        mPopupView = new PopupBarView(this, anchor.getContext(), labelIds, values, style, listener);
        setContentView(mPopupView);
    }

    public final int getPadding() {
        return mPopupView != null ? mPopupView.padding : 0;
    }
    
    public final void showAtAnchor(final Point top, final Point bottom) {
        // UNSPECIFIED specs let the view report its own size; its onMeasure ignores the specs
        // anyway.
        mPopupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentWidth = mPopupView.getMeasuredWidth();
        int contentHeight = mPopupView.getMeasuredHeight();

        boolean anchorAbove;
        int x, y;

        int[] anchorPos = new int[2];
        mAnchorView.getLocationOnScreen(anchorPos);
        // Places the popup above the top point when its height fits above it. Example: top.y 100
        // and height 80 give y = anchor top + 20. With top.y 50 it goes below the bottom point
        // instead, with the arrow on top.
        if (top.y - contentHeight > 0) {
            anchorAbove = false;
            x = anchorPos[0] + top.x;
            y = anchorPos[1] + top.y - contentHeight;
        } else {
            anchorAbove = true;
            x = anchorPos[0] + bottom.x;
            y = anchorPos[1] + bottom.y;
        }

        // Centres the popup on the target x. Example: x 30 and width 200 give left -70, which is
        // clamped to 0. The right-edge clamp is applied only when left was not negative.
        int left = x - contentWidth / 2;
        if (left < 0) {
            left = 0;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mPopupView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (left + contentWidth > dm.widthPixels) {
                left = dm.widthPixels - contentWidth;
            }
        }
         
        // Turns x into an offset inside the popup. In the example above it stays 30, so the arrow
        // still points at the target after clamping.
        x -= left;

        // Must run before showAtLocation so that the first draw already uses the arrow side and
        // position.
        mPopupView.setAnchorPosition(anchorAbove, x);
        showAtLocation(mAnchorView, Gravity.NO_GRAVITY, left, y);
    }

}
