package com.tf.thinkdroid.calc.view;

/**
 * The focus of a pinch zoom: the touch point, the zoom it started from, and the cell under the
 * point with the offset inside it (1/1024 of the column width, 1/256 of the row height), so the
 * viewport can keep that cell under the fingers while the zoom changes.
 */
final class PivotState {
    float baseZoom;
    float x;
    float y;
    /** Bit 0: the point is in the scrolling column pane; bit 1: in the scrolling row pane. */
    short flags;
    int col;
    int row;
    int colOffset;
    int rowOffset;
}
