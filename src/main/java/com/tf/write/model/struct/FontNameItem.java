/*
 * A memberless public class; equals and hashCode fall back to identity from Object.
 */
package com.tf.write.model.struct;

public class FontNameItem {
}
