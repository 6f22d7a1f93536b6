package com.tf.drawing;

import java.io.Serializable;

/**
 * The lower and upper limit of an adjust handle's movement.
 */
public class Range implements Serializable {
    public Argument min;
    public Argument max;

    public Range(Argument min, Argument max) {
        this.min = min;
        this.max = max;
    }
}
