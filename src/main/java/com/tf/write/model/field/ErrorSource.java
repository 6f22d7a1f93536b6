package com.tf.write.model.field;

/**
 * A part of a field code that can hold a parse error of its own.
 */
public interface ErrorSource {

    boolean hasError();
}
