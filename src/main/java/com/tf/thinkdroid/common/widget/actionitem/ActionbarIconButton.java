/*
 * An image-only button sized to the popup action bar icon dimensions. A click looks up the
 * activity's Action using this view's id and runs it if one exists. While enabled, touches swap
 * the background to the pressed drawable on ACTION_DOWN and clear it on release, cancel or
 * outside, then let ImageView handle the event. Disabling applies a shared light-gray multiply
 * filter and alpha 128, and enabling removes both.
 */
package com.tf.thinkdroid.common.widget.actionitem;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.widget.popup.PopupResources;

/**
 * ActionbarIconButton is showing only one icon and it can be clicked but can't have a text
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ActionbarIconButton extends ImageView implements View.OnClickListener {

    private ActionFrameWorkActivity activity;
    private Drawable pressedDrawable;
    /**
     * One filter is shared by every instance; multiplying by light gray dims the icon.
     */
    private static final ColorFilter disabledFilter = new PorterDuffColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
    
    public ActionbarIconButton(ActionFrameWorkActivity activity, Integer id,
            Drawable icon, Drawable pressedDrawable) {
        super(activity);
        this.activity = activity;
        this.pressedDrawable = pressedDrawable;
        
        // PopupResources must already have its resources set, since both sizes are read from it.
        final int iconWidth = (int) PopupResources.getActionbarItemIconWidth();
        final int iconHeight = (int) PopupResources.getActionbarItemIconHeight();
        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        setLayoutParams(lp);
        // id is unboxed here, so it must not be null. It is also the key used for the activity
        // callback in onClick.
        setId(id);
        setImageDrawable(icon); 
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Action action = activity.getCallback(getId());
        // If no action is registered for this id, the click does nothing.
        if (action != null) {
            action.onClick(v);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean rst = false;
        // While disabled the background is left unchanged and false is returned, so the event is
        // not consumed.
        if (isEnabled()) {
            switch (event.getAction()) {
            // changed background of view
            case MotionEvent.ACTION_DOWN:
                setBackgroundDrawable(pressedDrawable);
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(null);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                setBackgroundDrawable(null);
                break;
            }

            // ImageView's own handling detects the click that ends in onClick.
            rst = super.onTouchEvent(event);
        }
        return rst;
    }
    
    /**
     * Enables or disables this view.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Alpha 128 is half opacity; enabling restores full alpha and removes the gray filter.
        if (enabled) {
            clearColorFilter();
            setAlpha(255);
        } else {
            setColorFilter(disabledFilter);
            setAlpha(128);
        }
    }
}
