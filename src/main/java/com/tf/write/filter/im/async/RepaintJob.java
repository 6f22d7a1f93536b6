package com.tf.write.filter.im.async;

/**
 * Asks the viewer to repaint what an async job changed, identified by two numbers (shape and
 * layer, or story type and id).
 */
public final class RepaintJob implements IAsyncJob {
    /** Receives repaint requests; set by the viewer. */
    public interface Listener {
        void repaint(int first, int second);
    }

    public static volatile Listener listener;

    private final int first;
    private final int second;
    private final long createdAt = System.currentTimeMillis();

    public RepaintJob(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void execute() {
        Listener l = listener;
        if (l != null) {
            l.repaint(first, second);
        }
    }

    @Override
    public Type getType() {
        return Type.REPAINTING;
    }

    @Override
    public long getCreatedTime() {
        return createdAt;
    }

    @Override
    public int compareTo(Object o) {
        IAsyncJob other = (IAsyncJob) o;
        return other.getType() == Type.REPAINTING ? Long.compare(createdAt, other.getCreatedTime()) : -1;
    }
}
