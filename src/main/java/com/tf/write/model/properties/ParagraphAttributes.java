/*
 * An empty class with no fields or methods of its own.
 */
package com.tf.write.model.properties;

public class ParagraphAttributes {
}
