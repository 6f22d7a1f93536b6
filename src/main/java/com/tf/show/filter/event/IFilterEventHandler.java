package com.tf.show.filter.event;

/** Follows a reader or writer: its steps and its progress. */
public interface IFilterEventHandler extends ReaderListener {
    void onFilterEvent(FilterEvent event);

    void onFilterProgress(FilterEvent event);
}
