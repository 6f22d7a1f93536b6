/*
 * Declares no methods; implementing it only adds a type to test for.
 */
package com.tf.cvcalc.doc;

public interface Marker {
}
