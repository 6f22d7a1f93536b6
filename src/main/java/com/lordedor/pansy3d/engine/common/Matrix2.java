package com.lordedor.pansy3d.engine.common;

import android.opengl.Matrix;

/**
 * A 4x4 column-major transform kept in a float array for GLES20 uniforms. Each operation is
 * applied after the ones before it (world = op * previous).
 */
public final class Matrix2 {
  public final float[] values = new float[16];
  private final float[] tmp = new float[16];
  private final float[] op = new float[16];

  public Matrix2() {
    setIdentity();
  }

  public final void setIdentity() {
    Matrix.setIdentityM(values, 0);
  }

  public final void set(Matrix2 other) {
    System.arraycopy(other.values, 0, values, 0, 16);
  }

  private void apply() {
    Matrix.multiplyMM(tmp, 0, op, 0, values, 0);
    System.arraycopy(tmp, 0, values, 0, 16);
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
    Matrix.multiplyMM(tmp, 0, a.values, 0, b.values, 0);
    System.arraycopy(tmp, 0, values, 0, 16);
  }

  public final void reset() {
    setIdentity();
  }

  /** Scales by x, y, z after what is already applied. */
  public final void resize(float x, float y, float z) {
    scale(x, y, z);
  }

  /** out = matrix * in, for 4-component vectors. */
  public static void multiplyVector(float[] out, Matrix2 matrix, float[] in) {
    Matrix.multiplyMV(out, 0, matrix.values, 0, in, 0);
  }
}
