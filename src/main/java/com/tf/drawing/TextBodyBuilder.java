/*
 * An empty class with no state; TextBodyProperties.newTextBodyBuilder returns a new instance.
 */
package com.tf.drawing;

public class TextBodyBuilder {
}
