package com.tf.thinkdroid.show.doc;

import android.content.Context;

import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.ShowReader;
import com.tf.show.filter.ShowReaderFactory;
import com.tf.show.filter.event.FilterEvent;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.common.concurrent.TaskListener;
import com.seltatec.io.RoBinary;

/**
 * Reads a presentation file into the session's ShowDoc in the background. The reader's filter
 * events are published as progress (one FilterEvent per update); the result is the read document,
 * or null when reading failed, after an error event.
 *
 * execute takes the source DocumentSession, the file path, the read-only and secured flags and
 * the activity.
 */
public final class DocumentLoadTask extends CallbackAsyncTask {

    private final DocumentSession session;

    /** The activity the load runs for. */
    Context activity;

    /** Set once the user cancelled the password dialog. */
    volatile boolean cancelled;

    /** The password entered for an encrypted file. */
    String password;

    private Object[] params;
    private volatile boolean errorSent;

    public DocumentLoadTask(DocumentSession session) {
        super();
        this.session = session;
    }

    public final void setListener(TaskListener listener) {
        addListener(listener);
    }

    final void publishProgress(FilterEvent[] events) {
        if (events[0].type == -1) {
            errorSent = true;
        }
        super.publishProgress((Object[]) events);
    }

    @Override
    protected Object doInBackground(Object... params) {
        this.params = params;
        com.seltatec.io.DocumentSession source = (com.seltatec.io.DocumentSession) params[0];
        String path = (String) params[1];
        if (params.length > 4 && params[4] instanceof Context) {
            activity = (Context) params[4];
        }
        return read(source, path);
    }

    private ShowDoc read(com.seltatec.io.DocumentSession source, String path) {
        ShowDoc doc = session.doc != null ? session.doc : new ShowDoc();
        try {
            RoBinary binary = RoBinary.fromPath(path);
            ShowReader reader = ShowReaderFactory.createReader(binary, source);
            if (reader == null) {
                publishProgress(new FilterEvent[] { new ShowFilterEvent(
                        new IllegalStateException("No reader for " + path)) });
                return null;
            }
            reader.addListener(new FilterEventForwarder(this));
            reader.read(binary, doc);
        } catch (Throwable e) {
            // The readers send their own error event; failures before reading starts are sent here.
            if (!errorSent) {
                publishProgress(new FilterEvent[] { new ShowFilterEvent(e) });
            }
            return null;
        }
        return isCancelled() ? null : doc;
    }

    /**
     * Reads the file again, with the password now set, on a background thread.
     */
    final void retry() {
        if (cancelled || params == null) {
            return;
        }
        final com.seltatec.io.DocumentSession source = (com.seltatec.io.DocumentSession) params[0];
        final String path = (String) params[1];
        new Thread(new Runnable() {
            public void run() {
                read(source, path);
            }
        }, "DocumentLoadTask.retry").start();
    }

    @Override
    protected void onCancelled() {
        cancelled = true;
        super.onCancelled();
    }
}
