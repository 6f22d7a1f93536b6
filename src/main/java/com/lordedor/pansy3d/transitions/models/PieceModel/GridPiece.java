package com.lordedor.pansy3d.transitions.models.PieceModel;

import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.scene.RenderContext;

import java.nio.FloatBuffer;

/** One tile of GridPieceModel: its placement, its texture coordinates and its start delay. */
final class GridPiece {
  final GridPieceModel owner;
  final Mesh mesh = new Mesh();
  FloatBuffer buffer;
  float progress;

  GridPiece(GridPieceModel owner) {
    this.owner = owner;
  }

  /** Expects the owner's program begun with its shape and this tile's coordinates bound. */
  final void draw(RenderContext context) {
    owner.program.setTransform(mesh, context, null);
    owner.shape.draw();
  }
}
