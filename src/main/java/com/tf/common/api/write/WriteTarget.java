/*
 * Empty marker interface; implementing types declare no methods through it.
 */
package com.tf.common.api.write;

public interface WriteTarget {
}
