/*
 * Fades out and hides a view found by id in the activity; ActionbarHelper.show uses it for the bar
 * view, and ActionbarHelper.clear reads its activity.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;

import java.util.HashMap;

/**
 * A class to handle the visibility of the action bar 
 * and animation
 */
public final class ActionbarViewAnimator {
    final /*non-static*/ ActionbarHelper actionbarHost;
    ActionFrameWorkActivity activity;
    HashMap viewMap;
    
    public ActionbarViewAnimator(ActionbarHelper argHost, ActionFrameWorkActivity argActivity) {
        this.actionbarHost = argHost;
        this.viewMap = new HashMap(2);
        this.activity = argActivity;
    }     
    
    /**
     * Returns early when no view has the id or the view is already GONE, so a hidden view is not
     * animated again.
     */
    final void hideView(int argId) {
        View actionbarView = activity.findViewById(argId);
        if (actionbarView == null || actionbarView.getVisibility() == View.GONE) {
            return;
        }
        Animation anim = AnimationUtils.
                loadAnimation(activity, android.R.anim.fade_out);
        actionbarView.startAnimation(anim);
        actionbarView.setVisibility(View.GONE);
    }
}
