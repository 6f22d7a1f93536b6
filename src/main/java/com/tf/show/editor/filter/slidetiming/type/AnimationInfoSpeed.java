/*
 * Maps each speed setting to a fixed int code and back, and fromValue scans the constants for the
 * one whose code matches.
 */
package com.tf.show.editor.filter.slidetiming.type;

/**
 * An enumeration which contains all the Animation info speed.
 */
public enum AnimationInfoSpeed {
    VerySlow(5000), Slow(3000), Medium(2000), Fast(1000), VeryFast(500), UntilNextClick(-1), UntilEndOfSlide(-2);

    private int value;

    private AnimationInfoSpeed(int value) {
        this.value = value;
    }

    /**
     * Returns null for any code that no constant carries, such as 0 or 750.
     */
    public static AnimationInfoSpeed fromValue(int value) {
        for (AnimationInfoSpeed speed : values()) {
            if (speed.value == value) {
                return speed;
            }
        }
        return null;
    }

    public final int getValue() {
        return value;
    }

}
