package com.lordedor.animation;

import com.lordedor.animation.jni.JNIAnimationManager;

/** The animated shapes of a slide, made by the native controller from the slide's timing. */
public final class ActorSet {
    private final JNIAnimationManager nativeActors = new JNIAnimationManager();
    public long handle;

    public ActorSet() {
        handle = nativeActors.CreateActorSet();
    }

    /** Frees the native set; a second call does nothing. */
    public final void release() {
        if (handle != 0) {
            nativeActors.DestroyActorSet(handle);
            handle = 0;
        }
    }
}
