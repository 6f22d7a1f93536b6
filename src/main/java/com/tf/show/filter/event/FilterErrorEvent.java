package com.tf.show.filter.event;

/** The failure of reading or writing a presentation. */
public class FilterErrorEvent extends ShowFilterEvent {
    private static final long serialVersionUID = 1L;

    public FilterErrorEvent(Throwable error) {
        super(error);
    }
}
