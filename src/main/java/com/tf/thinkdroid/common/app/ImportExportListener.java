/*
 * Default bridge from import and export events to the activity UI. The context must be a
 * TFActivity, since every handler casts it. For a save, onBeforeExport takes the wake lock and
 * posts ExportProgressTask to the activity's handler. onExported, or onExportError, then posts
 * ExportCompleteTask or ExportFailedTask and releases the lock. The posted tasks share
 * progressDialog through this object. When debug logging is enabled, each hook records a timing
 * checkpoint under "INIT_OPEN".
 */
package com.tf.thinkdroid.common.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeChecker;
import com.tf.common.api.Element;
import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.MediaScanHelper;

public class ImportExportListener implements ImportExportCallback {
    Context context;
    /**
     * Shared with the posted export tasks, which create it, dismiss it, and set it back to
     * null.
     */
    ProgressDialog progressDialog;
    /**
     * Created once per listener. It is acquired before an export and released on import error,
     * export completion or export error.
     */
    private PowerManager.WakeLock wakeLock;

    public ImportExportListener(Context context) {
        this.context = context;
        wakeLock = AndroidUtils.newDocumentWakeLock(context);
    }

    @Override
	public final void onPreviewShown() {
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN",
            	ImportExportListener.class.getName() + ".onPreviewShown");
        }
    }

    @Override
	public void onBeforeImport(Element document) {
    		Log.d("DIEListener", "onBeforeImport-start");
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN",
            	ImportExportListener.class.getName() + ".onBeforeImport-start");
        }

        TFActivity activity = (TFActivity) context;
        activity.runOnUiThread(new MotionProviderTask(this, activity));
        activity.rescheduleIdleTimers();

        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN",
            	ImportExportListener.class.getName() + ".onBeforeImport-end");
        }
    		Log.d("DIEListener", "onBeforeImport-end");
    }

    @Override
    public void onImportError(Element document, String filePath, int importFilter, Throwable t) {
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN",
            	ImportExportListener.class.getName() + ".onImportError");
        }
        AndroidUtils.releaseWakeLock(wakeLock);
    }

    @Override
    public final void onBeforeExport(Element document, String exportPath, String displayName, boolean openAfterSave) {
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN", ImportExportListener.class.getName() + ".onBeforeExport");
        }

        TFActivity activity = (TFActivity) context;
        AndroidUtils.acquireWakeLock(wakeLock);

        activity.getHandler().post(new ExportProgressTask(this, document, activity, exportPath, openAfterSave, displayName));
    }

    @Override
	public final void onExported(DocumentContext documentContext,
        String exportPath, String displayName, int filter, boolean openAfterSave, boolean sameFile) {
        Log.d("DIEListener", "start onExported");
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN",
            	ImportExportListener.class.getName() + ".onExported-start");
        }
        documentContext.getFilePath();

        // Chooses how the saved file reaches the media index: renameMedia with the same old and
        // new path when opening after save, or when a different file was written with filter 11;
        // otherwise a plain scanPath.
        if(openAfterSave) {
            MediaScanHelper.renameMedia(context, exportPath, exportPath);
        } else {
            if(!sameFile && filter == 11) {
                MediaScanHelper.renameMedia(context, exportPath, exportPath);
            } else {
                MediaScanHelper.scanPath(context, exportPath);
            }
        }

        TFActivity activity = (TFActivity)context;
        // Posted before the lock is released; the task dismisses the dialog created by
        // ExportProgressTask.
        activity.getHandler().post(new ExportCompleteTask(this, documentContext, exportPath, displayName, activity));
        AndroidUtils.releaseWakeLock(wakeLock);
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN", ImportExportListener.class.getName() + ".onExported-end");
        }
        Log.d("DIEListener", "end onExported");
    }

    @Override
    public final void onExportError() {
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN",
            		ImportExportListener.class.getName() + ".onExportError");
        }
        ((TFActivity)context).getHandler().post(new ExportFailedTask(this));
        AndroidUtils.releaseWakeLock(wakeLock);
    }

    @Override
    public void onFirstShown(Element document) {
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN",
            		ImportExportListener.class.getName() + ".onFirstShown");
        }
    }

    @Override
    public void onModelLoadCompleted(Element document) {
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN",
            		ImportExportListener.class.getName() + ".onModelLoadCompleted");
            Log.d("DefaultImportExportListener",
            		"onModelLoadCompleted");
        } 
        
        TFActivity activity = (TFActivity) context;
		View content = activity.findViewById(android.R.id.content);
		if (content != null) {
			content.setTag("onModelLoadCompleted");
		}
    }

}
