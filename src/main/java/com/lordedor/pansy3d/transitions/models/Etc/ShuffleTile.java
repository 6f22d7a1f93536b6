/*
 * Holds one tile of the shuffle effect, with its center, texture coordinates and meshes, and draws
 * it using the owning transition's program, shape and tile size.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.scene.RenderContext;

import java.nio.FloatBuffer;

final class ShuffleTile {

	Mesh[] models;
	float centerX;
	float centerY;
	FloatBuffer texCoords;

	final TileShuffleTransition owner;

	public ShuffleTile(TileShuffleTransition owner) {
		this.owner = owner;
		models = new Mesh[2];
	}

	/**
	 * The caller begins texProgram, binds solidShape and points the texture-coordinate attribute
	 * at this tile first; this method only binds the incoming texture, sets alpha and places
	 * models[0] at the tile center.
	 */
	final void draw(RenderContext renderContext, float alpha) {
		owner.texProgram.bindTexture(owner.textureTo);
		ShaderProgram.setUniformInt(owner.useTextureAlphaHandle, 1);
		ShaderProgram.setUniformFloat(owner.textureAlphaHandle, alpha);

		models[0].scale(this.owner.tileWidth, this.owner.tileHeight, 1.0f);
		models[0].translate(centerX, centerY, -1.0f);
		owner.texProgram.drawMesh(models[0], renderContext, null);

		this.owner.solidShape.draw();
	}
}
