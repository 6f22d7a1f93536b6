package com.lordedor.animation;

/**
 * The native animation engine of a slide show: its controller, the shape variables and the
 * actors. Made only when the native library is loaded.
 */
public final class AnimationEngine {
    /** The state getState reports once every effect of the slide has played. */
    public static final int STATE_FINISHED = 4;

    public ShowAnimationController controller = new ShowAnimationController();
    public ShapeVariables variables = new ShapeVariables();
    public ActorSet actors = new ActorSet();

    /** The state of the controller; STATE_FINISHED when it has nothing more to play. */
    public final int getState() {
        return controller.handle == 0 ? STATE_FINISHED : controller.nativeController.GetState(controller.handle);
    }

    public final void release() {
        if (actors != null) {
            actors.release();
        }
        if (variables != null) {
            variables.release();
        }
        if (controller != null) {
            controller.release();
        }
    }
}
