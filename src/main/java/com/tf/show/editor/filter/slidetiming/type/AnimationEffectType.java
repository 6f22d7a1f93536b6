package com.tf.show.editor.filter.slidetiming.type;

/** The kinds of effects. */
public enum AnimationEffectType {
    Entrance, Emphasis, Exit, MotionPaths, MediaCall
}
