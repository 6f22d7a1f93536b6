/*
 * One decoded mesh vertex: its position and its fixed-point color.
 */
package com.tf.thinkdroid.pdf.pdf;

public final class MeshVertex {
    float coordX;
    float coordY;
    ColorValue color;
}
