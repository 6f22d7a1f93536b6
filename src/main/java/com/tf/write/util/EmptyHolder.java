/*
 * Declares an empty final class with no fields or methods.
 */
package com.tf.write.util;

public final class EmptyHolder {}
