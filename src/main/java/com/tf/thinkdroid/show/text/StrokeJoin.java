/*
 * Corner joins for border strokes, mapped to Paint.Join; null falls back to MITER.
 */
package com.tf.thinkdroid.show.text;

public enum StrokeJoin {
    MITER, ROUND, BEVEL
}
