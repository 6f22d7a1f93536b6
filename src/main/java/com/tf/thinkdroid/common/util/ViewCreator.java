/*
 * Builds the vertical root layout for an activity or a dialog that owns an action-bar menu. The
 * public entry reads the menu provider's tag to find the owning activity and window. createView
 * then makes the layout, creates an ActionMenu, attaches it to the provider and inflates an
 * optional module layout into it. Failures at any step are printed and become a null return rather
 * than an exception.
 */
package com.tf.thinkdroid.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeChecker;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.common.widget.MenuProvider;
import com.tf.thinkdroid.common.widget.actionbar.ActionbarManager;

/**
 * A class create the view. DO NOT instantiate this class.
 */
public class ViewCreator {

    /**
     * Returns null if any step throws, so a caller never receives a half-built layout; the
     * TimeChecker checkpoints are recorded only when debug logging is on.
     */
    private static ViewGroup createView(ActionFrameWorkActivity activity, Window window, MenuProvider menuProvider, int moduleLayoutId, boolean fullScreen) {

        if (DebugLog.isDebugEnabled()) TimeChecker.addCheckpoint("INIT_OPEN", ViewCreator.class.getName() + ".createView-start");
        
        LinearLayout contentLayout = null;
        
        try {
            contentLayout = new LinearLayout(activity);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            
            ActionMenu actionMenu = ActionbarManager.create(activity, fullScreen);
            
            // attach actionbar to menuProvider
            menuProvider.attachMenu(actionMenu);  

            // Below API 11, the title bar is turned off on the given window (a feature request
            // must come before content is set) and the layout becomes the action menu's custom
            // view. On newer systems, the layout is only returned.
            if (Build.VERSION.SDK_INT < 11) {      
                window.requestFeature(Window.FEATURE_NO_TITLE);
                actionMenu.setCustomView(contentLayout);
            } 
            
            // -1 means no module layout; otherwise it is inflated with attach set to true, so its
            // root becomes a child of contentLayout.
            if (moduleLayoutId != -1) {
                if (DebugLog.isDebugEnabled()) TimeChecker.addCheckpoint("INIT_OPEN", ViewCreator.class.getName() + ".createView.module-start");
                activity.getLayoutInflater().inflate(moduleLayoutId, contentLayout, true);
            }          

        } catch (Exception e) {
            e.printStackTrace();
            contentLayout = null;
        }
        
        if (DebugLog.isDebugEnabled()) TimeChecker.addCheckpoint("INIT_OPEN", ViewCreator.class.getName() + ".createView-end");
        
        return contentLayout;
    }

    
    public static ViewGroup createContentView(MenuProvider menuProvider, int moduleLayoutId) {
        return createContentViewForTarget(menuProvider, moduleLayoutId, false);
    }

    /**
     * Creates the content view for the activity or dialog the menu provider belongs to.
     * @param moduleLayoutId layout to inflate into the content view, or -1 for none.
     * @param fullScreen not passed on; the view is always created with false.
     * @return the content layout, or null if it could not be created.
     */
    private static ViewGroup createContentViewForTarget(MenuProvider menuProvider, int moduleLayoutId, boolean fullScreen) {

        ViewGroup contentLayout = null;
        
        try {
            // The tag must be the owning ActionFrameWorkActivity or a Dialog; anything else, or a
            // null tag, ends in an exception that is caught below, giving null.
            Object target = menuProvider.getTag();
            
            Window window = null;
            ActionFrameWorkActivity activity = null;
            
            if (target instanceof ActionFrameWorkActivity) {
                activity = (ActionFrameWorkActivity) target;
                window = activity.getWindow();
                contentLayout = createView(activity, window, menuProvider, moduleLayoutId, false);
                
            } else if (target instanceof Dialog) {
                // A dialog takes its activity from its context but builds on the dialog's own
                // window.
                activity = getActivityFromDialog((Dialog) target);
                if (activity == null) {
                    throw new IllegalStateException("");
                }
                window = ((Dialog) target).getWindow();
                contentLayout = createView(activity, window, menuProvider, moduleLayoutId, false);
                
            } else {
                throw new IllegalStateException(""+target.getClass().getName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return contentLayout;
    }

    private static ActionFrameWorkActivity getActivityFromDialog(Dialog dialog) {
        ActionFrameWorkActivity activity = null;
        try {
            Context context = dialog.getContext();
            // Only one wrapper layer is removed; the resulting context must itself be the
            // activity, otherwise null is returned and the caller throws.
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            
            if (context instanceof ActionFrameWorkActivity) {
                activity = (ActionFrameWorkActivity) context;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }
}
