/*
 * An empty package-private final class with no fields or methods.
 */
package com.tf.thinkdroid.calc;

final class CalcPlaceholder {
}
