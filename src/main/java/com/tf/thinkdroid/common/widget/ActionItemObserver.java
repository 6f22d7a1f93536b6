/*
 * Empty marker type passed to ActionItemList.setListener; it declares no methods.
 */
package com.tf.thinkdroid.common.widget;

public interface ActionItemObserver {
}
