/*
 * Builds a new root view for the document on the UI thread, resets the caret and the widget
 * holder, then gives the view's event sink to the importer as its formatting listener. The latch
 * is counted down last, so a loader thread waiting on it resumes only after the importer has its
 * listener.
 */
package com.tf.thinkdroid.write.filter;

import com.tf.common.api.Element;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.CaretBlinker;
import com.tf.thinkdroid.write.viewer.formatting.FormatProgressListener;
import com.tf.write.filter.ListenerAware;
import com.tf.write.model.WriteModel;

import java.util.concurrent.CountDownLatch;

/**
 * Format refresh task
 */
final class FormatRefreshTask implements Runnable {
    final WriteLoaderFilter outer;
    final WriteActivity activity;
    final Element document;
    final ListenerAware filter;
    final CountDownLatch latch;
    FormatRefreshTask(WriteLoaderFilter outer, WriteActivity activity, 
    		Element document, ListenerAware importer, CountDownLatch latch) {
        this.outer = outer;
        this.activity = activity;
        this.document = document;
        this.filter = importer;
        this.latch = latch;
    }
    
    public final void run() {
        AndroidRootView v = (AndroidRootView) activity.createRootView((WriteModel) document);
        activity.reloadDocument();
        
        ActionMenu widget = activity.getWidgetHolder();
        if(widget != null) {
            widget.hide();
        }
        
        // currentState is the inverse of dirty. When dirty is false, a caret blinking at 500 ms is
        // installed; otherwise any existing caret is stopped, removed and the view repainted.
        // dirty is then set to the new value.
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

        FormatProgressListener fpl = (FormatProgressListener) activity.getRootView().getEventSink();
        filter.setListener(fpl);
        latch.countDown();
    }
}
