package com.tf.common.framework.context;

/**
 * A value held in a context. A persistent value is also kept in the module context and written
 * out by the context persister; serializable and persistent are that one flag.
 */
public class ContextValue {
    public Object value;
    public boolean serializable;
    public boolean persistent;

    public ContextValue(Object value) {
        this(value, false);
    }

    public ContextValue(Object value, boolean serializable) {
        this.value = value;
        this.serializable = serializable;
        this.persistent = serializable;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
