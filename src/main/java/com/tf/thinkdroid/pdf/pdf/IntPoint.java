/*
 * Holds an integer x, y pair, as returned by GraphicsState's point and vector transforms.
 */
package com.tf.thinkdroid.pdf.pdf;

final class IntPoint {
    int pointX;
    int pointY;

    IntPoint(int pointX, int pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }
}
