/*
 * Stores named ContextValue entries in a HashMap and tells PropertyChangeListeners about each put
 * through a PropertyChangeSupport. Typed getters unwrap the stored value and accept either the
 * real type or a String. If the key is missing they return a fallback.
 */
package com.tf.common.framework.context;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public abstract class BaseContext {

    /**
     * Maps a String key to a ContextValue. A null entry is possible and is skipped by toString.
     */
    protected HashMap values;

    private PropertyChangeSupport changeSupport;

    public BaseContext() {
        values = new HashMap();
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void put(String key, ContextValue value) {
        Object oldValue = values.get(key);

        values.put(key, value);

        // The event carries the previous entry, or null if there was none. PropertyChangeSupport
        // fires nothing when the old and new values are both non-null and equal by equals.
        PropertyChangeEvent event = new PropertyChangeEvent(this, key, oldValue, value);
        changeSupport.firePropertyChange(event);
    }

    public ContextValue getEntry(String key) {
        return (ContextValue) values.get(key);
    }

    public String getString(String key) {
        String retValue = null;
        ContextValue result = this.getEntry(key);

        if (result != null) {
            // A stored value that is not a String throws ClassCastException.
            retValue = (String) result.value;
        }

        return retValue;
    }

    public int getInt(String key) {
        // Returns -1 when the key is absent, so it cannot be told apart from a stored -1.
        int retValue = -1;
        ContextValue result = this.getEntry(key);

        if (result != null) {
            Integer value = null;

            if (result.value instanceof String) {
                // A String value is parsed, so "42" gives 42. A non-numeric String throws
                // NumberFormatException.
                value = Integer.parseInt((String) result.value);
            } else {
                value = (Integer) result.value;
            }

            if (value != null) {
                retValue = value.intValue();
            }
        }

        return retValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        boolean retValue = defValue;
        ContextValue result = this.getEntry(key);

        if (result != null) {
            Boolean value = null;

            if (result.value instanceof String) {
                // Boolean.valueOf returns true only for "true", ignoring case. "yes" gives false,
                // not the default.
                value = Boolean.valueOf((String) result.value);
            } else {
                value = (Boolean) result.value;
            }

            if (value != null) {
                retValue = value.booleanValue();
            }
        }

        return retValue;
    }

    /**
     * Works the same as getBoolean with a default of false.
     */
    public boolean isTrue(String key) {
        boolean retValue = false;
        ContextValue result = this.getEntry(key);

        if (result != null) {
            Boolean value = null;

            if (result.value instanceof String) {
                value = Boolean.valueOf((String) result.value);
            } else {
                value = (Boolean) result.value;
            }

            if (value != null) {
                retValue = value.booleanValue();
            }
        }

        return retValue;
    }

    public Iterator keys() {
        // The iterator is live and fail-fast. A put of a new key during iteration throws
        // ConcurrentModificationException.
        return values.keySet().iterator();
    }

    public String toString() {
        StringBuilder retString = new StringBuilder(2048);
        Set keys = values.keySet();

        // Assumes every key is a String.
        for (String key : (Set<String>)keys) {
            Object value = values.get(key);

            if (value != null) {
                retString.append(key + " : " + ((ContextValue) value).toString() + "\r\n");
            }
        }

        return retString.toString();
    }
}
