/*
 * Lets an item report whether it is currently selected.
 */
package com.tf.thinkdroid.drive;

public interface Selectable {

    boolean isSelected();
}
