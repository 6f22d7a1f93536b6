package com.lordedor.pansy3d.engine.common;

import android.opengl.Matrix;

/**
 * A 4x4 column-major transform kept in a float array for GLES20 uniforms. Each operation is
 * applied after the ones before it (world = op * previous).
 */
public final class Matrix2 {
  public final float[] m = new float[16];
  private final float[] tmp = new float[16];
  private final float[] op = new float[16];

  public Matrix2() {
    setIdentity();
  }

  public final void setIdentity() {
    Matrix.setIdentityM(m, 0);
  }

  public final void set(Matrix2 other) {
    System.arraycopy(other.m, 0, m, 0, 16);
  }

  private void apply() {
    Matrix.multiplyMM(tmp, 0, op, 0, m, 0);
    System.arraycopy(tmp, 0, m, 0, 16);
  }

  public final void translate(float x, float y, float z) {
    Matrix.setIdentityM(op, 0);
    Matrix.translateM(op, 0, x, y, z);
    apply();
  }

  public final void scale(float x, float y, float z) {
    Matrix.setIdentityM(op, 0);
    Matrix.scaleM(op, 0, x, y, z);
    apply();
  }

  public final void rotate(float angle, float x, float y, float z) {
    Matrix.setRotateM(op, 0, angle, x, y, z);
    apply();
  }

  /** this = a * b */
  public final void multiply(Matrix2 a, Matrix2 b) {
    Matrix.multiplyMM(tmp, 0, a.m, 0, b.m, 0);
    System.arraycopy(tmp, 0, m, 0, 16);
  }
}
