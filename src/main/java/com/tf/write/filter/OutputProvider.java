/*
 * Exposes the ContextKeySet an implementation produces.
 */
package com.tf.write.filter;

public interface OutputProvider {
   ContextKeySet getOutput();
}
