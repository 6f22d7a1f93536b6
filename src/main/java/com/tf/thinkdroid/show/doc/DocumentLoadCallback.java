/*
 * Listens to the document load task and maps its filter events onto DocumentSession states.
 * Progress events carry the document, the slide count, per-slide progress and errors. The final
 * result clears the session's reference to the task, and a cancel moves the session to CANCELED.
 */
package com.tf.thinkdroid.show.doc;

import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.event.FilterEvent;
import com.tf.thinkdroid.common.concurrent.EmptyTaskListener;

final class DocumentLoadCallback extends EmptyTaskListener {

    private final DocumentSession session;

    DocumentLoadCallback(DocumentSession session) {
        super();
        this.session = session;
    }

    @Override
    public final void onResult(Object result) {
        // The cast requires the result to be a ShowDoc or null; the session then drops its
        // reference to the finished task.
        super.onResult((ShowDoc) result);

        session.loadTask = null;
    }

    public final void onProgress(Object... values) {
        // Only the first event of each batch is read; any others are ignored.
        FilterEvent event = ((FilterEvent[])values)[0];

        switch (event.type) {
            case 1:
                session.doc = event.doc;
                // doc is stored before setState because setState ignores every call while the
                // session has no document.
                session.setState(DocumentSession.RENDERING, -1);
                break;

            case 6:
                session.setState(DocumentSession.LOADED, -1);
                break;

            case 3:
                session.setState(DocumentSession.PARSING, -1);
                break;

            case 5:
                // Negative slide indexes are dropped, so no LOADING_SLIDE event fires for them.
                if (event.slideIndex >= 0) {
                    session.setState(DocumentSession.LOADING_SLIDE, event.slideIndex);
                }
                break;

            case 9:
                session.setState(DocumentSession.SAVING, -1);
                break;

            case 2:
                // The reported count is kept for getDisplaySlideCount while slides are still
                // loading; no state event fires.
                session.totalSlides = event.slideCount;
                break;

            case 10:
                session.setState(9, -1);
                break;

            case -1:
                session.error = event.error;
                session.setState(DocumentSession.ERROR, -1);
                break;

            default:
                break;
        }
    }

    public final void onCancel() {
        session.setState(DocumentSession.CANCELED, -1);
    }
}
