/*
 * Extends DialogParams with four public fields: a format string, a width, a height and a second
 * title.
 */
package com.tf.thinkdroid.common.util;

public final class FileInfo extends DialogParams {
    public String format;
    public int width;
    public int height;
    public String title2;
}
