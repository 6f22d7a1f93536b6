/*
 * Holds one name and an untyped value; TextBodyProperties.newBodyPropertiesBuilder creates it
 * empty.
 */
package com.tf.drawing;

public class BodyPropertiesBuilder {
    public String name;
    public Object value;
}
