package com.tf.show.util;

/**
 * Implemented by objects that can be refreshed.
 */
public interface Refreshable {

    /**
     * Refreshes this object.
     */
    public void refresh();

}
