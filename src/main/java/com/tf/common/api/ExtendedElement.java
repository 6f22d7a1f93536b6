/*
 * Marker subtype of Element that adds no members of its own.
 */
package com.tf.common.api;

public interface ExtendedElement extends Element {

}
