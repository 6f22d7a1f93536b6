package com.tf.write.model.properties;

/**
 * A property value together with a flag telling whether it has been set.
 */
public class DirtyValue {

    protected Object value;
    protected boolean set;

    /** Set this property as explicitly set to a new value. */
    public void setValue (Object v) {
        value = v;
        set = true;
    }

    /** True if this property was set. */
    public boolean isSet () {
        return set;
    }

    /** The last value passed to {@link #setValue}. */
    public Object getValue () {
        return value;
    }

    /** Mark this as set without saving the actual value. */
    public final void markSet () {
        // value is left as it was, so getValue still returns the previous value.
        set = true;
    }

    /** Reset this "set" state. */
    public final DirtyValue clearSet () {
        set = false;
        // Returns this so a reset can be chained.
        return this;
    }
}
