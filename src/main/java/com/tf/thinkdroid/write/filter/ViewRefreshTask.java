/*
 * Rebuilds the root view on the UI thread after a load that had no formatter attached, and
 * prepares it for either a new file or an opened one. Both paths flip the activity's dirty flag,
 * install a blinking caret when dirty was false, and set resizing.
 */
package com.tf.thinkdroid.write.filter;

import com.tf.common.api.Element;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.action.ZoomAction;
import com.tf.thinkdroid.write.viewer.CaretBlinker;
import com.tf.write.model.WriteModel;

/**
 * Refresh view component by runnable
 */
final class ViewRefreshTask implements Runnable {
	final WriteLoaderFilter outer;
	final WriteActivity activity;
	final Element document;
	final boolean newFile;
	ViewRefreshTask(WriteLoaderFilter outer, 
			WriteActivity activity, Element document, boolean newFile) {
		this.outer = outer;
		this.activity = activity;
		this.document = document;
		this.newFile = newFile;
	}
	
	public final void run() {
		AndroidRootView v = (AndroidRootView) activity.createRootView((WriteModel) document);        	
        activity.reloadDocument();
        
    	// For a new file, layout is paused while the dictionary is collected and the caret changes
    	// are made, and resumed afterwards.
    	if(newFile) {
            v.getLayoutContext().pauseLayout();
            activity.collectDictionary((WriteModel) document);
            
            boolean currentState = activity.dirty ? false : true;
            if (currentState) {
            	CaretBlinker caret = new CaretBlinker(500, v);
            	v.setCaret(caret);
            	caret.restartBlink();
            } else {
                if (v.getCaret() != null) {
                    v.getCaret().stopBlink();
                    v.setCaret(null);
                    v.repaint();
                }
            }
            activity.dirty = currentState;
            activity.resizing = true;
            v.getLayoutContext().resumeLayout();
        } else {
        	ActionMenu widget = activity.getWidgetHolder();
        	widget.hide();
    		boolean currentState = activity.dirty ? false : true;
	        if(currentState) {
	        	CaretBlinker caret = new CaretBlinker(500, v);
	        	v.setCaret(caret);
	        	caret.restartBlink();
	        } else {
		        if(v.getCaret() != null) {
		        	v.getCaret().stopBlink();
		            v.setCaret(null);
		            v.repaint();
		        }
	        }
	        activity.dirty = currentState;
            activity.resizing = true;

    		// The page layout is created before the zoom is read. The zoom callback receives that
    		// zoom as both its old and new value. Goto controls are then updated and pending work
    		// cleared before onRelease.
    		activity.getRootView().createPageLayout();
    		float zoom = activity.getRootView().getZoom();
    		// zoom action
    		ZoomAction a = (ZoomAction) activity.getCallback(2131230876);
    		a.onZoomChanged(zoom, zoom, false);
    		activity.getViewUi().updateGotoControls();
            activity.getRootView().clearPending();
            activity.onRelease();
        }
	}
}
