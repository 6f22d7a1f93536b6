/*
 * End caps for border strokes, mapped to Paint.Cap; null falls back to BUTT.
 */
package com.tf.thinkdroid.show.text;

public enum StrokeCap {
    BUTT, ROUND, SQUARE
}
