/*
 * A marker interface with no methods; DrawingStyle implements it alongside ColorHandler.
 */
package com.tf.drawing;

public interface FragmentAware {
}
