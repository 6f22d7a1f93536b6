package com.tf.thinkdroid.common.widget.actionbar;

import java.util.Set;

/**
 * The named properties of one item of the action bar registry.
 */
public interface ItemProperties {
    Object getProperty(String name);

    Set getPropertyNames();

    void setProperty(String name, Object value);

    /** An unset property reads as 0. */
    int getIntProperty(String name);
}
