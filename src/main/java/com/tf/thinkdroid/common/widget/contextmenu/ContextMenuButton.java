/*
 * A single text item of a context menu. It styles its label for screen density and platform level,
 * and when tapped it runs its click mode and then closes the menu through its container. setUISet
 * supplies the colors and text size that applyText then applies to the label.
 */
package com.tf.thinkdroid.common.widget.contextmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.widget.actionitem.TouchTextButton;

/**
 * 컨텍스트 메뉴의 아이템 뷰.
 */
final class ContextMenuButton extends TouchTextButton {
    /**
     * Owner that is dismissed after every click. Mode 2 reads its anchor values.
     */
    final ContextMenuContainer container;
    
    private final int defaultWidth;
    private final int defaultHeight;

    /** 일반 액션아이템 클릭 모드 */
    private final int modeTop;    
    /** 위치를 계산하는 클릭 모드 */
    private final int modeBottom; 
    private ContextMenuClickHandler clickHandler;
    
    /** default click mode is <a>modeTop</a> */
    private int clickMode; 
    
    public ContextMenuButton(ContextMenuContainer container, Context context, int id, int iconID, String itemName, Drawable icon, Integer groupId) {
        
        super(context, id, iconID, itemName, null, null);
        this.container = container;
        this.defaultWidth = 100;
        this.defaultHeight = 100;
        this.modeTop = 1;
        this.modeBottom = 2;
        this.clickHandler = null;
        // Starts in mode 1, so clicks go to the inherited handler.
        this.clickMode = modeTop; 
        setPadding(0, 0, 0, 0);
    }

    /**
     * 텍스트를 설정한다. 
     * @param text
     */
    @Override
    protected final void applyText(String text) {
        int textPadding;
        DisplayMetrics disp = getContext().getResources().getDisplayMetrics();  
        
        // Above high density (240 dpi), for example at 320 dpi, the side padding is 12 pixels;
        // otherwise it is 6.
        if(disp.densityDpi > DisplayMetrics.DENSITY_HIGH)
            textPadding = 12;
        else
            textPadding = 6;
        
        textView.setPadding(  textPadding, 
                              (int)(ContextMenuDimens.getDimension(getContext(), R.dimen.item_vertical_padding)), 
                              textPadding, 
                              (int)(ContextMenuDimens.getDimension(getContext(), R.dimen.item_vertical_padding)));
        textView.setSingleLine(true);
        textView.setText(text);
        // Height comes from a fixed dimension while width wraps the text, bounded below by the
        // minimum width set last.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.tficoncontextmenu_text_height)));
        textView.setTextColor(this.textColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(textSize);
        textView.setMinimumWidth((int)(ContextMenuDimens.getDimension(getContext(), R.dimen.contextmenubutton_minimum_width)));
    }

    /**
     * 컨텍스트 메뉴에서 항목 선택시.
     */
    @Override
    public final void onClick(View view) {
        // Mode 1 delegates to the inherited click and mode 2 computes a screen location. Every
        // mode, including unknown ones, ends by dismissing the container.
        switch(clickMode) {
        // 일반적인 액션아이템 클릭.
        case 1:
            super.onClick(view);
            break;

        case 2:
            // Starts at 100 by 100. The container's anchor replaces it only when both coordinates
            // are set; otherwise the parent view's screen position replaces it when the parent is
            // a View.
            int [] location = {defaultWidth, defaultHeight};
            if(container.anchorX != null && container.anchorY != null) {
                location[0] = container.anchorX;
                location[1] = container.anchorY;
            }
            else {
                ViewParent p = view.getParent();
                if (p != null && p instanceof View) {
                    ((View) p).getLocationOnScreen(location);
                }                
            }

            ContextMenuClickHandler handler = clickHandler;
            break;

        default:
            break;
        }

        // Runs after every mode, so the menu closes on each item click.
        container.dismiss();
    }

    @Override
    public final void setUISet() {
        textColor = Color.WHITE;
        disabledTextColor = Color.DKGRAY;

        // Honeycomb and later releases get text size 15, earlier ones 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            textSize = 15;
        } else {
            textSize = 13;
        }
    }
}
