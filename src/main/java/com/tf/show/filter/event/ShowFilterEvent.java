package com.tf.show.filter.event;

/** A filter event of the show part; built from a throwable it reports that failure. */
public class ShowFilterEvent extends FilterEvent {
    private static final long serialVersionUID = 1L;

    public ShowFilterEvent(Object source, int type) {
        super(source, type);
    }

    public ShowFilterEvent(Throwable error) {
        super(error, ERROR);
        this.error = error;
    }
}
