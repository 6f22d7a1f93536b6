package com.tf.write.filter.im.async;

/**
 * A piece of import work done after the document has been handed to the viewer. Jobs are ordered
 * by {@link Comparable#compareTo}: repaints first, then by creation time.
 */
public interface IAsyncJob extends Comparable {
    enum Type {
        DEFAULT, REPAINTING, COMPLETION
    }

    void execute();

    Type getType();

    long getCreatedTime();
}
