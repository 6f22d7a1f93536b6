/*
 * Moves a session into RENAMING while a rename runs and back to LOADED when it ends or is
 * cancelled. The destination path is held in session.password for that time and cleared on both
 * endings.
 */
package com.tf.thinkdroid.show.doc;

import com.tf.thinkdroid.common.concurrent.EmptyTaskListener;

public final class DocumentRenameTask extends EmptyTaskListener {

    private final DocumentSession session;

    
    public DocumentRenameTask(DocumentSession session,String dstPath) {
        super();
        this.session = session;
        session.password = dstPath;
    }

    @Override
    public final void onStart() {
        session.setState(DocumentSession.RENAMING, -1);
    }
    
    @Override
    public final void onResult(Object result) {
        session.password = null;
        session.setState(DocumentSession.LOADED, -1);
    }

    public final void onProgressUpdate(Object[] values) {}

    public final void onCancel() {
        session.password = null;
        session.setState(DocumentSession.LOADED, -1);
    }
}
