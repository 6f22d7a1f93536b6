/*
 * A CVEvent whose source, property name and values can be rewritten, with a small static free list
 * so instances are reused. obtain pops an event from the pool, or creates one, and fills it
 * through init. recycle clears an event and pushes it back while fewer than 10 are pooled. A
 * pooled event rejects init and update until obtain takes it out again. The superclass gets a
 * shared placeholder source, and the getters return this class's own fields.
 */
package com.tf.thinkdroid.calcchart.util;

import com.tf.spreadsheet.doc.CVEvent;

public class CVMutableEvent extends CVEvent {
    private static final long serialVersionUID = 7253472942200156618L;
    /**
     * Passed to the superclass constructor; the real source is held in the source field and can
     * change.
     */
    private static final Object EMPTY_SOURCE = new Object();

    private Object newValue;
    private Object oldValue;
    private String propertyName;
    private Object source;

    private CVMutableEvent() {
        super(EMPTY_SOURCE, null, null, null);
    }

    public CVMutableEvent(Object source) {
        this();
        this.source = source;
    }

    public static CVMutableEvent obtain(Object source, String propertyName, Object oldValue, Object newValue) {
        return acquirePooled().init(source, propertyName, oldValue, newValue);
    }

    /**
     * Head of a singly linked free list chained through next; pool, poolSize and every pooled flag
     * are changed only while holding POOL_LOCK.
     */
    private static CVMutableEvent pool;
    private static final Object POOL_LOCK = new Object();
    private static int poolSize = 0;

    private CVMutableEvent next;
    private boolean pooled;

    /**
     * Pops the head under the lock; when the list is empty, a new event is built outside the lock.
     */
    private static CVMutableEvent acquirePooled() {
        CVMutableEvent event;
        synchronized (POOL_LOCK) {
            if (pool != null) {
                event = pool;
                pool = event.next;
                event.next = null;
                // Cleared so that init and update accept the event again.
                event.pooled = false;
                poolSize--;
                return event;
            }
        }
        event = new CVMutableEvent();
        return event;
    }

    /**
     * Keeps the current source and clears the propagation id, so a reused event does not carry the
     * previous one.
     */
    public final CVMutableEvent update(final String propertyName, final Object oldValue, final Object newValue) {
        if (pooled) {
            throw new IllegalStateException("this is a discarded event. please obtain or create a instance");
        }

        this.propertyName = propertyName;
        this.oldValue = oldValue;
        this.newValue = newValue;
        setPropagationId(null);
        return this;
    }

    /**
     * With 10 events already pooled, this event is not added and stays usable, since pooled
     * remains false.
     */
    public final void recycle() {
        synchronized (POOL_LOCK) {
            if (poolSize < 10) {
                // Fields are cleared so pooled events hold no references to old sources or values.
                source = null;
                propertyName = null;
                oldValue = null;
                newValue = null;
                next = pool;
                pool = this;
                pooled = true;
                poolSize++;
            }
        }
    }

    public final CVMutableEvent init(Object source, String propertyName, Object oldValue, Object newValue) {
        if (pooled) {
            throw new IllegalStateException("this is a discarded event. please obtain or create a instance");
        }
        this.source = source;
        this.propertyName = propertyName;

        this.oldValue = oldValue;
        this.newValue = newValue;
        setPropagationId(null);
        return this;
    }

    @Override
    public Object getNewValue() {
        return newValue;
    }

    @Override
    public Object getOldValue() {
        return oldValue;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public Object getSource() {
        return source;
    }
}
