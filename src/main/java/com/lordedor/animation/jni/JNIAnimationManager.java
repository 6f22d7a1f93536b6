package com.lordedor.animation.jni;

/**
 * The Java side of the native slide animation engine (library "AndroidExport", loaded by
 * ShowFlags.loadNativeLibrary before any of these is called). The controller plays the timing of
 * a slide; the variables carry each shape's animated state in and out; the actors are the
 * animated shapes.
 */
public final class JNIAnimationManager {
    // ---- controller ----
    public native long CreateShowAnimationManager();

    public native void DestroyShowAnimationManager(long handle);

    public native void Attach(long handle, long actorSet, int order);

    public native void SetVariableExternFactory(long handle, long variables, int slideId);

    public native void MakeActors(long handle, long actorSet, int slideId);

    public native boolean IsContainTimingData(long handle, int slideId);

    public native void DoOnBeginAction(long handle, double timeSeconds);

    public native void OnClick(long handle, long shapeId);

    /** Advances to the time; true when the shapes changed. */
    public native boolean Update(long handle, double timeSeconds);

    /** 4 when every effect of the slide has played. */
    public native int GetState(long handle);

    // ---- actors ----
    public native long CreateActorSet();

    public native void DestroyActorSet(long handle);

    // ---- shape variables ----
    public native long CreateShapeVariables();

    public native void DestroyShapeVariables(long handle);

    public native void SelectShape(long handle, long shapeId);

    public native void StartVariableInput(long handle, long shapeId);

    public native void FinishVariableInput(long handle);

    public native void FinishVariableOutput(long handle);

    public native boolean IsChanged(long handle, long shapeId);

    public native boolean IsDrawable(long handle, long shapeId);

    public native boolean IsVisible(long handle, boolean current);

    public native void SetVisible(long handle, boolean visible);

    public native double GetX(long handle, boolean current);

    public native double GetY(long handle, boolean current);

    public native double GetW(long handle, boolean current);

    public native double GetH(long handle, boolean current);

    public native void SetX(long handle, double x);

    public native void SetY(long handle, double y);

    public native void SetW(long handle, double w);

    public native void SetH(long handle, double h);

    public native double GetRotate(long handle, boolean current);

    public native void SetRotate(long handle, double degrees);

    public native double GetScaleX(long handle, boolean current);

    public native double GetScaleY(long handle, boolean current);

    public native void SetScaleX(long handle, double scale);

    public native void SetScaleY(long handle, double scale);

    public native double GetXShear(long handle, boolean current);

    public native boolean GetFlipH(long handle, boolean current);

    public native boolean GetFlipV(long handle, boolean current);

    public native void SetFlipH(long handle, boolean flip);

    public native void SetFlipV(long handle, boolean flip);

    public native boolean IsFillOn(long handle, boolean current);

    public native void SetFillOn(long handle, boolean on);

    public native long GetFillColor(long handle, boolean current);

    /** RGBA packed as red << 24 | green << 16 | blue << 8 | alpha. */
    public native void SetFillColor(long handle, long rgba);

    public native double GetStyleOpacity(long handle, boolean current);

    public native void SetStyleOpacity(long handle, double opacity);

    public native void SetStrokeOn(long handle, boolean on);

    public native int GetEffectTransition(long handle, boolean current);

    public native int GetEffectFilter(long handle, boolean current);

    public native double GetEffectProgress(long handle, boolean current);

    public native int GetPresetClass(long handle, boolean current);
}
