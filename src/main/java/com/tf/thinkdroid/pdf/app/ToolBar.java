/*
 * Toolbar holding zoom controls that is inflated into itself and starts hidden. show fades it in
 * or out over 500 ms, and a fade-out ends by setting it GONE. Calling show(true) while it is
 * already shown cancels any running fade and re-posts message 1 to hideHandler after 3000 ms.
 * show(false) on a hidden bar returns at once.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

public class ToolBar extends RelativeLayout {
    public ZoomControls zoomControls;
    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(-1, this, true);
        
        zoomControls = (ZoomControls)this.findViewById(-1);
    
        setVisibility(View.GONE);
    }
    
    /**
     * Although declared after the constructor, this is initialized before the constructor body
     * runs, because Java runs field initializers right after super().
     */
    ToolBarHandler hideHandler = new ToolBarHandler(this);

    public void show(final boolean isShow){
        if(isShow){
            hideHandler.removeMessages(1);
            if(this.isShown()){
                this.clearAnimation();
                hideHandler.sendEmptyMessageDelayed(1, 3000);
                return;
            }
        }
        else{
            if(!this.isShown()){
                return;
            }
        }
        
        float startAlpha = 0.0f;
        float endAlpha   = 1.0f;
        if(isShow) {
            startAlpha = 0.0f; 
            endAlpha   = 1.0f;
        } else {
            startAlpha = 1.0f; 
            endAlpha   = 0.0f;
        }
        AlphaAnimation alpha = new AlphaAnimation(startAlpha, endAlpha);
        alpha.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                if(!isShow){
                    ToolBar.this.setVisibility(View.GONE);
                }
            }
            public void onAnimationRepeat(Animation animation) {
            }
        });
        
        
        // Made visible even when hiding, so the fade-out is drawn; the listener sets GONE when it
        // ends.
        this.setVisibility(View.VISIBLE);
        
        alpha.setDuration(500);
        alpha.startNow();
        this.startAnimation(alpha);
    }
}
