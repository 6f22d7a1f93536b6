/*
 * Plays a clock-style wipe between two images: each frame the front texture is painted over the
 * full-screen quad, then the back texture is drawn through a clock-shaped mesh whose swept area
 * grows with the timeline. update turns timeline progress into a sweep angle. draw reads that
 * angle and the mode held in flags to choose the polygon winding, fetch sweep keys from the clock
 * mesh and pass them to the masking shader. initialize must run before draw, since it supplies
 * both programs, both meshes and the uniform locations; resize and updateLayout keep the quad
 * scaled to the view.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;
import com.lordedor.pansy3d.engine.meshresource.ClockMeshResource;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.scene.RenderContext;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ClockFlagTransition extends SceneModel {
    float centerX;
    float centerY;

    protected ShaderProgram program = null;        // 시계 마스킹용 셰이더
    protected ShaderProgram renderProgram = null;  // 일반 렌더 그립니다.
    protected Mesh quad;
    protected TextureInfo texture = null;
    protected MeshBuffer clockMesh = null;
    protected MeshBuffer solidMesh = null;
    float scale = 1;
    int faceIndex;                          // prepare
    int flagTurn = 0;

    float angle = 0;                        // update

    int flagLoc;
    int aniRatioLoc;
    int sampler1Loc;
    int sampler2Loc;
    int xPos1Loc;
    int xPos2Loc;
    int yPos1Loc;
    int yPos2Loc;
    int xyPosLoc;

    @Override
    public void update(float delta) {
        super.update(delta);

        // 90*2*2 makes one full turn over the timeline: progress 0.25 gives 90 degrees and
        // progress 1 gives 360.
        angle = 90 * timeline.getProgress() * 2 * 2;

    }

    @Override
    public void prepare(float delta, int flags, boolean isFront, RenderState state) {
        // Maps the mode flags to an index: 0x00010000 gives 0, 0x00020000 gives 1, 0x00030000
        // gives 2 and 0x00000004 gives 3; any other value keeps the previous index.
        if (flags == 0x00010000) {
            faceIndex = 0;
        } else if (flags == 0x00020000) {
            faceIndex = 1;
        } else if (flags == 0x00030000) {
            faceIndex = 2;
        } else if (flags == 0x00000004) {
            faceIndex = 3;
        }
        super.prepare(delta, flags, isFront, state);
    }

    @Override
    public void initialize(int w, int h, EngineResources game) {
        super.initialize(w, h, game);
        program = game.textureManager.getProgram(ShaderProgram.CLOCK_FLAG_VERTEX, ShaderProgram.CLOCK_FLAG_FRAGMENT);
        renderProgram = game.textureManager.getProgram(ShaderProgram.BASIC_VERTEX, ShaderProgram.BASIC_FRAGMENT);
        solidMesh = game.resourceFactory.getMesh("solidshape");
        clockMesh = game.resourceFactory.getMesh("clockshape");
        quad = new Mesh();
        quad.setPosition(0, 0, -1);

        /* Get shader uniforms */
        flagLoc = program.getUniformLocation("Flag");
        aniRatioLoc = program.getUniformLocation("AniRatio");
        sampler1Loc = program.getUniformLocation("Sampler");
        sampler2Loc = program.getUniformLocation("Sampler2");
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
        // With depth testing off, the clock pass is not rejected by the depth of the mask pass,
        // which uses the same quad at z -1.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        // Draw Mask
        renderProgram.begin();
        // The basic program paints the front texture over the whole quad, so everything outside
        // the clock sweep keeps showing the front image.
        renderProgram.setMesh(solidMesh);
        renderProgram.setTexture(frontTexture);
        renderProgram.setModel(quad, rc, null);
        solidMesh.draw();
        renderProgram.end();

        // Draw old image in clock circle.
        program.begin();
        int mode = flags;

        // The winding chosen here decides which triangles of the clock mesh survive the face
        // culling enabled below; any other mode keeps the current front-face setting.
        switch (mode) {
            case 0x00010000: // 정방향  : 시계방향
                GLES20.glFrontFace(GLES20.GL_CW);
                break;
            case 0x00020000: // 역방향 : 반시계방향
                GLES20.glFrontFace(GLES20.GL_CCW);
                break;
            case 0x00030000: // 정방향  : 시계방향
                GLES20.glFrontFace(GLES20.GL_CW);
                break;
            default:
                break;
        }

        // -2 marks that no clock keys apply to this mode
        float[] key = {-2.0f, -2, -2, -2};
        // The cast requires the mesh loaded as clockshape to be a ClockMeshResource, or a
        // ClassCastException is thrown; each listed mode asks it for keys at the current angle,
        // and other modes keep the -2 sentinel.
        switch (mode) {
            case 0x00010000:
                key = ((ClockMeshResource) clockMesh).getForwardKeys(angle);
                break;
            case 0x00020000:
                key = ((ClockMeshResource) clockMesh).getBackwardKeys(angle);
                break;
            case 0x00030000:
                key = ((ClockMeshResource) clockMesh).getEraseKeys(angle);
                break;
        }
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        program.setMesh(clockMesh);
        program.setModel(quad, rc, null);
        // The back texture on unit 0 is the image shown inside the swept clock area.
        program.bindTexture(backTexture, 0);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Only key[0] is checked for the sentinel. The keys are two x,y pairs: key[0] and key[1]
        // go to Xposition1 and Yposition1, key[2] and key[3] to Xposition2 and Yposition2.
        // XYposition gets the 45-degree step, so angle 100 gives 2 and angle 360 gives 8.
        if (key[0] != -2.0f) {
            this.program.setUniformFloat(this.xPos1Loc, key[0]);
            this.program.setUniformFloat(this.xPos2Loc, key[2]);
            this.program.setUniformFloat(this.yPos1Loc, key[1]);
            this.program.setUniformFloat(this.yPos2Loc, key[3]);
            this.program.setUniformInt(this.xyPosLoc, (int) (angle / 45));
        }

        clockMesh.draw();
        // Culling and blending are switched off again so that later draws do not inherit this
        // pass's settings.
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_BLEND);
        this.program.end();
    }

    @Override
    public void resize(float params) {
        super.resize(params);

        // Multiplying by 2 and dividing by 2 leaves the full size, so a 720 by 1280 view scales
        // the quad to 720 by 1280.
        centerX = getWidth() * 2 / 2.0f;
        centerY = getHeight() * 2 / 2.0f;

        quad.setScale(centerX, centerY, 1);
    }

    @Override
    protected void updateLayout() {
        // Repeats the sizing done in resize.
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
