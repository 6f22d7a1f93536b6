/*
 * Runs a grid transition in which the second scene is cut into tiles of about 120 surface pixels
 * each and drawn over the full-screen first scene, with each tile scaling up from nothing on its
 * own staggered schedule. resize or updateSize builds the tiles with their positions and texture
 * cells. start picks the effect and spread and gives each tile a start offset from its column, its
 * row, a diagonal or a random draw. update turns the shared progress into a scale for each tile,
 * and draw renders the current layer. Tiles animate only on layer 1, while layers 0 and 2 each
 * show one whole scene.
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

import java.util.Random;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class GridPieceModel extends SceneModel {
    protected ShaderProgram program = null;
    protected TextureInfo texture = null;
    protected MeshBuffer shape = null;
    protected Mesh modelMatrix = new Mesh();
    float width;
    float height;
    // 1 = square, 16 = paper
    int effect = 0;
    /**
     * Indexed [row][column], and replaced wholesale whenever buildGrid runs.
     */
    GridPiece[][] pieces;
    float pieceWidth;
    float pieceHeight;
    /**
     * Fraction of the timeline that each tile's growth takes; the remainder is used to stagger the
     * tiles' start times.
     */
    float spread;
    int columns;
    int rows;
    boolean forward;
    /**
     * Refilled from firstTexture and secondTexture on every draw.
     */
    TextureInfo[] textures = new TextureInfo[2];
    /**
     * Seeded from the clock, so random tile orders differ between runs.
     */
    Random random = new Random(System.currentTimeMillis());
    int textureCoordHandle;

    /**
     * Lays out columns by rows tiles, where each count is the surface pixels divided by 120; for
     * example, a 1080 by 1920 surface gives 9 columns and 16 rows. If either dimension is zero,
     * the previous grid stays in place.
     */
    private void buildGrid(float sceneWidth, float sceneHeight) {
        if (sceneWidth == 0 || sceneHeight == 0) {
            return;
        }
        columns = (int) (sceneWidth / 120.0f);
        rows = (int) (sceneHeight / 120.0f);
        pieceWidth = width / columns;
        pieceHeight = height / rows;
        pieces = new GridPiece[rows][columns];
        for (int y = 0; y < rows; ++y) {
            for (int x = 0; x < columns; ++x) {
                GridPiece piece = new GridPiece(this);
                piece.mesh.reset();
                // Spacing is twice the scene size divided by the count, which matches the span of
                // the full-screen quad, so tile centres sit at -width + x*stepX + stepX/2.
                float stepX = (piece.owner.width * 2) / piece.owner.columns;
                float stepY = (piece.owner.height * 2) / piece.owner.rows;
                piece.mesh.setScale(piece.owner.pieceWidth, piece.owner.pieceHeight, 1f);
                piece.mesh.setPosition(-(piece.owner.width * 2) / 2 + x * stepX + stepX / 2, -(piece.owner.height * 2) / 2 + y * stepY + stepY / 2, -1f);
                float u0 = (float) (x) / piece.owner.columns;
                // v runs opposite to y: with 16 rows, row 0 samples v from 1 down to 0.9375 and
                // the top row samples v from 0.0625 down to 0.
                float v0 = (float) (piece.owner.rows - y) / piece.owner.rows;
                float u1 = (float) (x + 1) / piece.owner.columns;
                float v1 = (float) (piece.owner.rows - y - 1) / piece.owner.rows;
                // Each tile is two triangles that share the (u1,v1) and (u0,v0) corners.
                float[] textureBufferData = {
                        u0, v1,
                        u1, v1,
                        u0, v0,
                        u1, v1,
                        u1, v0,
                        u0, v0
                };
                piece.buffer = MeshBuffer.createFloatBuffer(textureBufferData, 4 * 3);
                pieces[y][x] = piece;
            }
        }
    }

    @Override
    public final void update(float aProgress) {
        super.update(aProgress);
        float progress = getProgress();
        if (this.sceneState.getLayer() != 1) {
            return;
        }
        for (int y = 0; y < rows; ++y) {
            for (int x = 0; x < columns; ++x) {
                if (pieces[y][x] == null) {
                    continue;
                }
                GridPiece piece = pieces[y][x];
                float value = 0;
                // The forward branch uses 1 - piece.progress; start inverts the offset for forward
                // runs, so both branches reduce to the offset chosen by start's switch. Example:
                // with spread 0.2 and offset 0.5, a tile starts at 0.4, is full at 0.6, and has
                // value 0.5 at progress 0.5.
                if (piece.owner.forward) {
                    value = (progress - (1 - piece.owner.spread) * (1 - piece.progress))
                            / (piece.owner.spread);
                } else {
                    value = (progress - (1 - piece.owner.spread)
                            * (piece.progress))
                            / (piece.owner.spread);
                }
                if (value <= 0.0f) {
                    value = 0.0f;
                }
                if (value >= 1.0f) {
                    value = 1.0f;
                }
                // Effect 1 grows the tile linearly from zero to full size; any effect other than 1
                // or 16 leaves the tile scale unchanged.
                if (piece.owner.effect == 1) {
                    piece.mesh.setScale(piece.owner.pieceWidth * value, piece.owner.pieceHeight * value, 1);
                } else if (piece.owner.effect == 16) {
                    // overshoot once, then hold at full size for the second half
                    float denom = (float) (Math.sin(Math.PI * value)) * 1.3f;
                    // The sine peaks at value 0.5, giving 1.3. Once value exceeds spread/2 (0.25
                    // when spread is 0.5), any scale below 1 is raised to 1. So value 0.1 gives
                    // about 0.40, but value 0.9 gives 1 rather than 0.40.
                    if ((value * 2) > piece.owner.spread && denom < 1) {
                        denom = 1;
                    }
                    piece.mesh.setScale(piece.owner.pieceWidth * denom, piece.owner.pieceHeight * denom, 1);
                }
            }
        }
    }

    @Override
    public final void start(float aDuration, int aFlags,
                            boolean aForward, RenderState renderState) {
        // Bit 0x4000 takes precedence over 0x8000. If neither bit is set, effect and spread keep
        // their previous values, which start at 0 and leave tile scales untouched by update.
        if ((aFlags & 0x4000) == 0x4000) {
            effect = 1;
        } else if ((aFlags & 0x8000) == 0x8000) {
            effect = 16;
        }
        if (effect == 16) {
            spread = 0.5f;
        } else if (effect == 1) {
            spread = 0.2f;
        }
        super.start(aDuration, aFlags, aForward, renderState);
        forward = aForward;
        pieceWidth = width / columns;
        pieceHeight = height / rows;
        for (int y = 0; y < rows; ++y) {
            for (int x = 0; x < columns; ++x) {
                GridPiece piece = pieces[y][x];
                if (piece.owner.effect == 1) {
                    // The low four bits pick the sweep: 1 and 2 go by column, 3 and 4 by row, and
                    // 5 to 8 along one of two diagonals in either sense; other values leave the
                    // offset unchanged. Example with 9 columns and 16 rows in case 6: tile (0,0)
                    // gets 1 and tile (8,15) gets 1 - 23/25 = 0.08.
                    switch (piece.owner.effectFlags & 0x0f) {
                        case 1:
                        case 2:
                            piece.progress = (float) x / piece.owner.columns;
                            break;
                        case 3:
                        case 4:
                            piece.progress = (float) (piece.owner.rows - y) / piece.owner.rows;
                            break;
                        case 5:
                            piece.progress = 1f - (float) (x - y + piece.owner.rows) / (piece.owner.columns + piece.owner.rows);
                            break;
                        case 6:
                            piece.progress = 1f - (float) (x + y) / (piece.owner.columns + piece.owner.rows);
                            break;
                        case 7:
                            piece.progress = (float) (x + y) / (piece.owner.columns + piece.owner.rows);
                            break;
                        case 8:
                            piece.progress = (float) (x - y + piece.owner.rows) / (piece.owner.columns + piece.owner.rows);
                            break;
                    }
                    if (piece.owner.forward) {
                        piece.progress = 1f - piece.progress;
                    }
                } else if (piece.owner.effect == 16) {
                    switch (piece.owner.effectFlags & 0x0f) {
                        case 1:
                        case 2:
                            // Half of the offset comes from the column and half from a random draw
                            // in [0,1), so tiles arrive in a loose sweep and the sum stays below
                            // 1.
                            piece.progress = (float) x / piece.owner.columns * 0.5f + piece.owner.random.nextFloat() * 0.5f;
                            if (piece.progress < 0) {
                                piece.progress = 0;
                            }
                            if (piece.progress > 1) {
                                piece.progress = 1;
                            }
                            break;
                        case 3:
                        case 4:
                            piece.progress = (float) (piece.owner.rows - y) / piece.owner.rows * 0.5f + piece.owner.random.nextFloat() * 0.5f;
                            if (piece.progress < 0) {
                                piece.progress = 0;
                            }
                            if (piece.progress > 1) {
                                piece.progress = 1;
                            }
                            break;
                        case 5:
                            // The diagonal orders appear here in a different case order than they
                            // do for effect 1.
                            piece.progress = (float) (x + y) / (piece.owner.columns + piece.owner.rows);
                            break;
                        case 6:
                            piece.progress = (float) (x - y + piece.owner.rows) / (piece.owner.columns + piece.owner.rows);
                            break;
                        case 7:
                            piece.progress = 1f - (float) (x - y + piece.owner.rows) / (piece.owner.columns + piece.owner.rows);
                            break;
                        case 8:
                            piece.progress = 1f - (float) (x + y) / (piece.owner.columns + piece.owner.rows);
                            break;
                    }
                    if (piece.owner.forward) {
                        piece.progress = 1f - piece.progress;
                    }
                }
            }
        }
    }

    @Override
    public final void init(int sceneWidth, int sceneHeight, EngineResources resources) {
        super.init(sceneWidth, sceneHeight, resources);
        // draw returns early until this method has set program and shape.
        program = resources.textureManager.getProgram(ShaderProgram.VERTEX_SHADER, ShaderProgram.FRAGMENT_SHADER);
        shape = resources.resourceFactory.getShape("solidshape");
        textureCoordHandle = program.getAttribLocation("TextureCoord");
        modelMatrix.setPosition(0, 0, -1);
        // width and height are set only by resize and updateSize, and both reapply this scale.
        modelMatrix.setScale(width, height, 1);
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
        // Tiles share z = -1 with the full-screen quad, so depth testing is turned off and draw
        // order decides what shows; it is turned back on before end.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        textures[0] = firstTexture;
        textures[1] = secondTexture;

        // layer 0: first scene only; layer 2: second scene only; layer 1: first scene plus the pieces
        if (this.sceneState.getLayer() == 0) {
            program.setTexture(textures[0]);
            program.setTransform(modelMatrix, context, null);
            shape.draw();
        } else if (this.sceneState.getLayer() == 2) {
            program.setTexture(textures[1]);
            program.setTransform(modelMatrix, context, null);
            shape.draw();
        } else if (this.sceneState.getLayer() == 1) {
            // The first scene is drawn whole, and then each tile samples its own cell of the
            // second scene.
            program.setTexture(textures[0]);
            program.setTransform(modelMatrix, context, null);
            shape.draw();
            program.setTexture(textures[1]);
            for (int y = 0; y < rows; ++y) {
                for (int x = 0; x < columns; ++x) {
                    if (pieces[y][x] == null) {
                        continue;
                    }
                    // The shape is shared, so each tile binds its own texture coordinates before
                    // it is drawn.
                    program.setAttribute(textureCoordHandle, 2, pieces[y][x].buffer);
                    pieces[y][x].draw(context);
                }
            }
        }
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        program.end();
    }

    @Override
    public final void resize(float aRatio) {
        super.resize(aRatio);
        width = getSceneWidth();
        height = getSceneHeight();
        modelMatrix.setScale(width, height, 1f);
        // Rebuilding from the surface pixel size creates new tiles, which discards the offsets
        // that start assigned.
        buildGrid((float) getSurfaceWidth(), (float) getSurfaceHeight());
    }

    @Override
    protected final void updateSize() {
    	// The grid is rebuilt only when the scene size has really changed, so offsets from start
    	// survive otherwise.
    	if (width != getSceneWidth() || height != getSceneHeight()){
	    	width = getSceneWidth();
	        height = getSceneHeight();
	        modelMatrix.setScale(width, height, 1f);
	        buildGrid((float) getSurfaceWidth(), (float) getSurfaceHeight());
    	}
    }
}
