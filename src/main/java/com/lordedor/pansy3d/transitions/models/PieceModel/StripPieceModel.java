/*
 * Runs a strip transition in which the second scene is cut into strips about 40 view pixels thick,
 * placed side by side or stacked, and drawn over the full-screen first scene. init records the
 * view size and fixes the transform mask. start picks the orientation from the effect flags and
 * builds every strip with its position and texture slice. update applies the flip, window and
 * slide transforms from the shared progress, and draw renders the layer. Strips are built only in
 * start.
 */
package com.lordedor.pansy3d.transitions.models.PieceModel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;

public final class StripPieceModel extends SceneModel {
    protected ShaderProgram program = null;
    protected MeshBuffer shape = null;
    protected Mesh modelMatrix = new Mesh();
    float sceneWidth;
    float sceneHeight;
    // transform mask: 1 = slide, 2 = flip, 4 = window
    int flags = 0;

    StripPiece[] pieces;
    float pieceWidth;
    float pieceHeight;
    /**
     * Set to half of the duration passed to start.
     */
    float duration;
    // 1 = strips side by side along x, 0 = stacked along y
    int direction = 1;
    /**
     * Computed in start from the view size; when it is 0, no strips are built.
     */
    int pieceCount;
    boolean forward;

    TextureInfo[] textures = new TextureInfo[2];
    int textureCoordHandle;
    /**
     * View size in pixels, recorded by init and used only to count strips.
     */
    int viewWidth;
    int viewHeight;

    @Override
    public final void update(float aProgress) {
        super.update(aProgress);
        float progress = getProgress();
        for (int i = 0; i < pieceCount; ++i) {
            if (pieces[i] == null) {
                continue;
            }
            StripPiece piece = pieces[i];
            float value = 0;
            // Both branches reduce to the overall progress, so after clamping every strip shares
            // one value in [0,1].
            if (piece.owner.forward) {
                value = (progress - (1 - piece.progress) * 0)
                        / ((1) - 0);
            } else {
                value = (progress - (piece.progress) * 0)
                        / ((1) - 0);
            }


            if (value <= 0.0f) {
                value = 0.0f;
            }
            if (value >= 1.0f) {
                value = 1.0f;
            }
            // flip
            if ((piece.owner.flags & 2) != 0) {
                // The strip turns from 0 to 180 degrees as value goes from 0 to 1, about its
                // vertical axis for side-by-side strips and about its horizontal axis for stacked
                // ones, reaching 90 degrees halfway.
                float denom = 1.0f;
                piece.mesh.reset();
                if (piece.owner.direction == 1)
                    piece.mesh.rotateY(denom * 180 * (value));
                if (piece.owner.direction == 0)
                    piece.mesh.rotateX(denom * 180 * (value));
            }

            // window: alternate strips come in from opposite sides
            if ((piece.owner.flags & 4) != 0) {
                float denom = 1.0f;
                // Even strips get +1 and odd strips get -1, so neighbouring strips enter from
                // opposite sides.
                if ((piece.index % 2) == 0) {
                    denom = 1;
                }
                if ((piece.index % 2) == 1) {
                    denom = -1;
                }
                // The offset starts at two scene sizes and falls to zero; for example, value 0.75
                // leaves 0.5 × sceneHeight. Side-by-side strips move along y and stacked strips
                // move along x.
                if (piece.owner.direction == 1)
                    piece.mesh.setOffsetY(denom * (1 - value) * 2 * piece.owner.sceneHeight);
                else if (piece.owner.direction == 0)
                    piece.mesh.setOffsetX(denom * (1 - value) * 2 * piece.owner.sceneWidth);
            }

            // slide
            if ((piece.owner.flags & 1) != 0) {
                // The strip narrows across its thin axis, from full size at value 0 to nothing at
                // value 1.
                if (piece.owner.direction == 1)
                    piece.mesh.setScale((1 - value) * piece.owner.pieceWidth, piece.owner.pieceHeight, 1);
                else if (piece.owner.direction == 0)
                    piece.mesh.setScale(piece.owner.pieceWidth, (1 - value) * piece.owner.pieceHeight, 1);
            }

        }
    }

