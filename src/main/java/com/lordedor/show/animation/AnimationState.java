package com.lordedor.show.animation;

/**
 * Progress of a slide's animation sequence: which build step is shown and whether the sequence
 * is running.
 */
final class AnimationState {
    int step;
    boolean running;

    void reset() {
        step = 0;
        running = false;
    }
}
