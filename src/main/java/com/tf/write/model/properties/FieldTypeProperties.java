package com.tf.write.model.properties;

/**
 * The base class of the type-specific form field properties
 * ({@link TextProperties}, {@link CheckBoxProperties} and
 * {@link DropDownProperties}).
 */
public class FieldTypeProperties {
}
