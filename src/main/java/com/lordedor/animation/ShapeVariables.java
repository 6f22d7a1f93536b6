package com.lordedor.animation;

import com.lordedor.animation.jni.JNIAnimationManager;

/**
 * The animated state of the shapes of a slide, kept by the native engine: written in before the
 * animation starts, read out (before the effect, or current) while it plays.
 */
public final class ShapeVariables {
    public JNIAnimationManager nativeVariables = new JNIAnimationManager();
    public long handle;

    public ShapeVariables() {
        handle = nativeVariables.CreateShapeVariables();
    }

    public final void selectShape(long shapeId) {
        nativeVariables.SelectShape(handle, shapeId);
    }

    public final double getX(boolean current) {
        return nativeVariables.GetX(handle, current);
    }

    public final double getY(boolean current) {
        return nativeVariables.GetY(handle, current);
    }

    public final double getWidth(boolean current) {
        return nativeVariables.GetW(handle, current);
    }

    public final double getHeight(boolean current) {
        return nativeVariables.GetH(handle, current);
    }

    public final boolean isFillOn(boolean current) {
        return nativeVariables.IsFillOn(handle, current);
    }

    public final double getOpacity(boolean current) {
        return nativeVariables.GetStyleOpacity(handle, current);
    }

    public final long getFillColor(boolean current) {
        return nativeVariables.GetFillColor(handle, current);
    }

    /** Frees the native state; a second call does nothing. */
    public final void release() {
        if (handle != 0) {
            nativeVariables.DestroyShapeVariables(handle);
            handle = 0;
        }
    }
}
