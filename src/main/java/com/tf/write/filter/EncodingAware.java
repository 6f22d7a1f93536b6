/*
 * Lets a caller set the character encoding name that an implementation decodes its input with.
 */
package com.tf.write.filter;

public interface EncodingAware {
   void setEncoding(String encoding);
}
