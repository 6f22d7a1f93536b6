package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.scene.RenderContext;

/**
 * Transition model that draws a quad with two programs: an overlay program
 * pass followed by a blended pass of the texture program over both textures.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class QuadTextureTransition extends SceneModel {
    /** Program used to blend the two textures. */
    protected ShaderProgram textureProgram = null;
    /** Program used for the overlay pass. */
    protected ShaderProgram overlayProgram = null;
    /** Mesh buffer for the quad geometry. */
    protected MeshBuffer quadShape = null;
    /** Mesh for the animated quad model. */
    protected Mesh quad;

    /** Scaling and offset parameters of the quad. */
    float scaleX, scaleY, offsetStep = 0.0f;

    /** Flag value used first. */
    int fromFlag;

    /** Flag value used last. */
    int toFlag;

    /** Uniform handle for animation interpolation ratio. */
    int aniRatioHandle;

    /** Uniform handle for the second sampler (sampler2). */
    int sampler2Handle;

    /** Uniform handle for the flag uniform. */
    int flagHandle;

    /** Drawing variant, chosen from the direction. */
    int variant = 1;

    /** Uniform handle for color mode integer. */
    int useColorHandle;

    /** Uniform handle for the overlay program's color mode integer. */
    int overlayUseColorHandle;

    /** Stays true until the progress reaches the switch point. */
    boolean firstFrame = true;

    /**
     * Called once when the render view's surface and GL context are ready.
     * Creates both programs, the quad mesh, and resolves uniform handles.
     *
     * @param width     new viewport width in pixels
     * @param height    new viewport height in pixels
     * @param resources the shared renderer resources
     */
    @Override
    public final void init(int width, int height, EngineResources resources) {
        super.init(width, height, resources);

        textureProgram = resources.textureManager.getProgram(
            ShaderProgram.BLEND_VERTEX
          , ShaderProgram.BLEND_FRAGMENT
        );

        overlayProgram = resources.textureManager.getProgram(
          ShaderProgram.OVERLAY_VERTEX
        , ShaderProgram.OVERLAY_FRAGMENT
        );

        quadShape = resources.resourceFactory.getMeshBuffer("quadshape");

        quad = new Mesh();

        // The quad sits at z = -1, in front of the camera that the scene places at z = 1.
        quad.setPosition(0, 0, -1);

        textureAlphaHandle = textureProgram.getUniformLocation("TextureAlpha");

        flagHandle = textureProgram.getUniformLocation("Flag");

        aniRatioHandle = textureProgram.getUniformLocation("AniRatio");

        sampler2Handle = textureProgram.getUniformLocation("Sampler2");

        useColorHandle = textureProgram.getUniformLocation("UseColor");

        overlayUseColorHandle = overlayProgram.getUniformLocation("UseColor");
    }

    /**
     * Advances animation state and picks offset and variant from the direction.
     *
     * @param dt time value passed on to the base model
     */
    @Override
    public final void update(float dt) {
        super.update(dt);

        quad.setScale(scaleX, scaleY, 1);

        // sin(0) is 0, so offset is always 0 and the quad stays at z = -1.
        float offset = (float) Math.abs(Math.sin(0.0));

        quad.resetTransform();

        quad.setPosition(0, 0, -1 - offset);

        // Only directions 1, 2, 13 and 14 change offsetStep and variant. Any other value,
        // including one with bits added by playEffect such as 0x2001, keeps the previous values.
        switch (direction) {
            case 1:
                offsetStep = 0.03f;
                variant = 1;
                break;
            case 2:
                offsetStep = -0.03f;
                variant = 1;
                break;
            case 13:
                variant = 2;
                break;
            case 14:
                variant = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Configures the flag ordering based on the direction parameter, then
     * starts the transition.
     *
     * @param duration  the duration
     * @param direction the transition direction constant
     * @param reverse   flag passed on to the base model
     * @param callback  the callback to invoke when the transition completes
     */
    @Override
    public final void setDirection(
        float duration
      , int direction
      , boolean reverse
      , RenderState callback
    ) {
        // Directions 1 and 14 give flags 0→1, 2 and 13 give 1→0, 3 gives 2→3, and 4 gives 3→2.
        // Other directions keep the flags from the previous call. The flags must be set before
        // super.setDirection starts the model.
        if (direction == 1) {
            fromFlag = 0;

            toFlag = 1;
        } else if (direction == 2) {
            fromFlag = 1;

            toFlag = 0;
        } else if (direction == 3) {
            fromFlag = 2;

            toFlag = 3;
        } else if (direction == 4) {
            fromFlag = 3;

            toFlag = 2;
        } else if (direction == 13) {
            fromFlag = 1;

            toFlag = 0;
        } else if (direction == 14) {
            fromFlag = 0;

            toFlag = 1;
        }

        super.setDirection(duration, direction, reverse, callback);
    }

    /**
     * Draws the quad with the overlay program, then with the texture program
     * blended on top.
     *
     * @param rc the render context containing view/projection matrices
     */
    @Override
    public final void draw(RenderContext rc) {
        if (overlayProgram == null || textureProgram == null || quadShape == null) {
            return;
        }
        
        // The overlay and texture passes draw without depth testing, so the second pass always
        // lands on top of the first.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        float ratio = animation.getProgress();

        overlayProgram.use();

        overlayProgram.bindMesh(quadShape);

        overlayProgram.bindTexture(firstTexture);

        // In variant 2 the overlay switches to UseColor 1 once progress reaches 0.2. In variant 1
        // it always uses UseColor 0.
        if (variant == 2) {
            if (ratio < 0.2) {
                overlayProgram.setUniformInt(overlayUseColorHandle, 0);
            } else {
                overlayProgram.setUniformInt(overlayUseColorHandle, 1);
            }
        } else {
            overlayProgram.setUniformInt(overlayUseColorHandle, 0);
        }

        overlayProgram.setMatrices(quad, rc, null);

        quadShape.draw();

        overlayProgram.unbind();

        textureProgram.use();

        textureProgram.bindMesh(quadShape);

        // Culling is left enabled after draw returns.
        GLES20.glEnable(GLES20.GL_CULL_FACE);

        float x = 0;

        // Worked values for variant 2: ratio 0.1 → 0.5, 0.19 to 0.2 → 1, 0.3 → 0, 0.4 → 0.2, 0.5 →
        // 0.45, 1.0 → 1.2. The value drops from 1 to about -0.2 just past 0.2.
        if (variant == 2) {
            if (ratio < 0.19) {
                x = ratio * 5;
            } else if (ratio >= 0.19 && ratio <= 0.2) {
                x = 1;
            } else if (ratio > 0.2 && ratio < 0.5) {
                x = (ratio - 0.3f) * 2;
            } else {
                x = (ratio - 0.2f) * 1.5f;
            }

            // Up to ratio 0.2 the from flag is drawn with UseColor 1. Past 0.2, or once firstFrame
            // is false, the to flag is drawn with UseColor 0. Nothing in this class sets
            // firstFrame back to true.
            if (ratio <= 0.2 && firstFrame) {
                if (ratio == 0.2) {
                    firstFrame = false;
                } else {
                    textureProgram.setUniformInt(flagHandle, fromFlag);

                    textureProgram.setUniformInt(useColorHandle, 1);
                }
            } else {
                textureProgram.setUniformInt(flagHandle, toFlag);

                textureProgram.setUniformInt(useColorHandle, 0);
            }
        } else {
            // The quad eases from 0.03 larger and rotated by offsetStep back to its plain scale.
            // For example, at ratio 0.5 the scale is scaleX + 0.015 and the rotation is offsetStep
            // * 0.5. Above 0.95 it snaps to the exact scale with no rotation.
            x = ratio;
            if (ratio > 0.95f) {
                quad.setScale(scaleX, scaleY, 1);

                quad.setRotation(0);
            } else if (ratio == 0.0f) {
                quad.setScale(scaleX + 0.03f, scaleY + 0.03f, 1);

                quad.setRotation(offsetStep);
            } else {
                quad.setScale(
                    scaleX + (0.03f * (1 - ratio)), scaleY + (0.03f * (1 - ratio)), 1
                );

                quad.setRotation(offsetStep * (1 - ratio));
            }

            textureProgram.setUniformInt(flagHandle, fromFlag);

            textureProgram.setUniformInt(useColorHandle, 0);
        }

        textureProgram.setUniformFloat(aniRatioHandle, x);

        textureProgram.setMatrices(quad, rc, null);

        // The filters apply to whichever texture is bound on the active unit at this point, before
        // the two binds below.
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR
        );

        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR
        );

        GLES20.glFrontFace(GLES20.GL_CW);

        // The first texture goes on unit 1 and the second on unit 0. Setting Sampler2 to 1 makes
        // Sampler2 read the first texture.
        textureProgram.bindTextureUnit(firstTexture, 1);

        textureProgram.bindTextureUnit(secondTexture, 0);

        textureProgram.setUniformInt(sampler2Handle, 1);

        // Blending lets this pass show the overlay pass drawn beneath it.
        GLES20.glEnable(GLES20.GL_BLEND);

        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        quadShape.draw();

        GLES20.glDisable(GLES20.GL_BLEND);

        textureProgram.unbind();
    }

    /**
     * Recalculates the scale parameters and applies them to the quad.
     *
     * @param scale value passed on to the base model
     */
    @Override
    public final void setViewScale(float scale) {
        super.setViewScale(scale);

        // 2 * w / 2 gives back the width, so the quad is scaled to the view size. For example, a
        // width of 800 gives 800.
        scaleX = 2 * getWidth() / 2;

        scaleY = 2 * getHeight() / 2;

        quad.setScale(scaleX, scaleY, 1);
    }

    /**
     * Recalculates the scale parameters and applies them to the quad.
     */
    @Override
    protected final void refreshScale() {
        // Same scale as setViewScale, without calling the base model.
        scaleX = 2 * getWidth() / 2;

        scaleY = 2 * getHeight() / 2;

        quad.setScale(scaleX, scaleY, 1);
    }

    /**
     * Releases the model's resources and finishes its animation.
     */
    @Override
    public final void release() {
        // Resources are released before the animation is finished.
        releaseResources();

        animation.finish();
    }
}
