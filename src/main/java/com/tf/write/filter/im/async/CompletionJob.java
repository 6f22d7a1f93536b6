package com.tf.write.filter.im.async;

/**
 * Posted by the last async job of a document once its import has finished: tells the viewer that
 * nothing more is coming.
 */
public final class CompletionJob implements IAsyncJob {
    /** Receives the completion; set by the viewer. */
    public interface Listener {
        void completed(Object document);
    }

    public static volatile Listener listener;

    private final Object document;
    private final long createdAt = System.currentTimeMillis();

    public CompletionJob(Object document) {
        this.document = document;
    }

    @Override
    public void execute() {
        Listener l = listener;
        if (l != null) {
            l.completed(document);
        }
    }

    @Override
    public Type getType() {
        return Type.COMPLETION;
    }

    @Override
    public long getCreatedTime() {
        return createdAt;
    }

    @Override
    public int compareTo(Object o) {
        IAsyncJob other = (IAsyncJob) o;
        return other.getType() == Type.REPAINTING ? 1 : Long.compare(createdAt, other.getCreatedTime());
    }
}
