/*
 * Follows a Write document load and drives the activity at each phase. Before loading, it
 * schedules a UI refresh and attaches the model. After loading, it notifies the monitor and then
 * either releases the activity or posts a view rebuild. The choice depends on the loader's
 * asyncLoaded flag, which importBinary sets when a formatter was attached during import.
 */
package com.tf.thinkdroid.write.filter;

import com.tf.common.api.DocumentSource;
import com.tf.common.api.Element;
import com.tf.common.framework.documentloader.DocumentLoadListener;
import com.tf.common.framework.documentloader.ImportResult;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.write.model.WriteModel;

/**
 * Write document loading listener callback
 */
final class LoadCallback implements DocumentLoadListener {
    final WriteLoaderFilter outer;
    DocumentSource context;
	final WriteActivity activity;
	
	LoadCallback(WriteLoaderFilter outer) {
		this.outer = outer;
        this.context = outer.context;
        this.activity = (WriteActivity) context;
	}

	@Override
	public final void beforeLoad(Element document) {
		activity.getHandler().post(new LoadRefreshTask(this));
		
		activity.setDocument((WriteModel) document);
	}

	@Override
	public final void afterBinaryLoad(Element document) {
	}

	@Override
	public final void afterLoad(Element document, ImportResult result) {
    	activity.getMonitor().onBeforeImport(document);
        activity.getMonitor().onModelLoadCompleted(document);
    	
    	// A failed load stops after the monitor calls, so no view is built.
    	if(!result.success)
    		return;
    	if(outer.asyncLoaded) {
    		// the formatter followed the import; with the model complete the actions are set up
    		activity.onRelease();
    		return;
    	}
    	
		WriteActivity ctx = (WriteActivity) outer.context;
        boolean isNewFile = ctx.getIntent().getBooleanExtra("newfile", false);
        
		ctx.getHandler().post(
				new ViewRefreshTask(outer, ctx, document, isNewFile));
	}
}
