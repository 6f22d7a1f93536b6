package com.lordedor.pansy3d.engine.scene;

import android.opengl.Matrix;

import com.lordedor.pansy3d.engine.common.Matrix2;

/**
 * The camera and viewport every model draws against. Models are sized in pixels and sit about
 * two units in front of the camera, so the projection maps a plane of the viewport's size at that
 * distance onto the whole viewport.
 */
public final class RenderContext {
  public final Matrix2 viewMatrix = new Matrix2();
  public final Matrix2 projectionMatrix = new Matrix2();
  int width, height;
  float cameraX, cameraY, cameraZ = 1f;
  private final float[] viewProjection = new float[16];
  private final float[] tmp = new float[16];

  public final void setSize(int width, int height) {
    this.width = width;
    this.height = height;
    updateMatrices();
  }

  public final void setViewport(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public final int getWidth() {
    return width;
  }

  public final int getHeight() {
    return height;
  }

  public final void setCameraPosition(float x, float y, float z) {
    cameraX = x;
    cameraY = y;
    cameraZ = z;
  }

  /** Rebuilds view (camera looking down -z) and projection from the viewport size. */
  public final void updateMatrices() {
    Matrix.setLookAtM(viewMatrix.values, 0, cameraX, cameraY, cameraZ, cameraX, cameraY, cameraZ - 1f, 0f, 1f, 0f);
    float w = Math.max(1, width);
    float h = Math.max(1, height);
    // near plane at 1: a plane 2 units away spans w x h pixels
    Matrix.frustumM(projectionMatrix.values, 0, -w / 4f, w / 4f, -h / 4f, h / 4f, 1f, 100000f);
    Matrix.multiplyMM(viewProjection, 0, projectionMatrix.values, 0, viewMatrix.values, 0);
  }

  /** out = projection * view * model (* extra). */
  public final void computeMvp(float[] model, float[] extra, float[] out) {
    Matrix.multiplyMM(viewProjection, 0, projectionMatrix.values, 0, viewMatrix.values, 0);
    if (extra != null) {
      Matrix.multiplyMM(tmp, 0, model, 0, extra, 0);
      Matrix.multiplyMM(out, 0, viewProjection, 0, tmp, 0);
    } else {
      Matrix.multiplyMM(out, 0, viewProjection, 0, model, 0);
    }
  }
}
