/*
 * Connects document import events to the formatter and the progress dialog of an Android view. On
 * the first imported element it gives the document to the activity, creates the flow layout and
 * loads border values from the enclosing section. Every fortieth element directly under a section
 * triggers a memory check: it throws OutOfMemoryError when memory is low and otherwise calls
 * release on the formatter to format more. A progress report for page 1 dismisses the dialog and
 * unregisters the listener, and at the document's end the formatter is finished and the activity
 * refreshed.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import android.app.ProgressDialog;

import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.write.memory.MemoryManager;
import com.tf.write.model.ModelNode;
import com.tf.write.model.WriteModel;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.event.EventSink;
import com.tf.write.model.util.TextUtils2;

public final class FormatProgressListener implements FormattingListener, EventSink {
    
    private Formatter3 presenter;
    private ProgressDialog progressDialog;
    private AndroidRootView view;
    
    
    /**
     * The number of section children counted between memory checks; with 40, checks run at counts
     * 40, 80, 120 and so on.
     */
    final private int defaultInterval = 40;
    private int interval = defaultInterval;
    private int eventCount = 0;
    private boolean initialized = false;

    public FormatProgressListener(AndroidRootView writeForAndroid) {
        this.view = writeForAndroid;
    }

    // Implementation of EventSink
    @Override
    public final void documentEnded() {
        ((TFActivity)view.getActivity()).getMonitor().onFirstShown(view.getDocument());
        if (null != presenter) {
            presenter.finish();
        }
        view.getActivity().refresh();
        // The formatter reference is dropped after finish, so later release and finish calls from
        // this listener are skipped.
        presenter = null;
    }

    
    // implementation FormattingListener
    @Override
    public final void onProgress(int pos) {
    	        
        // Only the report for page 1 is acted on; every other page number returns at once.
        if (pos!= 1) {
            return;
        }
        if(progressDialog != null) {
        	progressDialog.dismiss();
        }
        
        if (presenter != null) {
            // we are done with the progress listener
            presenter.removeListener(this);
        }
    }

    public final 
    void setPresenter(Formatter3 formatter) {
        this.presenter = formatter;
        // The formatter must not be null; registering here is what routes its page reports to
        // onProgress.
        presenter.addListener(this);
    }

    @Override
    public final
    void onFinished() {
        // do nothing
    }
    
    @Override
    public final
    void elementImported(ModelNode mn) {
    	
        ModelNode pModel = mn.parent;
        // The initialized flag makes this setup run once, for the first imported element, before
        // any counting.
        if (!initialized) {
            initialized = true;
            WriteModel writeModel = (WriteModel)mn.story.document;
            view.getActivity().setDocument(writeModel);
            view.createFlowLayout();
            Formatter3 ff = presenter;
            ModelNode section = pModel.findAncestorOfKind(WordElementTag.sect);
            TextUtils2.ensureBorderDefaults(section);
            view.getLayoutContext().loadBorderValues(section);
        }
        
        if (mn.parent.getKind() == WordElementTag.sect) {
            eventCount++;

            if (eventCount % interval == 0) {
            	MemoryManager memoryManager = MemoryManager.getInstance();
                // The memory check runs before release, so formatting is not continued once memory
                // is reported low.
                if (MemoryManager.isLowMemory() || !memoryManager.isMemoryAvailable()) {
                    throw new OutOfMemoryError();
                }
                if (null != presenter) {
                    presenter.release();
                }
            }
        }
    }

    
    
    public final void documentReset() {        
        view.createFlowLayout();
        Formatter3 ff = presenter;
    }
}
