package com.tf.cvcalc.filter;

/**
 * A loader that reports how far it has read.
 */
public interface IProgressCheckable {
    int getProgressMax();

    int getProgressMin();

    int getProgressValue();
}
