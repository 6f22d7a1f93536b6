/*
 * Draws a clock-style sweep that reveals the back image over the front one: the front texture
 * fills the quad first, then the back texture is drawn through the clock mesh with the clock
 * masking shader. update converts timeline progress into an angle of 360 times progress. draw uses
 * the mode in flags to set the winding and, for mode 0x00010000 only, to fetch sweep keys from the
 * clock mesh. initialize has to run first to supply the programs, meshes and uniform locations;
 * resize and updateLayout size the quad to the view.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;
import com.lordedor.pansy3d.engine.meshresource.ClockMeshResource;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.scene.RenderContext;

public final class ClockWipeTransition extends SceneModel {
    float centerX;
    float centerY;
    protected ShaderProgram program = null; // 시계 마스킹용 셰이더
    protected ShaderProgram renderProgram = null; // 일반 렌더 그립니다.
    protected Mesh quad;
    protected MeshBuffer clockMesh = null;
    protected MeshBuffer solidMesh = null;
    float angle = 0;

    int xPos1Loc;
    int xPos2Loc;
    int yPos1Loc;
    int yPos2Loc;
    int xyPosLoc;

    @Override
    public void update(float delta) {
        super.update(delta);
        // One full turn per run: progress 0.5 gives 180 degrees.
        angle = 90 * timeline.getProgress() * 2 * 2;
    }

    @Override
    public void prepare(float delta, int flags, boolean isFront, RenderState state) {
        // Passes the call straight to the base class; this model keeps no per-face index.
        super.prepare(delta, flags, isFront, state);
    }

    @Override
    public void initialize(int screenWidth, int screenHeight, EngineResources gameInfo) {
        super.initialize(screenWidth, screenHeight, gameInfo);
        program = gameInfo.textureManager.getProgram(ShaderProgram.CLOCK_VERTEX, ShaderProgram.CLOCK_FRAGMENT);
        renderProgram = gameInfo.textureManager.getProgram(ShaderProgram.BASIC_VERTEX, ShaderProgram.BASIC_FRAGMENT);
        solidMesh = gameInfo.resourceFactory.getMesh("solidshape");
        clockMesh = gameInfo.resourceFactory.getMesh("clockshape");
        quad = new Mesh();
        quad.setPosition(0, 0, -1);

        /* Get shader uniforms */
        textureAlphaHandle = program.getUniformLocation("TextureAlpha");
        xPos1Loc = program.getUniformLocation("Xposition1");
        xPos2Loc = program.getUniformLocation("Xposition2");
        yPos1Loc = program.getUniformLocation("Yposition1");
        yPos2Loc = program.getUniformLocation("Yposition2");
        xyPosLoc = program.getUniformLocation("XYposition");
    }


    @Override
    public void draw(RenderContext rc) {
        // Nothing is drawn until initialize has supplied both programs and the clock mesh.
        if ((renderProgram == null) || (program == null) || (clockMesh == null)) {
            return;
        }
        // Depth testing is off so the clock pass draws over the mask pass on the same quad.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);


        // Draw Mask
        renderProgram.begin();
        // The front texture covers the whole quad, so the area outside the sweep keeps the front
        // image.
        renderProgram.setMesh(solidMesh);
        renderProgram.setTexture(frontTexture);
        renderProgram.setModel(quad, rc, null);
        solidMesh.draw();
        renderProgram.end();


        // Draw old image in clock circle.
        program.begin();
        int mode = flags;
        // Modes 0x00010000 and 0x00030000 share clockwise front faces and 0x00020000 uses
        // counter-clockwise, which decides which clock mesh triangles survive culling; other modes
        // keep the current winding.
        switch (mode) {
            case 0x00010000:
            case 0x00030000:
                GLES20.glFrontFace(GLES20.GL_CW);
                break;
            case 0x00020000:
                GLES20.glFrontFace(GLES20.GL_CCW);
                break;
        }

        // -2 marks that no clock keys apply to this mode
        float[] key = {-2.0f, -2, -2, -2};
        // Only mode 0x00010000 fetches keys; modes 0x00020000 and 0x00030000 still set a winding
        // but keep the -2 sentinel, so the position uniforms keep the values the program last
        // held.
        switch (mode) {
            case 0x00010000:
                key = ((ClockMeshResource) clockMesh).getForwardKeys(angle);
                break;
        }
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        program.setMesh(clockMesh);
        program.setModel(quad, rc, null);
        program.bindTexture(backTexture, 0);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        if (key[0] != -2.0f) {
            this.program.setUniformFloat(this.xPos1Loc, key[0]);
            this.program.setUniformFloat(this.xPos2Loc, key[2]);
            this.program.setUniformFloat(this.yPos1Loc, key[1]);
            this.program.setUniformFloat(this.yPos2Loc, key[3]);
            // (int)(angle/45) is the 45-degree step, from 0 at the start to 8 at angle 360; angle
            // 135 gives 3.
            this.program.setUniformInt(this.xyPosLoc, (int) (angle / 45));
        }

        clockMesh.draw();
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        // Restores counter-clockwise winding, the GL default, so later draws see the usual front
        // faces.
        GLES20.glFrontFace(GLES20.GL_CCW);
        this.program.end();

    }


    @Override
    public void resize(float params) {
        super.resize(params);

        // Multiplying by 2 and dividing by 2 leaves the full view size as the quad scale.
        centerX = getWidth() * 2 / 2.0f;
        centerY = getHeight() * 2 / 2.0f;

        quad.setScale(centerX, centerY, 1);
    }

    @Override
    protected void updateLayout() {
        centerX = getWidth() * 2 / 2.0f;
        centerY = getHeight() * 2 / 2.0f;
        quad.setScale(centerX, centerY, 1);

    }

    @Override
    public void dispose() {
        // Frees the model's resources and stops the timeline that drives the angle.
        releaseResources();
        timeline.stop();

    }
}
