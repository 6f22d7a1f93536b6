/*
 * Passes every filter event and filter progress event from the document reader to the load task as
 * a one-element FilterEvent array. This matches the single-element batches the load callback
 * reads.
 */
package com.tf.thinkdroid.show.doc;

import com.tf.show.filter.event.FilterEvent;
import com.tf.show.filter.event.IFilterEventHandler;

final class FilterEventForwarder implements IFilterEventHandler {

    final DocumentLoadTask task;

    FilterEventForwarder(DocumentLoadTask task) {
        this.task = task;
    }

    public final void onFilterEvent(FilterEvent event) {
        task.publishProgress(new FilterEvent[] { event });
    }

    public final void onFilterProgress(FilterEvent event) {
        task.publishProgress(new FilterEvent[] { event });
    }
}
