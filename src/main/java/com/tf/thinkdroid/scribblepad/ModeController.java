package com.tf.thinkdroid.scribblepad;

/**
 * Keeps the scribble pad's current interaction mode.
 */
final class ModeController {
    private int mode;

    void setMode(int mode) {
        this.mode = mode;
    }

    int getMode() {
        return mode;
    }
}
