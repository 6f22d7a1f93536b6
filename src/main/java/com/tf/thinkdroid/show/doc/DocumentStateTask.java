/*
 * Moves a session into REFRESH_LAYOUT while a layout task runs, and back to LOADED when it
 * finishes or is cancelled.
 */
package com.tf.thinkdroid.show.doc;

import com.tf.thinkdroid.common.concurrent.EmptyTaskListener;

public final class DocumentStateTask extends EmptyTaskListener {

    private final DocumentSession session;
    
    public DocumentStateTask(DocumentSession session) {
        super();
        this.session = session;
    }
    
    @Override
    public final void onStart() {
        session.setState(DocumentSession.REFRESH_LAYOUT, -1);
    } 
    
    @Override
    public final void onResult(Object result) {
        session.setState(DocumentSession.LOADED, -1);
    }

    public final void onProgressUpdate(Object[] values) {}

    public final void onCancel() {
        session.setState(DocumentSession.LOADED, -1);
    }
}
