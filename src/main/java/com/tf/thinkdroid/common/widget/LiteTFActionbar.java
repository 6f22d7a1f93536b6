/*
 * Builds a horizontal action bar holding an icon, a single-line title and a right-aligned
 * container of icon buttons, over a background that is tiled horizontally when it is a bitmap.
 * addButton keeps each button in a map by id so that setEnabled can switch it on or off later,
 * while setIcon and setTitle update the first two views directly.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.widget.actionbar.ActionbarResources;
import com.tf.thinkdroid.common.widget.actionitem.ActionbarIconButton;

import java.util.HashMap;

/**
 * An action bar with an icon, a title and action buttons.
 */
public class LiteTFActionbar extends LinearLayout {
    private ActionFrameWorkActivity activity;

    private Drawable buttonBackground;

    /**
     * Keys are the Integer ids passed to addButton and values are the buttons. A repeated id
     * replaces the map entry, but the earlier button stays in actionContainer.
     */
    private HashMap buttonMap;
    
    private ImageView icon;
    
    private TextView titleView;
    
    private LinearLayout actionContainer;
    
    public LiteTFActionbar(ActionFrameWorkActivity activity)
    {
        super(activity);
        this.activity = activity;
        buttonBackground = activity.getResources().getDrawable(R.drawable.btn_hover);
        buttonMap = new HashMap();

        Context context = this.getContext();
        this.setGravity(Gravity.CENTER_VERTICAL);
        
        // Resources read by the ActionbarResources getters.
        ActionbarResources.resources = context.getResources();

        // Icon
        icon = new ImageView(this.getContext());
        // ActionbarResources.resources must be assigned before these getters run. The icon uses
        // getIconSize for both width and height, so it is square.
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(ActionbarResources.getIconSize(), ActionbarResources.getIconSize());
        imageParam.setMargins(ActionbarResources.getTitleImageLeftMargin(), 0, ActionbarResources.getTitleImageRightMargin(), 0);
        imageParam.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
        this.addView(icon, imageParam);

        // Title
        titleView = new TextView(this.getContext());
        titleView.setText(null);
        titleView.setSingleLine(true);
        titleView.setTextColor(ActionbarResources.getTitleTextColor());
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleView.setTextSize(ActionbarResources.getTitleTextSize());
        titleView.setTypeface(Typeface.create(Typeface.SANS_SERIF, ActionbarResources.getTitleTextStyle()));
        titleView.setGravity(ActionbarResources.getTitleTextAlign());
        this.addView(titleView);

        actionContainer = new LinearLayout(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        actionContainer.setLayoutParams(layoutParams);
        // MATCH_PARENT takes the width left after the icon and title, and RIGHT gravity packs the
        // buttons at the far end of that space.
        actionContainer.setGravity(Gravity.RIGHT);
        
        this.addView(actionContainer);
        
        // Apply background.
        Drawable bg = context.getResources().getDrawable(R.drawable.actionbar);
        // Only a BitmapDrawable can be tiled; the X tile mode repeats its image across the bar's
        // width, and any other drawable is set unchanged.
        if ( bg != null && bg instanceof BitmapDrawable) {
            BitmapDrawable bmp = (BitmapDrawable)bg;
              bmp.setTileModeX(Shader.TileMode.REPEAT);
              this.setBackgroundDrawable(bmp);
        } else {
            this.setBackgroundDrawable(bg);
        }
    }
    
    /**
     * Every button shares the one btn_hover background loaded in the constructor and is appended
     * to the container in call order.
     */
    public final void addButton(Integer id, Drawable normalIcon) {
      ActionbarIconButton button = new ActionbarIconButton(this.activity, id, normalIcon, buttonBackground);
      actionContainer.addView(button);
      buttonMap.put(id, button);
    }
    
    /**
     * Enables or disables the specified button.
     * 
     * @param id
     * @param show true: enable, false: disable.
     */
    public void setEnabled(int id, boolean show){
      // The int id is boxed to Integer, and Integer keys compare by value, so this finds the
      // button added with the same id; an unknown id does nothing.
      View item = (View) buttonMap.get(id);
      if(item != null){
        item.setEnabled(show);
      }
    }

    public void setIcon(Drawable i) {
      this.icon.setImageDrawable(i);
      return;
    }
    public void setTitle(String title) {
      this.titleView.setText(title);
      return;
    }
}
