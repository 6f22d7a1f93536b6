/*
 * A horizontal row holding a single-line TextView title that can scroll as a marquee. The
 * constructor first loads color, size and icon size from PopupResources through setUISet, then
 * styles the title with them. Marquee scrolling is driven by the TextView's selected state:
 * setMarquee sets it, and each ACTION_DOWN on the title toggles it. The setters for text, color,
 * size and gravity all go to the title view.
 */
package com.tf.thinkdroid.common.widget.actionitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.widget.popup.PopupResources;

/**
 * This class is representing normal caption items of our popup view
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class CaptionItem extends LinearLayout implements View.OnTouchListener {
    protected TextView titleView;
    protected ImageView iconView;
    protected int iconSize;
    protected int iconPadding;
    /**
     * This default is overwritten by setUISet in the constructor before the title view reads it.
     */
    protected float textSize = 22;
    protected int textColor = Color.WHITE;
    /**
     * Mirrors the title's selected state, so onTouch can flip it.
     */
    private boolean marqueeEnabled;
    
    public CaptionItem(Context context) {
        this(context, null, null);
    }
    
    /**
     * Constructs a CaptionItem
     * 
     * @param context
     * @param icon
     * @param title
     */
    private CaptionItem(Context context, Drawable icon, String title) {
        super(context);
        // Five dp rounded to pixels; with DisplayConfig.scale at 320 this is 5 × 2 = 10.
        iconPadding = Math.round(TouchItem.dipToPx(5));

        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setGravity(Gravity.CENTER_VERTICAL);
        // Must run before the title view is styled, because textColor and textSize are read from
        // the fields it sets.
        setUISet();


        titleView = new TextView(context);
        titleView.setTextColor(textColor);
        titleView.setTextSize(textSize);
        titleView.setGravity(Gravity.LEFT);
        titleView.setOnTouchListener(this);
        // A marquee on a single-line TextView scrolls only while the view is selected, which
        // setMarquee and onTouch control.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setFocusable(true);
        titleView.setSingleLine();
        
        // The initial text shown until setText is called.
        titleView.setText("Caption");

        addView(titleView);
    }

    public void setCaptionWidth(int width) {
        titleView.setWidth(width);
    }
    
    /**
     * Sets a icon
     * 
     * @param icon
     */
    public void setIcon(Drawable icon) {
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * Sets a marquee
     * @param marquee
     */
    public void setMarquee(boolean marquee) {        
        titleView.setSelected(marquee);
        marqueeEnabled = marquee;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each ACTION_DOWN flips the marquee and consumes the event. Other actions return
            // false, so the TextView still handles them.
            marqueeEnabled = !marqueeEnabled;
            titleView.setSelected(marqueeEnabled);
            return true;
        }
        
        return false;
    }

    /**
     * Sets a title
     * @param title
     */
    public void setText(Spanned title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Sets a title
     * @param title
     */
    public void setText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Sets a title color
     * @param color
     */
    public void setTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
    
    /**
     * Sets a title size
     * @param size
     */
    public void setTextSize(int size) {
        if (titleView != null) {
            titleView.setTextSize(size);
        }
    }
    
    public void setTitleGravity(int gravity){
        // The codes -2222 and -3333 map to LEFT and RIGHT. Any other value, including real Gravity
        // constants, centers the title; for example, passing Gravity.LEFT gives CENTER.
        int newGravity = Gravity.CENTER;
        
        switch(gravity){
        case -2222:
            newGravity = Gravity.LEFT;
            break;
        case -3333:
            newGravity = Gravity.RIGHT;
            break;
        }
        
        if (titleView != null) {
            titleView.setGravity(newGravity);
        }
    }

    public void setUISet() {
        textColor = PopupResources.getEnableTextColor();
        textSize = PopupResources.getItemTextSize();
        iconSize = PopupResources.getMaxWidth();
    }
}
