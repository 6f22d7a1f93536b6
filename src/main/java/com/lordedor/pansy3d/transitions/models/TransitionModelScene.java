package com.lordedor.pansy3d.transitions.models;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.FrameTimer;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.ModelSlot;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.Scene;

/**
 * {@link Scene} subclass that manages transition effect models and slots.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TransitionModelScene extends Scene {
    /**
     * First texture handed to a single transition model.
     */
    public TextureInfo fromTexture;

    /**
     * Second texture handed to a single transition model.
     */
    public TextureInfo toTexture;

    /**
     * Transition slots used for multi-slot effect playback.
     */
    public ModelSlot[] slots;

    /**
     * When true the active single transition model still needs to be
     * given the two textures before its next update.
     */
    public boolean texturesChanged;

    /**
     * Cache of all transition effect model instances by effect index.
     */
    SceneModel[] effectModels = new SceneModel[100];

    /**
     * The transition model currently being rendered (or null).
     */
    public SceneModel currentModel = null;

    /**
     * Factory array; the factory at a position creates the model stored
     * at the same position of {@link #effectModels}.
     */
    ModelFactory[] factories = new ModelFactory[] {
        new EffectFactory0(this),
        new EffectFactory1(this),
        new EffectFactory2(this),
        new EffectFactory3(this),
        new EffectFactory4(this),
        new EffectFactory5(this),
        new EffectFactory6(this),
        new EffectFactory7(this),
        new EffectFactory8(this),
        new EffectFactory9(this),
        new EffectFactory10(this),
        new EffectFactory11(this),
        new EffectFactory12(this),
        new EffectFactory13(this),
        new EffectFactory14(this),
        new EffectFactory15(this),
        new EffectFactory16(this),
        new EffectFactory17(this),
        new EffectFactory18(this),
        new EffectFactory19(this),
        new EffectFactory20(this),
        new EffectFactory21(this),
        new EffectFactory22(this),
        new EffectFactory23(this),
        new EffectFactory24(this),
        new EffectFactory25(this),
        new EffectFactory26(this),
        new EffectFactory27(this),
        new EffectFactory28(this),
        new EffectFactory29(this),
        new EffectFactory30(this),
        new EffectFactory31(this),
        new EffectFactory32(this),
        new EffectFactory33(this),
        new EffectFactory34(this),
        new EffectFactory35(this),
        new EffectFactory36(this),
        new EffectFactory37(this),
        new EffectFactory38(this),
        new EffectFactory39(this),
        new EffectFactory40(this),
        new EffectFactory41(this),
        new EffectFactory42(this),
        new EffectFactory43(this),
        new EffectFactory44(this),
        new EffectFactory45(this),
        new EffectFactory46(this),
        new EffectFactory47(this),
    };

    /**
     * Tracks which effect is currently scheduled for playback.
     */
    TransitionState transitionState = new TransitionState(this);

    /**
     * Scratch rectangle for scissor rect output from transition clip queries.
     */
    Rect clipRect = new Rect();

    /**
     * Maps an effect constant to its corresponding index in the effectModels array.
     *
     * @param effect the effect constant identifier
     * @return the array index, or -1 if unknown
     */
    private static int indexForEffect(int effect) {
        // Several effects share one model: 2 and 3 map to 2, 4 and 5 to 5, 14 and 19 to 8, 17 and
        // 22 to 15. The direction bits that playEffect adds for 3, 4, 5, 14, 17, 19 and 22 are the
        // only per-effect difference those calls carry.
        int index;

        switch (effect) {
            case 0:
                index = 14;
                break;
            case 1:
                index = 13;
                break;
            case 2:
                index = 2;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                index = 5;
                break;
            case 5:
                index = 5;
                break;
            case 6:
                index = 1;
                break;
            case 7:
                index = 10;
                break;
            case 8:
                index = 12;
                break;
            case 9:
                index = 3;
                break;
            case 10:
                index = 9;
                break;
            case 11:
                index = 6;
                break;
            case 12:
                index = 4;
                break;
            case 13:
                index = 11;
                break;
            case 14:
                index = 8;
                break;
            case 15:
                index = 16;
                break;
            case 16:
                index = 0;
                break;
            case 17:
                index = 15;
                break;
            case 18:
                index = 17;
                break;
            case 19:
                index = 8;
                break;
            case 20:
                index = 7;
                break;
            case 21:
                index = 19;
                break;
            case 22:
                index = 15;
                break;
            case 23:
                index = 20;
                break;
            case 24:
                index = 21;
                break;
            case 25:
                index = 22;
                break;
            case 26:
                index = 23;
                break;
            case 27:
                index = 24;
                break;
            case 28:
                index = 25;
                break;
            case 29:
                index = 26;
                break;
            case 30:
                index = 27;
                break;
            case 31:
                index = 28;
                break;
            case 32:
                index = 29;
                break;
            case 33:
                index = 30;
                break;
            case 34:
                index = 31;
                break;
            case 35:
                index = 32;
                break;
            case 36:
                index = 33;
                break;
            case 37:
                index = 34;
                break;
            case 38:
                index = 35;
                break;
            case 39:
                index = 36;
                break;
            case 40:
                index = 37;
                break;
            case 41:
                index = 42;
                break;
            case 42:
                index = 39;
                break;
            case 43:
                index = 40;
                break;
            case 44:
                index = 41;
                break;
            case 45:
                index = 38;
                break;
            case 46:
                index = 43;
                break;
            case 47:
                index = 44;
                break;
            case 48:
                index = 45;
                break;
            case 56:
                index = 46;
                break;
            case 57:
                index = 47;
                break;
            case 101:
                index = 18;
                break;
            // Known effects map to 0..47, the range filled from factories. Effects 49–55, 58–100
            // and any other value give -1, so callers must check before indexing effectModels.
            default:
                index = -1;
                break;
        }
        return index;
    }

    /**
     * Makes the given model the active transition model.
     *
     * @param model the model to make current
     */
    private void setCurrentModel(SceneModel model) {
        // Both modes make the model current. In slot mode each slot overwrites it, so after
        // playSlots the last slot with a model is current.
        if (transitionState.usesSlots) {
            currentModel = null;

            currentModel = model;
        } else {

            SceneModel previous = currentModel;

            currentModel = model;
        }
    }

    /**
     * Draws the slot models, or the single active model, each clipped to
     * its scissor rectangle.
     */
    @Override
    public final void onStart() {
        if (this.transitionState == null) {
            return;
        }

        // The slot path draws every slot blended in its own scissor rectangle. The single path
        // draws one model unblended. While usesSlots is true, slots and every slot's model must be
        // non-null.
        if (transitionState.usesSlots) {
            GLES20.glFrontFace(GLES20.GL_CW);
            // Cleared once per frame before the loop, so every slot draws onto the same cleared
            // target.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);

            for(int x=0; x<slots.length; x++) {
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                GLES20.glDisable(GLES20.GL_DEPTH_TEST);
                slots[x].model.computeClipRect(renderContext, clipRect);
                // glScissor takes a lower-left origin, so computeClipRect must put the bottom
                // edge, in GL window coordinates, into clipRect.top.
                GLES20.glScissor(clipRect.left, clipRect.top, clipRect.width(), clipRect.height());

                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                // Set every frame before draw so the model knows it is one of several slots.
                slots[x].model.multiSlot = transitionState.usesSlots;

                slots[x].model.draw(renderContext);

                GLES20.glDisable(GLES20.GL_BLEND);

                GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
            }
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        } else if(currentModel != null) {
            GLES20.glFrontFace(GLES20.GL_CW);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            // Uses the same scratch rectangle as the slot path. It is only valid until the next
            // computeClipRect call.
            currentModel.computeClipRect(renderContext, clipRect);

            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor(clipRect.left, clipRect.top, clipRect.width(), clipRect.height());

            currentModel.draw(renderContext);

            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }
    }

    /**
     * Per-frame update. Dispatches any scheduled transition, handles pending
     * setup for the active transition model(s), and advances their
     * animation state.
     *
     * @param dt time value passed on to the models
     */
    @Override
    public final void update(float dt) {
        if (this.transitionState == null) {
            return;
        }

        // Dispatch comes first, so a request recorded by start or startSlots is handled before
        // setup and updates run this frame.
        transitionState.dispatch();

        if (transitionState.usesSlots) {
            for (int x = 0; x < slots.length; x++) {
                // currentModel follows the loop and is left at the last slot's model.
                currentModel = slots[x].model;
                // Hand the slot's textures to its model once before it updates.
                if (slots[x].pendingSetup) {
                    slots[x].model.setTextures(slots[x].fromTexture, slots[x].toTexture);
                    slots[x].pendingSetup = false;
                }
                slots[x].model.update(dt);
            }
        } else {
            // One-time setup of the active transition model with the two
            // textures.
            if (texturesChanged) {
                if (currentModel != null) {
                    currentModel.setTextures(fromTexture, toTexture);
                }

                // Cleared even when no model is current, so a model made current later gets no
                // textures unless texturesChanged is raised again.
                texturesChanged = false;
            }

            if (currentModel != null) {
                currentModel.update(dt);
            }
        }
    }

    /**
     * Resizes the scene, then every cached transition model. Failures of
     * single models are ignored.
     *
     * @param width  new width in pixels
     * @param height new height in pixels
     */
    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);

        // effectModels has 100 entries but init fills only the first factories.length (48). The
        // remaining entries stay null, hence the null check.
        SceneModel[] models = effectModels;

        for (int i = 0, e = models.length; i < e; i++) {
            SceneModel model = models[i];

            if (model != null) {
                try {
                    // A model that throws is skipped so the remaining models are still resized.
                    model.resize(width, height);
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Schedules the specified transition effect for playback on the next
     * update tick.
     *
     * @param effect    the transition effect constant
     * @param direction the transition direction constant
     * @param immediate flag passed on to the model
     * @param duration  the duration
     * @param callback  the callback
     */
    public final synchronized void start(
    	int effect
      , int direction
      , boolean immediate
      , float duration
      , com.lordedor.sidetransition.TransitionListener callback
    ) {
        // This only records the request. Setting pending lets the next update dispatch it. The
        // lock keeps the fields from being mixed with a concurrent startSlots.
        transitionState.effect = effect;

        transitionState.direction = direction;

        // The immediate argument is stored as reverse and reaches the model as its reverse flag.
        transitionState.reverse = immediate;

        transitionState.duration = duration;

        transitionState.listener = callback;

        transitionState.pending = true;

        // Clearing usesSlots sends onStart and update down the single-model path.
        transitionState.usesSlots = false;

        // Nothing is drawn or updated until the dispatched effect makes a model current.
        this.currentModel = null;
    }

    /**
     * Called once when the scene is first attached to the rendering engine.
     * Creates and initializes all transition models and sets up the render
     * context.
     *
     * @param context   the Android context
     * @param timer     the frame timer
     * @param width     initial viewport width in pixels
     * @param height    initial viewport height in pixels
     * @param resources the shared engine resources
     */
    @Override
    public final void init(
        Context context
      , FrameTimer timer
      , int width
      , int height
      , EngineResources resources
    ) {
        super.init(context, timer, width, height, resources);

        // The factory at position x fills effectModels[x], so factories must not outgrow the
        // 100-entry cache. create must not return null, since init is called on the result.
        for (int x = 0; x < factories.length; x++) {
            effectModels[x] = factories[x].create();

            effectModels[x].init(width, height, resources);
        }

        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // Identity view and projection with the camera at (0, 0, 1) are the base every model draws
        // against.
        renderContext.viewMatrix.setIdentity();

        renderContext.projectionMatrix.setIdentity();

        renderContext.setViewport(width, height);

        renderContext.setCameraPosition(0, 0, 1);

        renderContext.updateMatrices();
    }

    /**
     * Schedules multi-slot transition playback. Any slot model that is
     * still playing is stopped.
     *
     * @param immediate flag passed on to the models
     * @param duration  the duration
     * @param callback  the callback
     */
    /** Plays the slots (as startSlots). */
    public final void start(boolean immediate, float duration, com.lordedor.sidetransition.TransitionListener callback) {
        startSlots(immediate, duration, callback);
    }

    public final synchronized void startSlots(
        boolean immediate
      , float duration
      , com.lordedor.sidetransition.TransitionListener callback
    ) {
        boolean busy;

        transitionState.effect = 0;

        transitionState.direction = 0;

        transitionState.usesSlots = true;

        transitionState.reverse = immediate;

        transitionState.duration = duration;

        transitionState.listener = callback;

        transitionState.pending = true;

        this.currentModel = null;

        // usesSlots was set just above, so the slot scan decides busy. Any slot whose model is
        // still playing makes it true.
        if (transitionState.usesSlots) {
            busy = false;

            for (int x = 0; x < slots.length; x++) {
                if (slots[x].model != null && slots[x].model.isPlaying()) {
                    busy = true;

                    break;
                }
            }
        } else if (currentModel != null) {
            busy = currentModel.isPlaying();
        } else {
            busy = false;
        }

        // Models that are still playing are stopped. Slots without a model are skipped.
        if (busy) {
            for (ModelSlot slot : slots) {
                SceneModel model = slot.model;

                if (model != null && model.isPlaying()) {
                    model.stop();
                }
            }
        }
    }

    /**
     * Plays a transition effect on its model. Adds extra direction bits for
     * some effect types before starting the model.
     *
     * @param effect     the transition effect constant
     * @param direction  the base transition direction
     * @param reverse    flag passed on to the model
     * @param duration   the duration
     * @param callback   the callback to invoke when the transition completes
     */
    protected final void playEffect(
        int effect
      , int direction
      , boolean reverse
      , float duration
      , com.lordedor.sidetransition.TransitionListener callback
    ) {
        int effectIndex = TransitionModelScene.indexForEffect(effect);

        // The extra bits are ORed onto the caller's direction. For example, effect 3 with
        // direction 1 becomes 0x2001.
        switch (effect) {
            case 3:
                direction |= 0x2000;

                break;
            case 4:
                direction |= 0x4000;

                break;
            case 5:
                direction |= 0x8000;

                break;
            case 14:
                direction |= 0x80000;

                break;
            case 17:
                direction |= 0x2000000;

                break;
            case 19:
                direction |= 0x40000;

                break;
            case 22:
                direction |= 0x1000000;

                break;
        }

        // An unknown effect gives -1 and is rejected here, so nothing plays and rendering is not
        // started.
        if (effectIndex >= 0 && effectIndex < effectModels.length) {
            // The previous model is stopped before the new one takes its textures and starts.
            if (currentModel != null && currentModel.isPlaying()) {
                currentModel.stop();
            }

            SceneModel model = effectModels[effectIndex];

            if (model != null) {
                // Textures are set before setDirection, which starts the model.
                model.setTextures(fromTexture, toTexture);
                model.setDirection(
                    duration
                  , direction
                  , reverse
                  , new ModelTransitionCallbackB(this, model, callback)
                );

                // ModelTransitionCallbackB stops rendering again on completion or abort.
                engine.startRendering();

                setCurrentModel(model);
            }
        }
    }

    /**
     * Plays a multi-slot transition. Each slot is assigned its effect
     * and starts independently, with the last slot carrying the callback
     * so that the scene knows when all effects have completed.
     *
     * @param immediate flag passed on to the models
     * @param duration  the duration
     * @param callback  the callback to invoke when the last slot finishes
     */
    protected final void playSlots(
        boolean immediate
      , float duration
      , com.lordedor.sidetransition.TransitionListener callback
    ) {
        for (int x = 0; x < slots.length; x++) {
            // No range check is done here, so every slot's type must be a known effect. A -1
            // index throws ArrayIndexOutOfBoundsException.
            int index = TransitionModelScene.indexForEffect(slots[x].type);

            slots[x].model = effectModels[index];

            com.lordedor.sidetransition.TransitionListener slotCallback;

            // Only the last slot carries the listener. Every other slot gets a callback with a
            // null listener, so the scene hears about the transition once.
            if (x == slots.length - 1) {
                slotCallback = callback;
            } else {
                slotCallback = null;
            }

            ModelSlot slot = slots[x];
            // The slot's param field is passed to the model as its direction.
            int direction = slots[x].param;
            int index_b = slots[x].type;
            SceneModel model = slot.model;

            if (model != null) {
                model.setTextures(slot.fromTexture, slot.toTexture);
                        
                model.setDirection(duration, direction, immediate, new ModelTransitionCallback(this, model, slotCallback));

                // Called once per slot. Each slot's callback stops rendering when that slot
                // completes or aborts.
                engine.startRendering();

                setCurrentModel(model);
            }
        }
    }
}
