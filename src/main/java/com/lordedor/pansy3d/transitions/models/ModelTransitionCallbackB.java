package com.lordedor.pansy3d.transitions.models;

import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;

/**
 * {@link RenderState} implementation that notifies the {@link TransitionModelScene}
 * when a single-model transition finishes or is aborted.
 */
final class ModelTransitionCallbackB extends RenderState {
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
    ModelTransitionCallbackB(TransitionModelScene owner, SceneModel model, com.lordedor.sidetransition.TransitionListener onFinished) {

        super();

        this.owner = owner;

        this.model = model;

        this.onFinished = onFinished;
    }

    /**
     * Called when the transition completes. Releases the model, stops
     * rendering, and forwards to the callback if present.
     */
    @Override
    public final void onComplete() {
        // The model is released before rendering stops, and the listener runs last.
        model.release();

        owner.engine.stopRendering();

        if (onFinished != null) {
            onFinished.onTransitionFinished();
        }
    }

    /**
     * Called when the transition is aborted. Aborts the model and stops
     * rendering.
     */
    @Override
    public final void onAbort() {
        model.abort();

        owner.engine.stopRendering();

        // On abort only the model and rendering are stopped. The listener is never called.
        if (onFinished != null) {
            com.lordedor.sidetransition.TransitionListener listener = this.onFinished;
        }
    }
}
