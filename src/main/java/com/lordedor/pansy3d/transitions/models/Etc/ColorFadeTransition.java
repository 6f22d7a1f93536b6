/*
 * Switches from the front image to the back image halfway through the timeline and can lay a solid
 * colour cover on top. update derives a flip angle from timeline progress and, for style 26, a
 * black cover alpha. draw paints the current texture and then the colour cover on the same mesh.
 * The style given to the constructor is fixed for the model's life, and initialize must run before
 * draw to set the program, mesh and uniform locations.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.scene.RenderContext;

public final class ColorFadeTransition extends SceneModel {

    float centerX;
    float centerY;
    protected ShaderProgram program = null;
    protected Mesh quad = new Mesh();
    protected MeshBuffer colorMesh = null;

    float red;
    float green;
    float blue;
    float alpha;
    float angle;
    int useTextureAlphaLoc;
    int useColorLoc;
    int redLoc;
    int greenLoc;
    int blueLoc;
    /**
     * Only 26 has behaviour in update; for other values red, green, blue and alpha keep the Java
     * default of 0.
     */
    private int style;

    public ColorFadeTransition(int transitionType) {
        this.style = transitionType;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        float value = timeline.getProgress();
        // The angle is -180 degrees times progress, in radians: progress 0.25 gives -π/4 and
        // progress 0.75 gives -3π/4.
        angle = (float) ((-90 * value * 2) / 180.0f * Math.PI);

        switch (style) {
            case 26:

                // Reversal only affects the cover test below; angle was already computed from the
                // raw progress.
                if (this.timeline.isReversed()) {
                    value = 1 - value;
                }
                // colorFadeOut 수행.

                if ((value > 0) && (value < 0.5f)) {
                    red = 0.f;
                    green = 0.f;
                    blue = 0.f;
                    alpha = 1.0f;
                } else {
                    alpha = 0;
                }

                break;
            default:
                break;
        }
        // Cosine stays positive for the first half, so progress 0.25 (cos about 0.71) shows the
        // front texture and progress 0.75 (cos about -0.71) shows the back.
        if (Math.cos(angle) > 0.0f) {
            currentTexture = frontTexture;
        } else {
            currentTexture = backTexture;
        }

    }

    @Override
    public void initialize(int w, int h, EngineResources game) {
        super.initialize(w, h, game);

        program = game.textureManager.getProgram(ShaderProgram.COLOR_VERTEX, ShaderProgram.COLOR_FRAGMENT);
        colorMesh = game.resourceFactory.getMesh("coloredshape");
        // Replaces the quad created with the field by a fresh one placed at z -1.
        quad = new Mesh();
        quad.setPosition(0, 0, -1);

        /* Get shader uniforms */
        textureAlphaHandle = program.getUniformLocation("TextureAlpha");
        useTextureAlphaLoc = program.getUniformLocation("UseTextureAlpha");
        useColorLoc = program.getUniformLocation("UseColor");
        redLoc = program.getUniformLocation("Red");
        greenLoc = program.getUniformLocation("Green");
        blueLoc = program.getUniformLocation("Blue");

    }

    @Override
    public void draw(RenderContext rc) {
        if ((this.program == null) || (colorMesh == null)) {
            return;
        }

        this.program.begin();
        this.program.setMesh(colorMesh);

        // Transition이 끝난 후는 frontTexture, backTexture 중 1개가 남는다.

        this.program.setTexture(currentTexture);
        this.program.setModel(quad, rc, null);

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // The first pass draws the texture alone, with texture alpha and colour both switched off.
        this.program.setUniformInt(useTextureAlphaLoc, 0);
        this.program.setUniformInt(useColorLoc, 0);
        colorMesh.draw();

        //draw color
        this.program.setUniformInt(useTextureAlphaLoc, 1);
        this.program.setUniformFloat(textureAlphaHandle, this.alpha);
        this.program.setUniformInt(useColorLoc, 1);
        this.program.setUniformFloat(redLoc, this.red);
        this.program.setUniformFloat(greenLoc, this.green);
        this.program.setUniformFloat(blueLoc, this.blue);
        colorMesh.draw();

        GLES20.glDisable(GLES20.GL_BLEND);
        this.program.end();
    }

    @Override
    public void resize(float params) {
        super.resize(params);

        // Unlike the clock models, the quad is scaled directly by the full width and height.
        centerX = getWidth();
        centerY = getHeight();

        quad.setScale(centerX, centerY, 1);
    }

    @Override
    protected void updateLayout() {
        centerX = getWidth();
        centerY = getHeight();
        quad.setScale(centerX, centerY, 1);

    }

    @Override
    public void dispose() {
        // Frees the model's resources and stops the timeline.
        releaseResources();
        timeline.stop();

    }

}
