/*
 * An empty public class with no fields or methods; instances behave exactly as Object.
 */
package com.tf.write.model.properties;

public class RowProperties {
}
