/*
 * Wraps one image in a centred LinearLayout to act as an icon-only find bar button, and shows the
 * disabled state by dimming the image.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class FinderIconButton extends LinearLayout {
    final FinderView finderView;
    
    private ImageView iconView;
    
    /**
     * 아이콘만 가지는 버튼으로 사용되는 뷰. 
     * 
     * <p>각 버튼에 대해 enable/disable상태를 제공한다.
     * @param context - 문맥.
     * @param imgId - 아이콘 이미지.
     */
    FinderIconButton(final FinderView finderView, final Context context, final int imgId) {
        super(context);
        
        this.finderView = finderView;
        
        this.setGravity(Gravity.CENTER);
        this.iconView = new ImageView(context);
        this.iconView.setImageResource(imgId);
        this.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        this.addView(this.iconView);
    }
    
    @Override
    public final void setEnabled(final boolean enabled) {
        // Until iconView has been assigned in the constructor, calls are ignored entirely,
        // including super.setEnabled.
        if (this.iconView != null) {
            super.setEnabled(enabled);
            
            if (enabled) {
                // Full opacity when enabled, 45% when disabled.
                this.iconView.setAlpha(1.0f);
            } else {
                this.iconView.setAlpha(0.45f);
            }
        }
    }
}