    @Override
    public final void start(float aDuration, int aFlags,
                            boolean aForward, RenderState renderState) {
        super.start(aDuration, aFlags, aForward, renderState);
        forward = aForward;
        if (!forward) {                 //inverse
            reverse();
        }
        // Low bits 1 and 2 give stacked strips and 3 and 4 give side-by-side strips; other values
        // keep the previous direction, which starts at 1.
        switch (effectFlags & 0x0f) {
            case 1:
            case 2:
                direction = 0;
                break;
            case 3:
            case 4:
                direction = 1;
                break;
        }
        getSurfaceWidth();
        getSurfaceHeight();
        if (direction == 1) {
            // A view 1080 pixels wide gives 27 strips, each sceneWidth / 27 wide and full height.
            pieceCount = (int) (viewWidth / 40.0f);
            pieceWidth = sceneWidth / pieceCount;
            pieceHeight = sceneHeight;
        }
        if (direction == 0) {
            pieceCount = (int) (viewHeight / 40.0f);
            pieceWidth = sceneWidth;
            pieceHeight = sceneHeight / pieceCount;
        }
        if (pieceCount != 0) {
            pieces = new StripPiece[pieceCount];
            for (int i = 0; i < pieceCount; ++i) {
                StripPiece piece = new StripPiece(this);
                piece.index = i;
                piece.mesh.reset();
                float u0 = 0;
                float u1 = 0;
                float v0 = 0;
                float v1 = 0;
                if (piece.owner.direction == 1) {
                    // Strip centres span -sceneWidth to sceneWidth: strip i sits at -sceneWidth +
                    // i*step + step/2 and samples u from i/count to (i+1)/count over the full v
                    // range.
                    float step = (sceneWidth * 2) / piece.owner.pieceCount;
                    float stepY = (sceneHeight) / (1);
                    piece.mesh.setPosition(i * step - (sceneWidth * 2) / 2 + step / 2, 0, -1f);

                    u0 = (float) i / piece.owner.pieceCount;
                    v1 = 1;
                    u1 = (float) (i + 1) / piece.owner.pieceCount;
                    v0 = 0;
                }
                if (piece.owner.direction == 0) {
                    float stepY = (sceneHeight * 2) / piece.owner.pieceCount;
                    piece.mesh.setPosition(0.0f, i * stepY - (sceneHeight * 2) / 2 + stepY / 2, -1f);
                    u0 = 0;
                    // v runs opposite to i, so strip 0, the lowest on screen, samples from v =
                    // (count-1)/count up to 1.
                    v1 = (float) (piece.owner.pieceCount - i) / piece.owner.pieceCount;
                    u1 = 1;
                    v0 = (float) (piece.owner.pieceCount - i - 1) / piece.owner.pieceCount;
                }
                piece.mesh.setScale(piece.owner.pieceWidth, piece.owner.pieceHeight, 1f);
                // Each strip is two triangles that share the (u1,v0) and (u0,v1) corners.
                float[] textureBufferData = {
                        u0, v0,
                        u1, v0,
                        u0, v1,
                        u1, v0,
                        u1, v1,
                        u0, v1
                };
                piece.buffer = MeshBuffer.createFloatBuffer(textureBufferData, 4 * 3);
                pieces[i] = piece;
            }
        }
        if (direction == 1) {
            pieceWidth = sceneWidth / pieceCount;
            pieceHeight = sceneHeight;
        }
        if (direction == 0) {
            pieceWidth = sceneWidth;
            pieceHeight = sceneHeight / pieceCount;
        }
        duration = aDuration * (1.0f - 0.5f);
        for (int i = 0; i < pieceCount; ++i) {
            StripPiece piece = pieces[i];
            // Offsets rise from 0 to just under 0.5 across the strips; for example, strip 13 of 27
            // gets about 0.24.
            piece.progress = ((float)i / (float)piece.owner.pieceCount) * 0.5f;
        }
    }

    @Override
    public final void init(int sceneWidth, int sceneHeight, EngineResources resources) {
        super.init(sceneWidth, sceneHeight, resources);
        // The parameters shadow the scene-size fields, so these fields hold the view pixel size
        // rather than the values that resize stores.
        this.viewWidth = sceneWidth;
        this.viewHeight = sceneHeight;
        program = resources.textureManager.getProgram(ShaderProgram.VERTEX_SHADER, ShaderProgram.FRAGMENT_SHADER);
        shape = resources.resourceFactory.getShape("solidshape");
        textureCoordHandle = program.getAttribLocation("TextureCoord");
        modelMatrix.setPosition(0, 0, -1);
        // Selects the window transform alone, so the flip and slide branches in update do nothing.
        flags = 4;
        alphaHandle = program.getUniformLocation("TextureAlpha");
    }

    @Override
    public final void release() {
    }

    @Override
    public final void draw(RenderContext context) {
        if (program == null || shape == null) {
            return;
        }
        program.begin();
        program.setShape(shape);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // Full opacity and linear filtering are applied to whichever texture is bound at this
        // point, before the scene textures are set.
        program.setUniform(alphaHandle, 1.0f);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        textures[0] = firstTexture;
        textures[1] = secondTexture;

        // layer 0: first scene only; layers 1 and 2: first scene plus the strips of the second
        if (this.sceneState.getLayer() == 0) {
            program.setTexture(textures[0]);
            program.setTransform(modelMatrix, context, null);
            shape.draw();
        } else if (this.sceneState.getLayer() == 1 || this.sceneState.getLayer() == 2) {
            // Layers 1 and 2 draw the first scene whole, and then each strip over it with its own
            // slice of the second scene.
            program.setTexture(textures[0]);
            program.setTransform(modelMatrix, context, null);
            shape.draw();
            program.setTexture(textures[1]);
            for (int i = 0; i < pieceCount; ++i) {
                if (pieces[i] == null) {
                    continue;
                }
                program.setAttribute(textureCoordHandle, 2, pieces[i].buffer);
                pieces[i].draw(context);
            }
        }
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        program.end();
    }

    @Override
    public final void resize(float aRatio) {
        super.resize(aRatio);
        // Only the background quad follows the new size; strips keep the layout from the last
        // start until start runs again.
        sceneWidth = getSceneWidth();
        sceneHeight = getSceneHeight();
        modelMatrix.setScale(sceneWidth, sceneHeight, 1f);
    }

    @Override
    protected final void updateSize() {
        // Unlike the grid model, this reapplies the size on every call and rebuilds nothing.
        sceneWidth = getSceneWidth();
        sceneHeight = getSceneHeight();
        modelMatrix.setScale(sceneWidth, sceneHeight, 1f);
    }
}
