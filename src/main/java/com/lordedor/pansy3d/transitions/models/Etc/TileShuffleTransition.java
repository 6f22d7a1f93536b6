/*
 * Reveals the incoming texture over the outgoing one as a shuffled grid of tiles. prepare builds
 * the grid from the screen size and the page size stored by resize or updateLayout, then shuffles
 * it. draw paints the outgoing page as background, then draws a growing prefix of the shuffled
 * tiles as progress rises. Each tile fades in over several frames, using tile counts kept from
 * earlier draws.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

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

public final class TileShuffleTransition extends SceneModel {
	protected ShaderProgram solidProgram = null;
	protected ShaderProgram texProgram = null;
	protected MeshBuffer solidShape = null;
	protected Mesh tileModel = new Mesh();

	/**
	 * Grid size set by prepare; tiles holds rows * columns entries.
	 */
	int rows;
	int columns;
	/**
	 * Half the spacing between tile centers, used by ShuffleTile as the mesh scale.
	 */
	float tileWidth;
	float tileHeight;
	ShuffleTile tiles[];
	float pageWidth;
	float pageHeight;

	float tileAlpha = 0;

	/**
	 * shownCount is the tile count from the previous draw, lastShownCount from the one before, and
	 * shownBeforeLast from the one before that; draw rotates them at its end.
	 */
	int lastShownCount;
	int shownCount;
	int shownBeforeLast;

	int texCoordHandle;
	int useTextureAlphaHandle;

	TextureInfo[] pageTextures = new TextureInfo[2];

	@Override
	public void update(float timeSpan) {
		super.update(timeSpan);
	}

	@Override
	public void prepare(float image, int meshType, boolean flipped,
			RenderState state) {
		super.prepare(image, meshType, flipped, state);

		int tileSize = 50;

		float width = getScreenWidth();
		float height = getScreenHeight();

		// The tile edge scales with screen width, so columns is 1707 / 50 truncated to 34 at any
		// width; on a 1707 x 960 screen the edge is 50 and rows is 19.
		float f_tileSize = tileSize * (width) / 1707.0f;

		columns = (int) (width / f_tileSize);
		rows = (int) (height / f_tileSize);

		// Depends on pageWidth and pageHeight, which only resize and updateLayout set, so one of
		// them must run before prepare.
		tileWidth = pageWidth / columns;
		tileHeight = pageHeight / rows;

		tiles = new ShuffleTile[rows * columns];

		int tile = 0;
		for (int i = 0; i < rows; i++) {
			for (int t = 0; t < columns; t++, tile++) {

				ShuffleTile tmp = new ShuffleTile(this);
				// These local sizes are twice the fields, so centers spread from -pageWidth to
				// pageWidth and from -pageHeight to pageHeight; column t's center is t * w -
				// pageWidth + w / 2.
				final float tileWidth = (2 * tmp.owner.pageWidth)
						/ tmp.owner.columns;
				final float tileHeight = (2 * tmp.owner.pageHeight)
						/ tmp.owner.rows;

				tmp.centerX = t * tileWidth - 2 * tmp.owner.pageWidth / 2.0f
						+ tileWidth / 2.0f;
				tmp.centerY = i * tileHeight - 2 * tmp.owner.pageHeight / 2.0f
						+ tileHeight / 2.0f;

				for (int m = 0; m < 2; m++) {
					tmp.models[m] = new Mesh();
				}

				// Texture coordinates are cut from the same grid with V counting down: row i spans
				// (rows - i) / rows to (rows - i - 1) / rows, so row 0 of 19 spans 1 down to
				// 18/19.
				final float x1 = (float) t / tmp.owner.columns;
				final float y1 = (float) (tmp.owner.rows - i) / tmp.owner.rows;
				final float x2 = (float) (t + 1) / tmp.owner.columns;
				final float y2 = (float) (tmp.owner.rows - i - 1)
						/ tmp.owner.rows;

				// Six (u, v) pairs for two triangles, matching the 12 floats handed to
				// createFloatBuffer.
				float texCoords[] = new float[] { x1, y2, x2, y2, x1, y1, x2,
						y2, x2, y1, x1, y1 };

				tmp.texCoords = MeshBuffer.createFloatBuffer(texCoords, 12);
				this.tiles[tile] = tmp;
			}
		}

		// shuffle grid by rand array swap
		Random randomNumber = new Random();

		// rand swap
		for (int i = 0; i < rows * columns; i++) {
			int t = randomNumber.nextInt(rows * columns);

			ShuffleTile tmp = this.tiles[i];
			this.tiles[i] = this.tiles[t];
			this.tiles[t] = tmp;
		}

		tileAlpha = 0.0f;
	}

	@Override
	public void initialize(int mWidth, int mHeight, EngineResources resources) {
		super.initialize(mWidth, mHeight, resources);

		solidProgram = resources.textureManager.getProgram(
				ShaderProgram.SOLID_VERTEX_SHADER, ShaderProgram.SOLID_FRAGMENT_SHADER);
		texProgram = resources.textureManager.getProgram(
				ShaderProgram.ALPHA_VERTEX_SHADER, ShaderProgram.ALPHA_FRAGMENT_SHADER);

		solidShape = resources.resourceFactory.getShape("solidshape");
		texCoordHandle = texProgram.getAttribLocation("TextureCoord");

		tileModel.translate(0f, 0f, -1f);
		tileModel.scale(pageWidth, pageHeight, 1f);

		useTextureAlphaHandle = texProgram.getHandle("UseTextureAlpha");
		textureAlphaHandle = texProgram.getHandle("TextureAlpha");
	}

	@Override
	public void draw(RenderContext renderContext) {
		if (solidProgram == null || solidShape == null)
			return;

		solidProgram.begin();
        solidProgram.bindBuffer(solidShape);

		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

		// draw the source page as background
		pageTextures[0] = textureFrom;
		pageTextures[1] = textureTo;
        solidProgram.bindTexture(pageTextures[0]);
        solidProgram.drawMesh(this.tileModel, renderContext, null);
		solidShape.draw();
        solidProgram.end();

		this.texProgram.begin();
        this.texProgram.bindBuffer(solidShape);

		// enable semi transparent textures
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		float ratio = getProgress();

		// Tiles are released in ten steps of stageTiles each, and the remainder is added only at
		// step 10. For 646 tiles at progress 0.25, stageCount 2 becomes 3 and 192 tiles are drawn;
		// from about 0.95 upward, all 646 are drawn.
		int extraTiles = rows * columns % 10;
		int stageTiles = (rows * columns) / 10;
		int stageCount = (int) (10 * ratio);
		boolean lastStage = false;

		if (stageCount < 10) {
			lastStage = false;
			stageCount++;
		} else {
			// Progress of 1 or more leaves stageCount at 10 without the increment and marks the
			// last stage, which forces every tile opaque.
			lastStage = true;
		}
		int stileCount = stageCount;
		if (stageCount == 10) {
			stileCount *= stageTiles;
			stileCount += extraTiles;
		} else {
			stileCount *= stageTiles;
		}

		// draw
		for (int t = 0; t < stileCount; t++) {
			// Until the three earlier draws have each drawn tiles, every tile is faint. After
			// that, alpha rises with how far back a tile has appeared: 0.1 when new, 0.4 if drawn
			// last time, 0.7 if drawn two draws ago, and 1 if drawn three draws ago.
			if (shownCount == 0 || lastShownCount == 0 || shownBeforeLast == 0) {
				tileAlpha = 0.1f;
			} else {
				if (t < shownBeforeLast) {
					tileAlpha = 1.f;
				} else if (t < lastShownCount) {
					tileAlpha = 0.7f;
				} else if (t < shownCount) {
					tileAlpha = 0.4f;
				} else {
					tileAlpha = 0.1f;
				}
			}
			if (lastStage) {
				tileAlpha = 1.0f;
			}

			// bind texture coords
			if (this.tiles[t] != null) {
				// Each tile supplies its own two-component texture coordinates, while positions
				// come from the shared solidShape bound above.
				ShaderProgram.setVertexAttribPointer(texCoordHandle, 2, this.tiles[t].texCoords);
				this.tiles[t].draw(renderContext, tileAlpha);
			}
		}

		// Shifts the history so the next draw compares against this draw's count.
		shownBeforeLast = lastShownCount;
		lastShownCount = shownCount;
		shownCount = stileCount;
		GLES20.glDisable(GLES20.GL_BLEND);

		this.texProgram.end();
	}

	@Override
	public void resize(float ratio) {
		super.resize(ratio);
		this.pageWidth = getPageWidth();
		this.pageHeight = getPageHeight();
		// Records the page size for prepare and scales the full-page background model to it.
		tileModel.scale(this.pageWidth, this.pageHeight, 1f);
	}

	@Override
	protected void updateLayout() {
		this.pageWidth = getPageWidth();
		this.pageHeight = getPageHeight();
		tileModel.scale(this.pageWidth, this.pageHeight, 1f);
	}

	@Override
	public void release() {

	}

}
