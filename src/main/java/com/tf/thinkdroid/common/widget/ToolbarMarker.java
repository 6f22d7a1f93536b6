/*
 * Declares no methods; implementing it only gives a class this type.
 */
package com.tf.thinkdroid.common.widget;

public interface ToolbarMarker {

}
