/*
 * Gives access to a name through a single getter.
 */
package com.tf.write.filter;

public interface Named {
   String getName();
}
