package com.lordedor.pansy3d.transitions.models.PieceModel;

import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.scene.RenderContext;

import java.nio.FloatBuffer;

/** One strip of StripPieceModel. */
final class StripPiece {
  final StripPieceModel owner;
  /** Its reset clears the turn and the sliding offset but keeps the strip's place. */
  final Mesh mesh = new Mesh() {
    @Override
    public void reset() {
      rx = ry = rz = 0f;
      ox = oy = 0f;
    }
  };
  FloatBuffer buffer;
  float progress;
  int index;

  StripPiece(StripPieceModel owner) {
    this.owner = owner;
  }

  /** Expects the owner's program begun with its shape and this strip's coordinates bound. */
  final void draw(RenderContext context) {
    owner.program.setTransform(mesh, context, null);
    owner.shape.draw();
  }
}
