package com.tf.write.model.annotation;

/**
 * Whether annotations (comments, revisions) are shown: {@link #original} is the state the
 * document was opened with, {@link #current} the one now in force.
 */
public class DisplayState {
    public boolean original = true;
    public boolean current = true;
}
