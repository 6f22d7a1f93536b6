package com.lordedor.pansy3d.transitions.models;

import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;

/**
 * {@link RenderState} implementation that notifies the {@link TransitionModelScene}
 * when a multi-slot transition model finishes or is aborted.
 */
final class ModelTransitionCallback extends RenderState {
    final TransitionModelScene owner;
    final SceneModel model;
    final com.lordedor.sidetransition.TransitionListener onFinished;

    /**
     * Constructs a new callback.
     *
     * @param owner      the scene that owns this callback
     * @param model      the model being transitioned
     * @param onFinished the callback to invoke on completion (may be null)
     */
    ModelTransitionCallback(TransitionModelScene owner, SceneModel model, com.lordedor.sidetransition.TransitionListener onFinished) {
        super();

        this.owner = owner;

        this.model = model;

        this.onFinished = onFinished;
    }

    /**
     * Called when the transition completes normally. Releases the model,
     * stops rendering, and forwards to the callback if present.
     */
    @Override
    public final void onComplete() {
        // The model is released, then rendering stops, then the listener runs. So the listener
        // sees the model already released.
        model.release();

        owner.engine.stopRendering();

        // Only the last slot's callback holds a listener, so only it reports completion.
        if (onFinished != null) {
            onFinished.onTransitionFinished();
        }
    }

    /**
     * Called when the transition is aborted. Aborts the model, stops
     * rendering, and clears the scene's slots if a callback is present.
     */
    @Override
    public final void onAbort() {
        model.abort();

        owner.engine.stopRendering();

        // Only the callback holding the listener clears the scene's slots. On abort the listener
        // itself is never called.
        if (onFinished != null) {
            owner.slots = null;

            com.lordedor.sidetransition.TransitionListener listener = this.onFinished;
        }
    }
}
